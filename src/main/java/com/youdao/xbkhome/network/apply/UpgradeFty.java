package com.youdao.xbkhome.network.apply;

import com.youdao.xbkcommon.XbkStatic;
import com.youdao.xbkcommon.network.base.net.BaseXbkFty;
import com.youdao.xbkcommon.network.base.net.Signal;

import io.reactivex.Observable;

public class UpgradeFty extends BaseXbkFty<String>{



    @Override
    public Observable<Signal<String>> getRespString (Object... params) {
        return super.getRespString(params);
    }

    @Override
    protected String url (Object... params) {
        return XbkStatic.HOST + "/android-config";
    }

    @Override
    public String getErrTag () {
        return null;
    }

}
