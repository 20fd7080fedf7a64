/*
 * Shows one course's class list by hosting a single list fragment in the container view. The
 * course id and title arrive as intent extras. startXbkClassListActivity writes them under the
 * same keys that readIntent reads, and initView hands them to the fragment before adding it.
 */
package com.youdao.xbkhome.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentTransaction;

import com.youdao.xbkHome.R;
import com.youdao.xbkcommon.base.mvp.BaseXbkActivity;
import com.youdao.xbkcommon.base.mvp.XbkMvpPresenter;
import com.youdao.xbkcommon.utils.AppTools;
import com.youdao.xbkhome.view.class_list.XbkClassListFragment;

import me.jessyan.autosize.AutoSizeCompat;

public class XbkClassListActivity extends BaseXbkActivity {

    private XbkClassListFragment mXbkClassListFragment;

    private String keCourseId;
    private String keCourseTitle;

    @Override
    public int getLayoutId() {
        return R.layout.home_activity_class_list;
    }

    @Override
    public void readIntent() {
        super.readIntent();
        // When an extra is missing, getStringExtra yields null and the fragment receives that
        // null.
        if (getIntent() != null) {
            keCourseId = getIntent().getStringExtra("keCourseId");
            keCourseTitle = getIntent().getStringExtra("keCourseTitle");
        }
    }


    @Override
    protected XbkMvpPresenter createPresenter() {
        // This screen uses no presenter.
        return null;
    }

    @Override
    public void initView() {
        super.initView();
        TAG = "XbkClassListActivity";

        mXbkClassListFragment = new XbkClassListFragment();
        mXbkClassListFragment.setData(keCourseId, keCourseTitle);
        setListFragment();
    }

    private void setListFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // The fragment is added only when it is not already attached, so a repeated call just
        // shows it rather than adding a second copy.
        if (!mXbkClassListFragment.isAdded()) {
            // 先判断是否被add过
            getSupportFragmentManager().beginTransaction().remove(mXbkClassListFragment).commit();

            transaction.add(R.id.fl_container, mXbkClassListFragment);
        }
        transaction.show(mXbkClassListFragment);

        // Commits even after the activity state was saved; such a commit can be lost if that state
        // is later restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are passed on to the fragment after the base class has handled them.
        if (mXbkClassListFragment instanceof ActivityCompat.OnRequestPermissionsResultCallback) {
            mXbkClassListFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public Resources getResources() {
        // Runs on every resource lookup, so AppTools is initialized here as well as in the start
        // method, and AutoSize density adaptation is cancelled each time.
        AppTools.Init("wytools.xbk");
        AutoSizeCompat.cancelAdapt(super.getResources());  // 如果没有自定义需求用这个方法
        return super.getResources();
    }


    public static void startXbkClassListActivity(Context context, String keCourseId, String keCourseTitle) {
        // The intent adds no flags, so the context must be able to start an activity as it stands;
        // AppTools gets the same argument as in getResources.
        AppTools.Init("wytools.xbk");
        Intent intent = new Intent(context, XbkClassListActivity.class);
        intent.putExtra("keCourseId", keCourseId);
        intent.putExtra("keCourseTitle", keCourseTitle);
        context.startActivity(intent);

    }

}
