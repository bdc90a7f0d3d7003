/*
 * Tests one-key login and binding under a zh-rCN configuration. agreeOnPhone grants phone and
 * network permissions, sets the SIM number and runs the app's after-agreement init; OneKeyHelper
 * is prepared only when a number exists. openPageAndAgree takes the operator page that was just
 * started, clicks login before the agreement, and agrees on the app's AccountHostActivity, which
 * then logs in. Each test first resets the account endpoints, the current login, pending LiveData
 * posts, the click guard and OneKeyUtil's initialized flag, since these last for the whole
 * process.
 */
package com.pelnemex.onekeyjni.onekeysdk

import android.Manifest
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.telephony.TelephonyManager
import android.view.View
import android.widget.TextView
import app.login.OneKeyHelper
import com.cmic.gen.sdk.view.GenLoginAuthActivity
import com.dratalor.accountui.ui.activity.AccountCenterActivity
import com.dratalor.accountui.ui.activity.AccountHostActivity
import com.dratalor.accountui.ui.activity.AccountLoginActivity
import com.dratalor.accountui.ui.activity.AccountPhoneHomeActivity
import com.dratalor.accountui.ui.fragment.PrivacyAffirmDialogFragment
import com.dratalor.accountui.util.AccountStartUtil
import com.dratalor.commondata.LoginDataManager
import com.pelnemex.documentscan.MyApplication
import com.pelnemex.documentscan.R
import com.pelnemex.documentscan.clearPendingPost
import com.pelnemex.documentscan.resetClickGuard
import com.pelnemex.documentscan.thirdPartyUser
import com.pelnemex.documentscan.user.UserActivity
import com.pelnemex.documentscan.views
import com.pelnemex.documentscan.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import standin.AccountEndpoints
import standin.StandInServer
import java.time.Duration

/** Mainland one-key login: the operator page shows the SIM's number and signs in with it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "zh-rCN")
class OneKeyLoginTest {
    private lateinit var server: StandInServer
    /**
     * An 11-digit number; the operator page is expected to show it masked as 139****5678, with the
     * first three and last four digits kept.
     */
    private val number = "13912345678"

    @Before
    fun startServer() {
        server = StandInServer.start()
        AccountEndpoints.reset()
        LoginDataManager.currentData = null
        clearPendingPost(LoginDataManager.liveData)
        resetClickGuard()
        // the page tracking is registered on the Application once per process; each test has a new Application
        OneKeyUtil::class.java.getDeclaredField("initialized").apply { isAccessible = true }.setBoolean(null, false)
    }

    @After
    fun stopServer() = server.close()


    /** A phone with [simNumber]; the user agrees to the terms, so the app starts the one-key SDK, which fetches the number. */
    private fun agreeOnPhone(simNumber: String?) {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_NETWORK_STATE, Manifest.permission.CHANGE_WIFI_STATE)
        // A null number leaves the SIM without one, which is how the fallback test makes one-key
        // login unavailable.
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setLine1Number(simNumber)
        MyApplication.instance!!.initAfterAgree()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The operator page that the app opened, and its agreement asked for on the app's own page and given there. */
    private fun openPageAndAgree(app: Application, method: String): GenLoginAuthActivity {
        // Reads the next activity started on the application, so the caller must have triggered
        // the operator page just before this call.
        val started = shadowOf(app).nextStartedActivity
        assertEquals(GenLoginAuthActivity::class.java.name, started.component?.className)
        val page = Robolectric.buildActivity(GenLoginAuthActivity::class.java, started).setup().get()
        // login before the agreement is ticked: the app asks for it on its own page
        page.findViewById<View>(17476)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val host = shadowOf(app).nextStartedActivity
        assertEquals(AccountHostActivity::class.java.name, host.component?.className)
        assertEquals(method, host.getStringExtra("extra_method"))
        // agreeing there ticks the box and logs in
        val hostActivity = Robolectric.buildActivity(AccountHostActivity::class.java, host).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // single fails if the host shows no privacy dialog or more than one.
        val dialog = hostActivity.supportFragmentManager.fragments.single { it is PrivacyAffirmDialogFragment }
        dialog.requireView().findViewById<View>(R.id.tv_agree)!!.performClick()
        return page
    }

    @Test
    fun oneKeyLoginSignsInWithTheSimsNumber() {
        val app = RuntimeEnvironment.getApplication()
        agreeOnPhone(number)
        // isPrepared must be true once a number was fetched; the fallback test checks that it is
        // false without one.
        assertTrue(OneKeyHelper.isPrepared())

        val user = Robolectric.buildActivity(UserActivity::class.java).setup().get()
        user.findViewById<View>(R.id.cl_login)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val page = openPageAndAgree(app, "extra_privacy_affirm")
        val texts = views(page.window.decorView).filterIsInstance<TextView>().map { it.text.toString() }
        // The whole list of texts is the failure message, so a failing run shows what the page
        // displayed.
        assertTrue(texts.toString(), "139****5678" in texts)
        // Login completes asynchronously; the saved telephone must equal the full, unmasked SIM
        // number.
        waitFor { LoginDataManager.currentData?.telephone == number }
        assertEquals(number, LoginDataManager.currentData?.telephone)
        waitFor { page.isFinishing }
        assertTrue(page.isFinishing)
    }

    @Test
    fun oneKeyBindingInTheAccountCentreBindsTheSimsNumber() {
        val app = RuntimeEnvironment.getApplication()
        agreeOnPhone(number)
        // a Google account on the stand-in server, with no phone yet
        val user = thirdPartyUser()
        LoginDataManager.saveData(user)
        val centre = Robolectric.buildActivity(AccountCenterActivity::class.java, Intent(app, AccountCenterActivity::class.java)).setup().get()
        // Advances the main looper by one second so the centre's pending work runs before the
        // account row is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        centre.findViewById<View>(R.id.rl_account)!!.performClick()

        val page = openPageAndAgree(app, "extra_method_privacy_affirm_binding")
        // Binding succeeds when the server finds an account under the number; its user_id must be
        // the signed-in user's, so no new account was created.
        waitFor { AccountEndpoints.find(number) != null && page.isFinishing }
        assertEquals(user.user_id, AccountEndpoints.find(number)?.user_id)
        assertEquals(centre.getString(R.string.account_bind_success), ShadowToast.getTextOfLatestToast())
        assertTrue(page.isFinishing)
    }

    @Test
    fun withoutANumberTheLoginEntryOpensThePhoneHome() {
        agreeOnPhone(null)
        assertFalse(OneKeyHelper.isPrepared())
        val user = Robolectric.buildActivity(UserActivity::class.java).setup().get()
        user.findViewById<View>(R.id.cl_login)!!.performClick()
        // the app waits a second for the number, then falls back
        var started: Intent? = null
        // nextStartedActivity is polled because the start comes late; the target must be the phone
        // home page, not the operator page.
        waitFor { started = shadowOf(user).nextStartedActivity; started != null }
        assertEquals(AccountPhoneHomeActivity::class.java.name, started?.component?.className)
    }

    @Test
    fun agreeingAfterTheTermsPageIsRecreatedOpensTheOtherPhoneLogin() {
        val app = RuntimeEnvironment.getApplication()
        // Forces the terms to count as not agreed so the host shows the privacy dialog; the flag
        // is reset again at the end because it outlives this test.
        AccountStartUtil.isPrivacyAgreed = false
        // "other phone" on the operator page asks for the terms on the app's own page
        val intent = Intent(app, AccountHostActivity::class.java)
            .putExtra("extra_method", "extra_privacy_affirm").putExtra("extra_other_phone_login", true)
        val host = Robolectric.buildActivity(AccountHostActivity::class.java, intent).setup()
        shadowOf(Looper.getMainLooper()).idle()
        // the phone is turned while the terms show
        host.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = host.get().supportFragmentManager.fragments.single { it is PrivacyAffirmDialogFragment }
        dialog.requireView().findViewById<View>(R.id.tv_agree)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(AccountLoginActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
        AccountStartUtil.isPrivacyAgreed = false
    }
}
