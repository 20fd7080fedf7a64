/*
 * Base activity that runs a fixed setup sequence in onCreate (layout, intent, view, toolbar,
 * listeners) and owns a presenter for the activity's lifetime. initView does the shared work: it
 * reloads XbkStatic config when HOST is empty, optionally styles the status bar, creates the
 * presenter and binds it to this activity, and registers a brightness observer that onDestroy
 * unregisters. Subclasses fill in the IBaseView hooks and createPresenter.
 */
package com.youdao.xbkcommon.base.mvp;

import android.app.Activity;
import android.content.Context;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.youdao.xbkcommon.R;
import com.youdao.xbkcommon.XbkStatic;
import com.youdao.xbkcommon.utils.AppTools;
import com.youdao.xbkcommon.utils.BrightnessTools;
import com.youdao.xbkcommon.utils.ComUtils;
import com.youdao.xbkcommon.utils.SpUtils;
import com.youdao.ydtoolbar.YDToolBar;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.internal.CustomAdapt;

public abstract class BaseXbkActivity<P extends XbkMvpPresenter> extends AppCompatActivity implements IBaseView, View.OnClickListener, XbkMvpView {

    protected static String TAG = BaseXbkActivity.class.getSimpleName();
    private Activity activity;
    private P mPresenter;

    private int layoutId;

    protected View statusBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        AppTools.Init("wytools.xbk");
        super.onCreate(savedInstanceState);
        this.activity = this;
        layoutId = getLayoutId();

        setContentView(layoutId);
        // readIntent runs before initView so view setup can use values read from the launching
        // intent; listeners are attached last, once views and toolbar exist.
        readIntent();
        initView();
        initToolBarIfExist();
        setListeners();
        Log.d("yuan", getClass().getSimpleName() + " onCreate");
    }

    public void onDismissLoadingDialog() {

    }

    public void setListeners() {
    }

    public void onShowLoadingDialog() {

    }

    public void initToolBarIfExist() {
        if (shouldInitToolBar()) {
            if (findViewById(R.id.toolbar) != null) {
                YDToolBar mToolBar = (YDToolBar) findViewById(R.id.toolbar);
            }
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public View onCreateView(View parent, final String name, Context context, AttributeSet attrs) {
        // An activity implementing CustomAdapt has its AutoSize density recalculated before each
        // inflated view is created, so every view uses the activity's own adaptation values.
        if (this instanceof CustomAdapt) {
            AutoSize.autoConvertDensityOfCustomAdapt(this, (CustomAdapt) this);
        }
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void readIntent() {

    }

    @Override
    public Boolean shouldChangeStatusBar() {
        return false;
    }

    @Override
    public Boolean shouldInitToolBar() {
        return false;
    }

    /**
     * A subclass overriding this needs to call super; otherwise no presenter is created,
     * getPresenter then throws, and the brightness observer is never registered.
     */
    @Override
    public void initView() {
        if (XbkStatic.HOST == null || XbkStatic.HOST.length() == 0) {
            XbkStatic.initConfig();
        }
        if (shouldChangeStatusBar()) {
            setStatusBar();
        }

        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }

        // Watches the system brightness URI with descendants included; the matching unregister is
        // in onDestroy.
        getContentResolver().registerContentObserver(Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS), true, mBrightnessObserver);
    }

    /**
     * Sizes an optional status_bar placeholder view to the real status bar height, so layout
     * content starts below the now transparent bar.
     */
    private void setStatusBar() {
        overridePendingTransition(0, 0);
        ComUtils.transparencyBar(this);
        ComUtils.statusBarLightMode(this, 3);
        if ((statusBar = findViewById(R.id.status_bar)) != null) {
            int statusBarHeight = ComUtils.getStatusBarHeight(this);
            ViewGroup.LayoutParams layoutParams = (ViewGroup.LayoutParams) statusBar.getLayoutParams();
            layoutParams.height = statusBarHeight;
            statusBar.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
            mPresenter = null;
        }
        getContentResolver().unregisterContentObserver(mBrightnessObserver);

    }

    /**
     * Throws when createPresenter returned null, before initView has run, or after onDestroy.
     */
    public P getPresenter() {
        if (mPresenter == null) {
            throw new RuntimeException("has not init presenter");
        }
        return mPresenter;
    }

    protected abstract P createPresenter();


    /**
     * The Handler is created on the thread that constructs the activity, so onChange runs on that
     * thread's looper.
     */
    private ContentObserver mBrightnessObserver = new ContentObserver(new Handler()) {
        public void onChange(boolean selfChange) {
            // If the eye_has_changed_brightness flag is set, eye_has_changed_by_user is set too.
            // Then the current system brightness is read and passed to
            // BrightnessTools.setBrightness for this activity.
            if ((boolean)new SpUtils("eye").get("eye_has_changed_brightness",false)){
                new SpUtils("eye").put("eye_has_changed_by_user",true);
            }
            int brightness = BrightnessTools.getScreenBrightness(activity);
            BrightnessTools.setBrightness(activity, brightness);

        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Repeated on every resume, so config is reloaded whenever HOST is empty at that point,
        // not only at creation.
        if (XbkStatic.HOST==null || XbkStatic.HOST.length()==0){
            XbkStatic.initConfig();
        }
    }


}
