package com.dratalor.accountui.ui.activity

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.lifecycle.LiveData
import app.login.state.LoginStateBus
import app.login.state.LoginStateEvent
import com.dratalor.commondata.LoginDataManager
import com.pelnemex.documentscan.MyApplication
import com.pelnemex.documentscan.R
import com.pelnemex.documentscan.clearPendingPost
import com.pelnemex.documentscan.resetClickGuard
import com.pelnemex.documentscan.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import task.TaskRunner
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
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

/** Mainland phone login with the captcha the stand-in server sent; overseas Facebook and Google taps. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "zh-rCN")
class AccountLoginTest {
    private lateinit var server: StandInServer

    @Before
    fun startServer() {
        server = StandInServer.start()
        // start-up's read of the stored data is done before the test stores its own
        val loaded = CountDownLatch(1)
        TaskRunner.run { loaded.countDown() }
        assertTrue(loaded.await(10, TimeUnit.SECONDS))
        resetClickGuard()
        // Clears the in-memory login directly, so each test starts signed out.
        LoginDataManager.currentData = null
        // the login page is reached only after the terms are agreed at start
        MyApplication.instance!!.initAfterAgree()
    }

    @After
    fun stopServer() = server.close()


    /** Taps the view as a user would, past the screens' repeat-click guard. */
    private fun click(v: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        v.performClick()
    }

    @Test
    fun phoneCaptchaLoginWithServersCaptcha() {
        val phone = "13800138000"
        val intent = Intent(RuntimeEnvironment.getApplication(), AccountLoginActivity::class.java)
        val activity = Robolectric.buildActivity(AccountLoginActivity::class.java, intent).setup().get()
        // requireView fails if the fragment was found but has no view yet.
        val page = activity.supportFragmentManager.findFragmentByTag("PwdLessCnFragment")!!.requireView()
        page.findViewById<EditText>(R.id.et_account)!!.setText(phone)
        click(page.findViewById<View>(R.id.tv_captcha_get)!!)
        waitFor { AccountEndpoints.captchaFor(phone) != null }
        val captcha = AccountEndpoints.captchaFor(phone)!!

        // Picks a code that must differ from the issued one: 4321 if the server sent 1234, and
        // 1234 otherwise.
        page.findViewById<EditText>(R.id.et_captcha)!!.setText(if (captcha == "1234") "4321" else "1234")
        click(page.findViewById<View>(R.id.tv_login)!!)
        val wrong = activity.getString(R.string.account_captcha_error)
        // The wrong code is refused through a toast, which is awaited by its text.
        waitFor { ShadowToast.getTextOfLatestToast() == wrong }
        assertEquals(wrong, ShadowToast.getTextOfLatestToast())
        // A refused captcha must leave no stored login.
        assertNull(LoginDataManager.currentData)

        page.findViewById<EditText>(R.id.et_captcha)!!.setText(captcha)
        click(page.findViewById<View>(R.id.tv_login)!!)
        // Success shows as a stored user whose telephone equals the number entered.
        waitFor { LoginDataManager.currentData?.telephone == phone }
        assertEquals(phone, LoginDataManager.currentData?.telephone)
    }

    /** Opens the sign-in page a tap started, as the app's host would, and hands its answer back. */
    private fun answer(activity: AccountLoginActivity) {
        // Takes the recorded start, so the next call sees only later starts. !! fails if the tap
        // started nothing.
        val started = shadowOf(activity).nextStartedActivityForResult!!.intent
        @Suppress("UNCHECKED_CAST")
        val page = Robolectric.buildActivity(Class.forName(started.component!!.className) as Class<Activity>, started).setup().get()
        // Waits for the sign-in page to finish by itself, after which its result code and result
        // intent are read.
        waitFor { page.isFinishing }
        // Delivers that result to the login activity for the request the tap started.
        shadowOf(activity).receiveResult(started, shadowOf(page).resultCode, shadowOf(page).resultIntent)
    }

    @Test
    @Config(qualifiers = "en-rUS")
    fun facebookAndGoogleTapsEndInTheirSdksAnswer() {
        val app = RuntimeEnvironment.getApplication()
        // Registers a package with this name, so the package manager reports it as installed.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.google.android.gms" })
        // Drops any pending login state event, so one left from an earlier test is not observed
        // here.
        clearPendingPost(LoginStateBus.loginStateEvent as LiveData<*>)
        val activity = Robolectric.buildActivity(AccountLoginActivity::class.java, Intent(app, AccountLoginActivity::class.java)).setup().get()
        val events = mutableListOf<LoginStateEvent>()
        // Events are collected while the activity's lifecycle lets the observer receive them.
        LoginStateBus.observe(activity) { events += it }
        val page = activity.supportFragmentManager.findFragmentByTag("PwdFragment")!!.requireView()

        click(page.findViewById<View>(R.id.rl_login_facebook)!!)
        answer(activity)
        // The Facebook page's answer must become a Cancel event for facebook.
        waitFor { events.any { it is LoginStateEvent.Cancel && it.loginMethod == "facebook" } }
        assertTrue(events.any { it is LoginStateEvent.Cancel && it.loginMethod == "facebook" })

        click(page.findViewById<View>(R.id.rl_login_google)!!)
        // The Google page is started later than the tap returns, so the test waits until the start
        // is recorded.
        waitFor { shadowOf(activity).peekNextStartedActivityForResult() != null }
        answer(activity)
        waitFor { events.any { it is LoginStateEvent.Failure && it.loginMethod == "google" } }
        // The first Failure for google must carry the error code "12500".
        assertEquals("12500", events.filterIsInstance<LoginStateEvent.Failure>().first { it.loginMethod == "google" }.errorCode)
        // Neither social attempt may leave a stored login.
        assertNull(LoginDataManager.currentData)
    }
}
