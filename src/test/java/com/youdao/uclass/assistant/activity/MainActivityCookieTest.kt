/*
 * Seeds YDUserManager with a logged-in user whose session and login cookies are out of date,
 * starts MainActivity, and waits for the account to change.
 */
package com.youdao.uclass.assistant.activity

import com.youdao.uclass.ServerSetup
import com.youdao.uclass.ServerSetup.waitFor
import com.youdao.uclass.assistant.R
import com.youdao.ydaccount.login.YDUserManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** At start a logged-in user's cookies are refreshed at the account server; a refused refresh logs out. */
@RunWith(RobolectricTestRunner::class)
class MainActivityCookieTest {
    private val app = RuntimeEnvironment.getApplication()
    private val account = YDUserManager.getInstance(app)

    @Test
    fun refreshesTheSessionCookiesAtStart() {
        // The server's record for u1001 supplies the expected values. Only its PC cookie goes into
        // the account, so matching session and login cookies can only come from the refresh.
        val cookies = ServerSetup.use().user("u1001").getAsJsonObject("cookies")
        account.update("u1001", "u1001", cookies["DICT-PC"].asString, "sess-expired", "login-expired", "phone")
        Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor { account.sessionCookie == cookies["DICT_SESS"].asString }
        assertEquals(cookies["DICT_LOGIN"].asString, account.loginCookie)
    }

    @Test
    fun logsOutWhenTheServerRefusesTheRefresh() {
        ServerSetup.use()
        // pc-revoked is not the server's cookie for u1001, so the refresh is expected to be
        // refused.
        account.update("u1001", "u1001", "pc-revoked", "sess-expired", "login-expired", "phone")
        Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor { !account.isLogin }
        // The logout is shown to the user through the login_expire text.
        assertEquals(app.getString(R.string.login_expire), ShadowToast.getTextOfLatestToast())
    }
}
