package com.dratalor.accountui.ui.activity

import android.content.Intent
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.dratalor.commondata.LoginDataManager
import com.pelnemex.documentscan.R
import com.pelnemex.documentscan.clearPendingPost
import com.pelnemex.documentscan.resetClickGuard
import com.pelnemex.documentscan.thirdPartyUser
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
import standin.StandInServer
import java.time.Duration

/** The account centre: binding an email to a signed-in account without one; the centre shows it masked. */
@RunWith(RobolectricTestRunner::class)
class AccountCenterTest {
    private lateinit var server: StandInServer

    @Before
    fun startServer() {
        server = StandInServer.start()
        // start-up's read of the stored data is done before the test stores its own
        val loaded = CountDownLatch(1)
        // A task queued on TaskRunner counts the latch down once it runs, and the test allows it
        // up to 10 seconds.
        TaskRunner.run { loaded.countDown() }
        assertTrue(loaded.await(10, TimeUnit.SECONDS))
        // Drops any value still pending on LoginDataManager.liveData, so an earlier post cannot
        // reach the activities built below.
        clearPendingPost(LoginDataManager.liveData)
        // Resets the repeat-click guard, so a tap from an earlier test does not block the first
        // tap here.
        resetClickGuard()
    }

    @After
    fun stopServer() = server.close()


    /**
     * Moves the main looper's clock forward one second and runs what is due before tapping. This
     * keeps a tap soon after another from being dropped by the repeat-click guard.
     */
    private fun click(v: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        v.performClick()
    }

    @Test
    fun bindingAnEmailShowsItInTheCentre() {
        val app = RuntimeEnvironment.getApplication()
        // The stored user has no email bound, so the state label must read as not bound.
        LoginDataManager.saveData(thirdPartyUser())
        val centre = Robolectric.buildActivity(AccountCenterActivity::class.java, Intent(app, AccountCenterActivity::class.java)).setup().get()
        assertEquals(centre.getString(R.string.account_center_notBind), centre.findViewById<TextView>(R.id.tv_account_binding_state)!!.text.toString())

        click(centre.findViewById<View>(R.id.rl_account)!!)
        // Robolectric records the started intent instead of launching it, so the binder is built
        // from that intent by hand.
        val bindIntent = shadowOf(centre).nextStartedActivity
        assertEquals(AccountBinderActivity::class.java.name, bindIntent.component?.className)
        val binder = Robolectric.buildActivity(AccountBinderActivity::class.java, bindIntent).setup().get()
        binder.findViewById<EditText>(R.id.et_email)!!.setText("robert@example.com")
        binder.findViewById<EditText>(R.id.et_password)!!.setText("secret12")
        click(binder.findViewById<View>(R.id.tv_confirm)!!)

        val hint = centre.findViewById<TextView>(R.id.tv_account_hint)!!
        // Polls until the hint shows the bound domain, because the update arrives after the server
        // answers.
        waitFor { hint.text.toString().endsWith("@example.com") }
        // The local part keeps its first and last letters, and each letter between them becomes a
        // star, so robert becomes r****t.
        assertEquals("r****t@example.com", hint.text.toString())
        assertEquals(View.VISIBLE, hint.visibility)
        // The binder must be finishing once the binding succeeded.
        assertEquals(true, binder.isFinishing)
    }
}
