/*
 * Drives SplashActivity under Robolectric in a zh-CN locale and checks which dialog it shows, if
 * any, before it hands over to MainActivity. Flags kept through SPUtils choose the path. With no
 * flags set, TermsDialog shows, and agreeing runs initialisation and turns the terms flag off.
 * With the terms flag false, the splash goes straight on, and with the update flag also true, a
 * PrivacyDialog shows instead. The @After clear returns each test to the first-run state, and the
 * last test switches locale to check the flag readers alone.
 */
package com.pelnemex.documentscan

import android.content.Context
import android.os.Looper
import android.text.Spanned
import android.widget.TextView
import app.terms.TermsDialog
import com.blankj.utilcode.util.SPUtils
import com.pelnemex.account.ui.activity.AccountPolicyActivity
import com.pelnemex.documentscan.ui.activity.MainActivity
import com.pelnemex.documentscan.ui.activity.SplashActivity
import com.pelnemex.documentscan.ui.dialog.PrivacyDialog
import com.pelnemex.documentscan.ui.dialog.PrivacyUpdateSpan
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The start job: splash, the first-run terms dialog (China region), then the main screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "zh-rCN")
class StartTest {
    /**
     * The current test's application, which is also the source of the SharedPreferences that
     * initialised reads.
     */
    private val app: Context = RuntimeEnvironment.getApplication()

    /** initAfterAgree's one-time clear of the distribution type leaves this key behind. */
    private fun initialised() = app.getSharedPreferences("Post_Server", Context.MODE_PRIVATE).contains("distribution_type")

    /** blankj's SPUtils keeps its preferences in a static cache that outlives the test's app. */
    @After
    fun clearFlags() = SPUtils.getInstance().clear()

    @Test
    fun firstRunShowsTermsAndAgreeingOpensMain() {
        // Checked before the splash exists, so the agree click below is shown to be what writes
        // the key.
        assertFalse(initialised())
        // setup() runs create, start and resume, so any dialog the splash puts up is already
        // showing on the next line.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is TermsDialog && dialog.isShowing)
        // The policy names read as plain words, with no translator's note.
        assertFalse(dialog.findViewById<TextView>(R.id.tv_content)!!.text.contains("translate", ignoreCase = true))

        // One click both writes the initialisation key and turns off the terms flag, and the next
        // two asserts check each in turn.
        dialog.findViewById<TextView>(R.id.tv_agree)!!.performClick()
        assertTrue(initialised())
        assertFalse(TermsDialog.TermsFlags.shouldShowTermsDialog(app))

        // The start of MainActivity is not immediate, so two seconds of virtual time let whatever
        // the splash posted run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun laterRunGoesStraightToMain() {
        SPUtils.getInstance().put("key_flag_show_terms_dialog", false)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // A null here means no dialog of any kind was shown on this run.
        assertNull(ShadowDialog.getLatestDialog())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
    }

    /** The update dialog's privacy link opens the policy page. */
    @Test
    fun updateDialogPrivacyLinkOpensPolicy() {
        SPUtils.getInstance().put("key_flag_show_terms_dialog", false)
        // With the terms flag off but the update flag on, the splash shows PrivacyDialog rather
        // than TermsDialog.
        SPUtils.getInstance().put("key_flag_show_terms_update_dialog", true)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is PrivacyDialog && dialog.isShowing)
        // The text must be a Spanned with exactly one PrivacyUpdateSpan, since single() fails on
        // none or several, and its onClick is called directly instead of through a touch.
        val content = dialog.findViewById<TextView>(R.id.tv_content)!!
        (content.text as Spanned).let { it.getSpans(0, it.length, PrivacyUpdateSpan::class.java) }.single().onClick(content)
        assertEquals(AccountPolicyActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
    }

    /** The terms and update dialogs are due only in the China region. */
    @Test
    @Config(qualifiers = "en-rUS")
    fun termsAreNotDueOutsideChina() {
        // The terms flag is left unset, as on a first run, yet both readers answer false because
        // this method's en-US qualifier overrides the class's zh-rCN.
        SPUtils.getInstance().put("key_flag_show_terms_update_dialog", true)
        assertFalse(TermsDialog.TermsFlags.shouldShowTermsDialog(app))
        assertFalse(TermsDialog.TermsFlags.shouldShowTermsUpdateDialog(app))
    }
}
