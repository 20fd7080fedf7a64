/*
 * Request factory for one course's lesson info. The URL is built from the course id, and the reply
 * is read as XbkClassListBean.
 */
package com.youdao.xbkhome.network.apply;

import com.youdao.xbkcommon.XbkStatic;
import com.youdao.xbkcommon.network.base.net.BaseXbkFty;
import com.youdao.xbkcommon.network.base.net.Signal;
import com.youdao.xbkhome.data.XbkClassListBean;

import io.reactivex.Observable;

/**
 * 小班课接口
 */
public class XbkClassListFty extends BaseXbkFty<XbkClassListBean> {



    public XbkClassListFty() {
        mBeanCls = XbkClassListBean.class;
    }


    @Override
    protected String url(Object... params) {
        // params[0] is required and is inserted as text by %s: course id "123" gives HOST +
        // "/app/student/courseLessonInfo?keCourseId=123", and a null id becomes the text "null".
        return   XbkStatic.HOST +String.format("/app/student/courseLessonInfo?keCourseId=%s",params[0]);
    }


    @Override
    public Observable<Signal<XbkClassListBean>> getJsonBean(Object... params) {
        return super.getJsonBean(params);
    }

    @Override
    public String getErrTag() {
        return null;
    }
}
