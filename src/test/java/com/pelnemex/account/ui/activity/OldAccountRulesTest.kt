package com.pelnemex.account.ui.activity

import android.content.Intent
import android.graphics.Rect
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.activity.ComponentActivity
import com.pelnemex.account.ui.fragment.PwdFragment
import com.pelnemex.account.ui.fragment.PwdLessCnFragment
import com.pelnemex.account.ui.fragment.RegisterEmailFragment
import com.pelnemex.account.ui.widget.TextViewPlus
import com.pelnemex.auth.util.AccountStartUtil
import com.pelnemex.documentscan.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import sdk.account.core.RegionCache
import sdk.account.core.RegionInfo
import standin.StandInServer
import java.time.Duration

/** What the old account UI does unlike the new one: the region check of its start, and its form checks. */
@RunWith(RobolectricTestRunner::class)
class OldAccountRulesTest {
    private lateinit var server: StandInServer

    @Before
    fun startServer() {
        server = StandInServer.start()
        // the register page's repeat-tap guard is static: set it to this test's clock
        lib.base.account.AccountUtils.isFastClick()
        val app = RuntimeEnvironment.getApplication()
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    @After
    fun stopServer() = server.close()

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    private fun regionAsks() = server.requests.count { it.path == "/api/region" }

    /** Starts the old login from [host] and returns the page it opens. */
    private fun startLogin(host: ComponentActivity): Intent {
        AccountStartUtil.start(host, "documentScanner")
        val deadline = System.currentTimeMillis() + 20_000
        var next: Intent? = null
        while (next == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            idle()
            next = shadowOf(host).nextStartedActivity
        }
        assertEquals(AccountLoginActivity::class.java.name, next?.component?.className)
        return next!!
    }

    @Test
    fun startAsksTheRegionEvery12HoursAndFormsCheckTheirFields() {
        val app = RuntimeEnvironment.getApplication()
        val host = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // no stored region: the server is asked, its answer is kept, and the page outside China opens
        val usPage = startLogin(host)
        assertEquals(1, regionAsks())
        assertEquals("US", RegionCache.read(app)?.iso_code)
        val login = Robolectric.buildActivity(AccountLoginActivity::class.java, usPage).setup().get()
        assertTrue(login.supportFragmentManager.fragments.any { it is PwdFragment })
        // a fresh answer is used as it is: mainland China gets the captcha page
        RegionCache.save(app, RegionInfo("CN"))
        val cnPage = startLogin(host)
        assertEquals(1, regionAsks())
        val cnLogin = Robolectric.buildActivity(AccountLoginActivity::class.java, cnPage).setup().get()
        assertTrue(cnLogin.supportFragmentManager.fragments.any { it is PwdLessCnFragment })
        // an answer older than 12 hours is asked again
        app.getSharedPreferences("account_region", 0).edit()
            .putString("region_info", """{"iso_code":"CN","cacheTime":${System.currentTimeMillis() - 13 * 3600_000L}}""").commit()
        startLogin(host)
        assertEquals(2, regionAsks())
        app.getSharedPreferences("account_region", 0).edit().clear().commit()

        // the register form: agreement first, then the e-mail, then 6..20 characters of password
        val register = Robolectric.buildActivity(AccountRegisterActivity::class.java).setup().get()
        idle()
        val form = register.supportFragmentManager.fragments.first { it is RegisterEmailFragment }.requireView()
        val submit = register.findViewById<View>(R.id.tv_register)!!
        form.findViewById<EditText>(R.id.et_email)!!.setText("not-an-email")
        form.findViewById<EditText>(R.id.et_password)!!.setText("12345")
        idle()
        submit.performClick()
        assertEquals(View.VISIBLE, register.findViewById<View>(R.id.ptv_toast)!!.visibility)
        idle()
        register.findViewById<View>(R.id.iv_check_box)!!.performClick()
        submit.performClick()
        idle()
        assertEquals(register.getString(R.string.account_email_illegal), ShadowToast.getTextOfLatestToast())
        form.findViewById<EditText>(R.id.et_email)!!.setText("rules@example.com")
        idle()
        submit.performClick()
        idle()
        assertEquals(register.getString(R.string.account__password_invalid), ShadowToast.getTextOfLatestToast())
        // the login form takes a phone number or an e-mail only
        val page = login.supportFragmentManager.fragments.first { it is PwdFragment }.requireView()
        page.findViewById<EditText>(R.id.et_account)!!.setText("rules")
        page.findViewById<EditText>(R.id.et_password)!!.setText("secret12")
        page.findViewById<View>(R.id.iv_check_box)!!.performClick()
        page.findViewById<View>(R.id.tv_login)!!.performClick()
        idle()
        assertEquals(login.getString(R.string.account_account_illegal), ShadowToast.getTextOfLatestToast())
        assertTrue(server.requests.none { it.path == "/api/login" || it.path == "/api/register" })
    }

    /** TextViewPlus gives a left drawable from the layout the size the layout names, and keeps it on the left. */
    @Test
    fun textViewPlusSizesALeftDrawable() {
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(android.R.attr.drawableLeft, "@drawable/account__checkbox_selected")
            .addAttribute(R.attr.plusLeftWidth, "40px")
            .addAttribute(R.attr.plusLeftHeight, "20px")
            .build()
        val view = TextViewPlus(RuntimeEnvironment.getApplication(), attrs)
        assertEquals(Rect(0, 0, 40, 20), view.compoundDrawables[0]?.bounds)
    }
}
