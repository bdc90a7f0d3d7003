/*
 * Drives the old account screens end to end against a StandInServer: register by e-mail from the
 * login page and then sign in, and register by phone under zh-rCN. Each test starts its own
 * server, runs the androidx-startup initializers, gives the device an internet connection and
 * clears LoginDataManager.currentData. Teardown logs out and closes the server, so no user carries
 * over to the next test. Taps go through click(), and each wait for a result is bounded by waitFor
 * with 20 seconds.
 */
package com.pelnemex.account.ui.activity

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.startup.InitializationProvider
import com.dratalor.commondata.LoginDataManager
import com.pelnemex.account.ui.fragment.PwdFragment
import com.pelnemex.account.ui.fragment.RegisterEmailFragment
import com.pelnemex.account.ui.fragment.RegisterPhoneFragment
import com.pelnemex.documentscan.MyApplication
import com.pelnemex.documentscan.R
import com.pelnemex.documentscan.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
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
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import standin.AccountEndpoints
import standin.StandInServer
import java.time.Duration

/** The old account screens (outside mainland China): register by email, then sign in with it. */
@RunWith(RobolectricTestRunner::class)
class OldAccountTest {
    /**
     * Started in startServer for each test and closed in stopServer; its requests list is what
     * registerByEmail checks.
     */
    private lateinit var server: StandInServer

    @Before
    fun startServer() {
        server = StandInServer.start()
        // the register page's repeat-tap guard is static: set it to this test's clock
        lib.base.account.AccountUtils.isFastClick()
        val app = RuntimeEnvironment.getApplication()
        // the host's part: start-up runs the stored-data initializer, and the device is online
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // The active network gets INTERNET capability, the state the error helper treats as
        // online.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        // This is cleared after the initializer has run, so the null check after registering sees
        // only what this test did.
        LoginDataManager.currentData = null
    }

    @After
    fun stopServer() {
        // logout also deletes the stored login file, so the next test's initializer finds no user.
        LoginDataManager.logout()
        server.close()
    }


    /** Taps the view as a user would, past the screens' repeat-click guard. */
    private fun click(v: View) {
        // Two seconds of main-looper time run before each tap, so posted work completes and the
        // previous tap lies outside the guard's window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        v.performClick()
    }

    @Test
    fun registerByEmailThenSignInStoresTheUser() {
        val email = "old-ui@example.com"
        val password = "secret12"
        val app = RuntimeEnvironment.getApplication()
        // AccountStartUtil's route outside mainland China opens this page
        val login = Robolectric.buildActivity(AccountLoginActivity::class.java, Intent(app, AccountLoginActivity::class.java)).setup().get()
        val page = login.supportFragmentManager.fragments.first { it is PwdFragment }.requireView()
        click(page.findViewById<View>(R.id.ll_register)!!)
        // nextStartedActivity removes and returns the intent the login page started, which must be
        // for the register page.
        val toRegister = shadowOf(login).nextStartedActivity
        assertEquals(AccountRegisterActivity::class.java.name, toRegister.component?.className)

        val register = Robolectric.buildActivity(AccountRegisterActivity::class.java, toRegister).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val form = register.supportFragmentManager.fragments.first { it is RegisterEmailFragment }.requireView()
        form.findViewById<EditText>(R.id.et_email)!!.setText(email)
        form.findViewById<EditText>(R.id.et_password)!!.setText(password)
        shadowOf(Looper.getMainLooper()).idle()
        val submit = register.findViewById<View>(R.id.tv_register)!!
        // Submit must be enabled once both fields are filled, before any tap.
        assertTrue(submit.isEnabled)
        // The agreement box is ticked before submit, as the form requires.
        click(register.findViewById<View>(R.id.iv_check_box)!!)
        click(submit)
        // The register page finishes once the server has answered; the toast and request checks
        // wait for this.
        waitFor(20_000) { register.isFinishing }
        assertEquals(register.getString(R.string.account_register_success), ShadowToast.getTextOfLatestToast())
        // Registering does call /api/login on the server, yet leaves currentData null, so no user
        // is stored until the sign-in below.
        assertTrue(server.requests.any { it.path == "/api/login" })
        assertNull(LoginDataManager.currentData)

        // The first login page is filled again, as a user would return to it after the register
        // page finishes.
        page.findViewById<EditText>(R.id.et_account)!!.setText(email)
        page.findViewById<EditText>(R.id.et_password)!!.setText(password)
        click(page.findViewById<View>(R.id.iv_check_box)!!)
        val signIn = page.findViewById<View>(R.id.tv_login)!!
        assertTrue(signIn.isEnabled)
        click(signIn)
        // Sign-in has worked when LoginDataManager holds a user with this e-mail.
        waitFor(20_000) { LoginDataManager.currentData?.email == email }
        assertEquals(email, LoginDataManager.currentData?.email)
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    fun registerByPhoneStoresTheCountryCode() {
        val number = "13912340077"
        val app = RuntimeEnvironment.getApplication()
        // a device in mainland China agrees to the terms at start; the register page opens on its phone form
        MyApplication.instance!!.initAfterAgree()
        val register = Robolectric.buildActivity(AccountRegisterActivity::class.java, Intent(app, AccountRegisterActivity::class.java)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val form = register.supportFragmentManager.fragments.first { it is RegisterPhoneFragment }.requireView()
        form.findViewById<EditText>(R.id.et_phone)!!.setText(number)
        form.findViewById<EditText>(R.id.et_set_password)!!.setText("secret12")
        shadowOf(Looper.getMainLooper()).idle()
        click(register.findViewById<View>(R.id.iv_check_box)!!)
        click(register.findViewById<View>(R.id.tv_register)!!)
        waitFor(20_000) { register.isFinishing }
        // AccountEndpoints.find gives the account the server recorded for this number; its
        // country_code must be "86", with no plus sign.
        assertEquals("86", AccountEndpoints.find(number)?.country_code)
    }
}
