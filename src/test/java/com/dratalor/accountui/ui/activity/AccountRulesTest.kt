/*
 * Checks, under Robolectric, the rules the account screens depend on. It covers the phone, e-mail,
 * account and captcha validators, and how ErrorToastHelper turns a State.Error into toast text
 * from its HTTP code, body status, request type and network state. It also checks how
 * LoginDataManager saves, reloads and clears the stored login. LoginDataManager's file work goes
 * through TaskRunner, so each storage step is followed by drain() before anything is asserted.
 */
package com.dratalor.accountui.ui.activity

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.widget.ListView
import app.login.AccountValidator
import com.dratalor.commondata.LoginDataManager
import com.dratalor.commondata.bean.BaseUserInfo
import com.pelnemex.account.utils.ErrorToastHelper
import com.pelnemex.account.utils.ErrorToastHelper.RequestErrorType
import com.pelnemex.common.StringUtil
import com.pelnemex.documentscan.R
import com.zhy.http.okhttp.model.State
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The rules the account screens rest on: input checks, server status to message, stored login. */
@RunWith(RobolectricTestRunner::class)
class AccountRulesTest {
    /**
     * The Robolectric application, used for string resources, the connectivity service and
     * filesDir.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun startUp() {
        // start-up's read of the stored data is done before the test stores its own
        drain()
    }

    /** Waits for the stored-data worker to finish what it was given. */
    private fun drain() {
        // A marker task on TaskRunner counts this latch down once it is reached.
        val done = CountDownLatch(1)
        TaskRunner.run { done.countDown() }
        // A false from await fails the test after 10 seconds instead of letting it hang on a stuck
        // worker.
        assertTrue(done.await(10, TimeUnit.SECONDS))
    }

    @Test
    fun validatorsAcceptOnlyWellFormedInput() {
        assertTrue(AccountValidator.isPhone("13912345678"))
        // This number differs from the accepted one only in its second digit, and the one after it
        // has 10 digits, not 11.
        assertFalse(AccountValidator.isPhone("12912345678"))
        assertFalse(AccountValidator.isPhone("1391234567"))
        assertTrue(AccountValidator.isEmail("a.b@example.org"))
        // "a@b" is rejected, so a bare name@host is not enough for isEmail.
        assertFalse(AccountValidator.isEmail("a@b"))
        assertTrue(AccountValidator.isValidAccount("a@example.org"))
        // isValidAccount accepts an e-mail but rejects plain text such as "abc".
        assertFalse(AccountValidator.isValidAccount("abc"))
        // Both 4 and 6 digits pass as a captcha.
        assertTrue(StringUtil.isValidCaptcha("1234") && StringUtil.isValidCaptcha("123456"))
        // Three digits fail, and so does a letter among six characters.
        assertFalse(StringUtil.isValidCaptcha("123") || StringUtil.isValidCaptcha("12a456"))
    }

    @Test
    fun serverStatusesMapToTheirMessages() {
        // Shows the error, then reads the text back from the latest toast; type and phone keep
        // these defaults unless a case passes its own.
        fun toast(state: State.Error, type: RequestErrorType = RequestErrorType.OTHER, phone: Boolean = true): String {
            ErrorToastHelper.showStateError(app, state, type, phone)
            return ShadowToast.getTextOfLatestToast().toString()
        }
        assertEquals(app.getString(R.string.account_error_not_exist), toast(State.Error(400, 11000, "")))
        assertEquals(app.getString(R.string.account_password_error), toast(State.Error(400, 11040, "")))
        assertEquals(app.getString(R.string.account_error_has_registered), toast(State.Error(400, 11020, "")))
        assertEquals(app.getString(R.string.account_captcha_error), toast(State.Error(400, 11070, "")))
        // Status 11060 gives the e-mail-already-bound text when phone is false.
        assertEquals(app.getString(R.string.account_bind_email_has_bind), toast(State.Error(400, 11060, ""), phone = false))
        // The same status, 11080, gives a different text for LOGIN than for BINDER, as the next
        // line shows.
        assertEquals(app.getString(R.string.account_captcha_request_more), toast(State.Error(400, 11080, ""), RequestErrorType.LOGIN))
        assertEquals(app.getString(R.string.account_captcha_count), toast(State.Error(400, 11080, ""), RequestErrorType.BINDER))
        // An unknown status on a REGISTER request gives the register-failed text.
        assertEquals(app.getString(R.string.account_register_fail), toast(State.Error(400, 99999, ""), RequestErrorType.REGISTER))
        // an unknown status: offline that is the network message, online the status is named
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        // Capabilities without NET_CAPABILITY_INTERNET make the helper treat the device as
        // offline.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance())
        assertEquals(app.getString(R.string.account_not_net), toast(State.Error(400, 99999, "")))
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        // Online, an unknown status is named: status 99999 is appended to account_error_param as "
        // (status=99999)".
        assertEquals(app.getString(R.string.account_error_param) + " (status=99999)", toast(State.Error(400, 99999, "")))
        // the body status counts only on HTTP 200 and 400; no connection is the network message
        assertEquals(app.getString(R.string.account_request_error), toast(State.Error(401, 11040, "")))
        // Code -1 gives the network message even though the device is still online from the
        // capabilities set above.
        assertEquals(app.getString(R.string.account_not_net), toast(State.Error(-1, 11040, "")))
    }

    @Test
    fun storedLoginSurvivesARestartAndLogoutClearsIt() {
        val user = BaseUserInfo().apply { user_id = "7"; email = "d@example.com"; api_token = "t" }
        LoginDataManager.saveData(user)
        // The file under filesDir exists only after the worker has written it, hence drain before
        // the check.
        drain()
        val file = File(app.filesDir, "loginData")
        assertTrue(file.isFile)

        // Clearing the in-memory copy and calling init again acts as a restart, so the values
        // below must come back from the file.
        LoginDataManager.currentData = null
        LoginDataManager.init()
        drain()
        assertEquals("d@example.com", LoginDataManager.currentData?.email)
        assertEquals("t", LoginDataManager.currentData?.api_token)

        LoginDataManager.logout()
        // logout empties currentData at once, but deletes the file on the worker, so drain runs
        // before the exists check.
        assertNull(LoginDataManager.currentData)
        drain()
        assertFalse(file.exists())
        // liveData is read only after the main looper has run what was posted to it.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(LoginDataManager.liveData.value)
    }

    /** The country picker started without a code selects its fallback, +86. */
    @Test
    fun countryPickerWithoutACodeSelectsTheFallback() {
        val activity = Robolectric.buildActivity(AccountCountryAreaActivity::class.java).setup().get()
        // The activity was built without an intent carrying a code, so the adapter's selection
        // must come from its fallback.
        val adapter = activity.findViewById<ListView>(R.id.lv_country_code)!!.adapter as AccountCountryAreaActivity.CountryAreaAdapter
        assertEquals("+86", adapter.selectedModel?.code)
    }
}
