/*
 * Request factory for the logged-in student's account info at HOST + "/app/student/getInfo", with
 * replies read as AccountInfor.
 */
package com.youdao.xbkhome.network.apply;

import com.youdao.xbkcommon.XbkStatic;
import com.youdao.xbkcommon.network.base.net.BaseXbkFty;
import com.youdao.xbkcommon.network.base.net.Signal;
import com.youdao.xbkhome.data.AccountInfor;

import io.reactivex.Observable;

public class XbkAccountFty extends BaseXbkFty<AccountInfor> {


    public XbkAccountFty() {
        // Tells the base factory which bean class the reply belongs to.
        mBeanCls = AccountInfor.class;
    }



    @Override
    protected String url(Object... params) {
        // Takes no parameters; the presenter calls getJsonBean() with none.
        return XbkStatic.HOST + "/app/student/getInfo";
    }

    @Override
    public Observable<Signal<AccountInfor>> getJsonBean(Object... params) {
        return super.getJsonBean(params);
    }

    @Override
    public String getErrTag() {
        return null;
    }
}
