package com.youdao.xbkcommon.base.mvp;

public interface IBaseView {


    /**
     * ========== 页面初始化相关 ==========
     */
    int getLayoutId();//init id.

    Boolean shouldChangeStatusBar();//status bar change or not.

    Boolean shouldInitToolBar();//is toolBar shown.

    void initView();//init view.

    void readIntent();//init intent.

    /**
     * ========== 页面初始化后 ==========
     */
    void onShowLoadingDialog();//show loading page.

    void onDismissLoadingDialog();//close loading page.

    /**
     * 页面事件监听等
     */
    void setListeners();
}
