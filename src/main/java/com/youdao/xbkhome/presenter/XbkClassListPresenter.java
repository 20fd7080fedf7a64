/*
 * Drives the class list screen: it loads one course's lessons and the account nickname, and it
 * gates both list reloads and room entry behind a check of the remote upgrade config. Each entry
 * point (initClass, getData, enterRoom) stores its arguments in fields and calls checkUpgrade with
 * a tag. The upgrade reply either shows the prompt or reaches afterUpgradeCheck, which replays the
 * stored step from those fields. Results reach the attached IClassListView.
 */
package com.youdao.xbkhome.presenter;

import android.annotation.SuppressLint;

import com.youdao.xbkHome.R;
import com.youdao.xbkcommon.XbkStatic;
import com.youdao.xbkcommon.base.mvp.XbkMvpPresenter;
import com.youdao.xbkcommon.network.base.net.Signal;
import com.youdao.xbkcommon.network.base.net.SignalType;
import com.youdao.xbkcommon.utils.AppTools;
import com.youdao.xbkcommon.utils.DateUtils;
import com.youdao.xbkcommon.utils.Toaster;
import com.youdao.xbkhome.data.AccountInfor;
import com.youdao.xbkhome.data.XbkClassListBean;
import com.youdao.xbkhome.data.XbkLessonListBean;
import com.youdao.xbkhome.iview.IClassListView;
import com.youdao.xbkhome.manager.XbkEntryLiveManager;
import com.youdao.xbkhome.network.apply.XbkAccountFty;
import com.youdao.xbkhome.network.apply.XbkClassListFty;
import com.youdao.xbkhome.view.adapter.XbkClassListAdapter;
import com.youdao.xbkhome.network.apply.UpgradeFty;
import com.youdao.xbkhome.data.UpgradeBean;
import com.youdao.xbkcommon.ydtools.config.Config;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class XbkClassListPresenter extends XbkMvpPresenter<IClassListView> {
    private String  nickName = "";

    /**
     * Created by initClass and reused by getRealData, so initClass must run first.
     */
    private XbkClassListFty xbkClassListFty;
    private XbkClassListAdapter adapter;
    /**
     * position, isStart and adapter hold the pending room entry while the asynchronous upgrade
     * check runs; afterUpgradeCheck reads them back for "enter".
     */
    private int position;
    private boolean isStart;
    /**
     * Paging kept from getData and getRealData for the "refresh" replay.
     */
    private int pageIndex;
    private int pageSize;
    private String keCourseId;

    //    初始化课程助手列表
    @SuppressLint("CheckResult")
    public void initClass(int pageIndex, int pageSize, String keCourseId) {
        this.keCourseId = keCourseId;
        xbkClassListFty =  new XbkClassListFty();
        // distinctUntilChanged drops a signal equal to the one just before it.
        xbkClassListFty.getJsonBean(this.keCourseId).distinctUntilChanged().subscribe((Signal<XbkClassListBean> signal) -> {
            if (getView() == null) {
                return;
            }
            // Offline or a failed request gives refreshFial(false); a success without a value or
            // data gives refreshFial(true) below.
            if (!AppTools.isNetworkAvailable(AppTools.GetApp()) || signal.getType() == SignalType.Fail) {
                getView().refreshFial(false);
                return;
            }
            if (signal.getValue() == null || signal.getValue().getData() == null) {
                getView().refreshFial(true);
                return;
            }
            if (getView() == null) {
                return;
            }
            getView().refreshData(signal);
        });
        //获取账户昵称
        XbkAccountFty acountFty = new XbkAccountFty();
        acountFty.getJsonBean().subscribe((Signal<AccountInfor> signal) -> {
            // Only a successful reply with a non-null nickname is used, and it is appended to
            // nickName, which starts empty.
            if (signal.getType() == SignalType.Success && signal.getValue().getData() != null && signal.getValue().getData().getNickname() != null) {
                nickName = nickName + signal.getValue().getData().getNickname();
            }
        });
        // With the "init" tag, no further step follows when no prompt is shown.
        checkUpgrade("init");
    }
    public void getData(int pageIndex, int pageSize, int mode) {
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        // Only mode 0 runs the upgrade check and then the reload; other modes just store the
        // paging.
        if (mode == 0) {
            checkUpgrade("refresh");
        }
    }

    @SuppressLint("CheckResult")
    public void getRealData(int pageIndex, int pageSize) {
        DateUtils.refreshTimeFromWork();
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        xbkClassListFty.getJsonBean(this.keCourseId).distinctUntilChanged();
    }

    //检查网络，并处理进入教室
    public void enterRoom(XbkClassListAdapter classListAdapter, int position, boolean isZhiBo) {
        // Stored before the asynchronous check so afterUpgradeCheck can call startEnterRoom with
        // the same arguments.
        this.position = position;
        this.isStart = isZhiBo;
        this.adapter = classListAdapter;
        checkUpgrade("enter");
    }
    //进入教室
    public void startEnterRoom(XbkClassListAdapter adapter, int position, boolean isStart) {

        this.position = position;
        this.isStart = isStart;
        this.adapter = adapter;
        // Offline, only a toast is shown and the view gets no failure call.
        if (!AppTools.isNetworkAvailable(AppTools.GetApp())) {
            AppTools.tips(AppTools.GetApp().getString(R.string.network_not_avail_promp));
            return;
        }
        if (getView() == null) {
            return;
        }
        XbkLessonListBean bean = adapter.getLessonList().get(position);
        // A null status, or status 0 outside debug builds, counts as not yet live; in debug builds
        // status 0 still enters.
        if (bean.getLiveLessonListBean().getStatus() == null || (bean.getLiveLessonListBean().getStatus() == 0 && !XbkStatic.isDebug)) {
            Toaster.toast(getView().getViewContext(), "还没有开始直播哦");
        } else {
            // Entry is handed to XbkEntryLiveManager with the lesson's live id and the view's
            // Context.
            XbkEntryLiveManager.Companion.getInstance().getEntryLiveData(bean.getLiveId(), getView().getViewContext());
        }
    }

    /**
     * Asks the upgrade config first: a newer version than this one shows the upgrade dialog in
     * place of the caller's step. Otherwise "init" does nothing more, "refresh" reloads
     * and "enter" enters the room. Any other string does nothing. Offline, every caller gets
     * refreshFial(false).
     */
    @SuppressLint("CheckResult")
    private void checkUpgrade(String from) {
        if (AppTools.isNetworkAvailable(AppTools.GetApp())) {
            // observeOn(main thread) makes the view calls in this callback run on the UI thread.
            new UpgradeFty().getRespString().observeOn(AndroidSchedulers.mainThread()).subscribe((Signal<String> signal) -> {
                UpgradeBean.Bean upgrade = upgradeOf(signal);
                // A null entry (failed request, unparsable JSON, no entry for this app), a set
                // CANCEL_UPGRADE flag or a detached view lets the caller's step run instead of the
                // prompt.
                if (upgrade != null && !Config.getBoolean(Config.CANCEL_UPGRADE) && getView() != null
                        && isNewer(upgrade.getVersion(), XbkStatic.Pre_Version)) {
                    // closable (the view's second argument) unless the update is required
                    getView().showUpgrade(upgrade.getVersion(), !upgrade.getIsRequireUpdate(), upgrade.getDownload(), position, isStart, from);
                    return;
                }
                afterUpgradeCheck(from);
            });
        } else {
            getView().refreshFial(false);
        }
    }

    /** This app's entry (XbkStatic.FILTER_XBK) of the upgrade config, or null. */
    private static UpgradeBean.Bean upgradeOf(Signal<String> signal) {
        if (signal.getType() != SignalType.Success) {
            return null;
        }
        try {
            // The message text must be a JSON object whose values are all objects; a single
            // non-object value throws JSONException, and the whole config then reads as null.
            JSONObject config = new JSONObject(signal.getMsg());
            Map<String, JSONObject> map = new HashMap<>();
            for (Iterator<String> keys = config.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, config.getJSONObject(key));
            }
            UpgradeBean upgradeBean = new UpgradeBean();
            upgradeBean.setMap(map);
            // If no key equals FILTER_XBK, the lookup gives null.
            return upgradeBean.getMap().get(XbkStatic.FILTER_XBK);
        } catch (JSONException e) {
            return null;
        }
    }

    /** Dotted versions compared part by part as numbers ("1.10.0" is newer than "1.9.2"). */
    private static boolean isNewer(String version, String current) {
        // A null current version counts as having no parts, so any version with a nonzero part is
        // newer.
        if (version == null) {
            return false;
        }
        String[] a = version.split("\\.");
        String[] b = current == null ? new String[0] : current.split("\\.");
        // Missing parts count as 0, so "2.0" against "2" is equal and returns false; "2.1" against
        // "2.0.5" gives 2=2, then 1>0, so true.
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? number(a[i]) : 0;
            int y = i < b.length ? number(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    /**
     * Non-numeric parts such as "3-beta" make parseInt throw, so they count as 0.
     */
    private static int number(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void afterUpgradeCheck(String from) {
            // Tags other than these three do nothing.
            switch (from) {
                case "init":
                    break;
                case "refresh":
                    getRealData(this.pageIndex, this.pageSize);
                    break;
                case "enter":
                    startEnterRoom(this.adapter, this.position, this.isStart);
                    break;
            }
    }

}
