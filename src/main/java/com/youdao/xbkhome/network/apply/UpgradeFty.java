/*
 * Request factory for the remote upgrade config. The reply is handed back as raw text rather than
 * a parsed bean, and the presenter parses it itself.
 */
package com.youdao.xbkhome.network.apply;

import com.youdao.tools.PreferenceUtil;
import com.youdao.xbkcommon.Const;
import com.youdao.xbkcommon.network.base.net.BaseXbkFty;
import com.youdao.xbkcommon.network.base.net.Signal;

import io.reactivex.Observable;

public class UpgradeFty extends BaseXbkFty<String>{



    @Override
    public Observable<Signal<String>> getRespString (Object... params) {
        // Plain delegation to the base class; the presenter calls it with no parameters.
        return super.getRespString(params);
    }

    @Override
    protected String url (Object... params) {
        // a dev-mode host, when one is stored, serves the config too
        return PreferenceUtil.getString(Const.SpDevMode.Key.DEV_MODE_BASE_URL, "http://app-config.example") + "/android-config";
    }

    @Override
    public String getErrTag () {
        return null;
    }

}
