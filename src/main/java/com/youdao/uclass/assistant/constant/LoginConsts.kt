/*
 * Account-type strings for phone and third-party sign-in, the overseas login server address and a
 * client ID.
 */
package com.youdao.uclass.assistant.constant

object LoginConsts {
    const val PHONE_OVERSEAS_ACC = "firebase-phone-app-ke"
    const val GOOGLE_ACC = "google-app-ke-android"
    const val FACEBOOK_ACC = "facebook-app-ke"
    const val OVERSEAS_SERVER = "https://api.course-site.example/login/acc"
    const val GOOGLE_CLIENT_ID = "YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com"
}
