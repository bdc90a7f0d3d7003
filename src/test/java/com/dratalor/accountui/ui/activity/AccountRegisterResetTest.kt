package com.dratalor.accountui.ui.activity

import android.content.Intent
import android.net.NetworkCapabilities
import android.os.Looper
import android.widget.EditText
import android.view.View
import com.dratalor.commondata.LoginDataManager
import com.pelnemex.documentscan.R
import com.pelnemex.documentscan.resetClickGuard
import com.pelnemex.documentscan.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
import org.robolectric.shadows.ShadowToast
import standin.AccountEndpoints
import standin.StandInServer
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/** Email register, password login and password reset, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class AccountRegisterResetTest {
    private lateinit var server: StandInServer

    @Before
    fun startServer() {
        server = StandInServer.start()
        // start-up's read of the stored data is done before the test stores its own
        val loaded = CountDownLatch(1)
        TaskRunner.run { loaded.countDown() }
        assertTrue(loaded.await(10, TimeUnit.SECONDS))
        // Resets the repeat-click guard, so a tap from an earlier test does not block the first
        // tap here.
        resetClickGuard()
    }

    @After
    fun stopServer() = server.close()


    /** Taps the view as a user would, past the screens' repeat-click guard. */
    private fun click(v: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        v.performClick()
    }

    /** Password login on the login screen; the stored user must be the one this sign-in returned. */
    private fun loginStoresUser(account: String, password: String) {
        // Signs out first, so a stored user can only come from this sign-in.
        LoginDataManager.logout()
        val intent = Intent(RuntimeEnvironment.getApplication(), AccountLoginActivity::class.java)
        val login = Robolectric.buildActivity(AccountLoginActivity::class.java, intent).setup().get()
        login.findViewById<EditText>(R.id.et_account)!!.setText(account)
        login.findViewById<EditText>(R.id.et_password)!!.setText(password)
        // Reads the account's token on the server before the tap, so a changed token shows that a
        // new sign-in happened.
        val before = AccountEndpoints.find(account)!!.api_token
        click(login.findViewById<View>(R.id.tv_login)!!)
        // each sign-in gets a new token from the server
        val signedIn = { AccountEndpoints.find(account)!!.api_token.let { it != before && LoginDataManager.currentData?.api_token == it } }
        // Polls until the server holds a new token and the app has stored that same token.
        waitFor(what = signedIn)
        // The condition is asserted after the wait, so the test fails if it never became true.
        assertTrue(signedIn())
        // The stored user must carry the email that was typed.
        assertEquals(account, LoginDataManager.currentData?.email)
    }

    @Test
    fun emailRegisterThenPasswordLoginStoresUser() {
        val intent = Intent(RuntimeEnvironment.getApplication(), AccountRegisterActivity::class.java)
        val register = Robolectric.buildActivity(AccountRegisterActivity::class.java, intent).setup().get()
        register.findViewById<EditText>(R.id.et_account)!!.setText("ann@example.com")
        register.findViewById<EditText>(R.id.et_password)!!.setText("secret12")
        click(register.findViewById<View>(R.id.tv_register)!!)
        waitFor { ShadowToast.getTextOfLatestToast() == register.getString(R.string.account_register_success) }
        assertEquals(register.getString(R.string.account_register_success), ShadowToast.getTextOfLatestToast())

        loginStoresUser("ann@example.com", "secret12")
    }

    @Test
    fun resetPasswordThenLoginWithNewOne() {
        val email = "cy@example.com"
        val c = URL(System.getProperty(StandInServer.PROPERTY) + "/v2/signup").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json")
        // The JSON body is written and its stream closed before the status code is read.
        c.outputStream.use { it.write("""{"email":"$email","password":"oldpass1"}""".toByteArray()) }
        // The account must exist with the old password before the reset starts.
        assertEquals(200, c.responseCode)

        val intent = Intent(RuntimeEnvironment.getApplication(), AccountResetPwdActivity::class.java)
        val reset = Robolectric.buildActivity(AccountResetPwdActivity::class.java, intent).setup().get()
        reset.findViewById<EditText>(R.id.et_account)!!.setText(email)
        click(reset.findViewById<View>(R.id.tv_captcha_get)!!)
        waitFor { AccountEndpoints.captchaFor(email) != null }
        reset.findViewById<EditText>(R.id.et_captcha)!!.setText(AccountEndpoints.captchaFor(email))
        click(reset.findViewById<View>(R.id.tv_login)!!)
        val newPassword = reset.findViewById<EditText>(R.id.et_password)!!
        // Waits until the new-password field is shown, after the captcha step.
        waitFor { newPassword.isShown }
        newPassword.setText("newpass2")
        // Submitting sends the new password, and success is shown later as a toast.
        click(reset.findViewById<View>(R.id.tv_submit)!!)
        val changed = reset.getString(R.string.account_change_password_success)
        waitFor { ShadowToast.getTextOfLatestToast() == changed }
        assertEquals(changed, ShadowToast.getTextOfLatestToast())

        // Signing in with the new password shows that the server applied the reset.
        loginStoresUser(email, "newpass2")
    }
}
