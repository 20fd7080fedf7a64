/*
 * Contract the class list presenter talks to: the screen receives loaded lists, load failures and
 * upgrade prompts, and lends its Context for toasts and live-room entry.
 */
package com.youdao.xbkhome.iview;

import android.content.Context;
import android.content.Intent;

import com.youdao.xbkcommon.base.mvp.XbkMvpView;
import com.youdao.xbkcommon.network.base.net.Signal;
import com.youdao.xbkhome.data.XbkClassListBean;

public interface IClassListView extends XbkMvpView{

    void showUpgrade(String versionName, boolean news, String download, int installType, boolean isExit, String releaseNotes);

    void refreshData(Signal<XbkClassListBean> signal);

    void enterRoom(Intent intent );

    /**
     * The presenter passes false when offline or when the request failed, and true when a reply
     * arrived without data.
     */
    void refreshFial(boolean isRetry);

    void showExpire();

    Context getViewContext();
}
