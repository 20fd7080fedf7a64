package com.youdao.xbkcommon.base.mvp;

//view使用的时候，实现这个接口
public interface XbkMvpView {
}
