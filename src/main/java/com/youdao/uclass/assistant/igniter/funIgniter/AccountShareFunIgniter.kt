package com.youdao.uclass.assistant.igniter.funIgniter

import com.google.firebase.FirebaseApp
import com.youdao.YDAccountShareConfig
import com.youdao.uclass.common.appInit.FunIgniter
import com.youdao.uclass.common.constant.Consts
import com.youdao.uclass.common.util.KVUtil

class AccountShareFunIgniter:FunIgniter {
    override fun getPriority(): Int {
       return 10
    }

    /**
     * Account sharing is configured before FirebaseApp is initialized, since init() runs the two
     * steps in that order.
     */
    override fun init() {
        initYDAccountShare()
        initFirebaseApp()
    }

    private fun initFirebaseApp() {
        FirebaseApp.initializeApp(Consts.application)
    }

    private fun initYDAccountShare(){
        val builder= YDAccountShareConfig.Builder()
        // Both the domestic and overseas account servers are given the same URL, so login requests
        // go to one host whichever region is chosen: the api host, or the developer-mode one.
        val accountServer = KVUtil.getString("dev_mode_base_url", "").ifEmpty { "https://api.service.example/" } + "login/acc"
        builder.setAccountServer(accountServer)
        builder.setAccountServerOversea(accountServer)
        builder.setGoogleAcc("google-app-ke-android")
        builder.setGoogleClientId("<GOOGLE_CLIENT_ID>")
        builder.setFacebookAcc("facebook-app-ke")
        builder.setPhoneOverseasAcc("firebase-phone-app-ke")
        YDAccountShareConfig.getInstance().config(builder)
    }
}
