/*
 * Runs RecommendActivity with a logged-in user placed in LoginDataManager and walks its Compose
 * pages by tapping the continue text, checking each page's welcome string. On the purchase view it
 * waits for goods to be selected, taps whichever buy label the free-trial state shows, and expects
 * the payment connect-fail toast with no paid VIP status. A new StandInServer runs for each test.
 * VipDataManager is cleared before and LoginDataManager after, since both hold current data across
 * tests.
 */
package com.pelnemex.documentscan.main

import android.content.Intent
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import com.dratalor.commondata.LoginDataManager
import com.dratalor.commondata.VipDataManager
import com.dratalor.commondata.bean.BaseUserInfo
import com.google.gson.Gson
import com.pelnemex.documentscan.R
import com.pelnemex.documentscan.clickableText
import com.pelnemex.documentscan.composeNodes
import com.pelnemex.documentscan.hasText
import com.pelnemex.documentscan.waitFor
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.StandInServer
import java.time.Duration

/** The upsell pages: continue steps through the feature pages to the purchase view, whose buy ends unpaid. */
@RunWith(RobolectricTestRunner::class)
class RecommendActivityTest {
    private lateinit var server: StandInServer

    @Before
    fun startServer() {
        server = StandInServer.start()
        // Clearing the VIP data first means the final status check reflects only this run.
        VipDataManager.currentData = null
    }

    @After
    fun clear() {
        server.close()
        LoginDataManager.currentData = null
    }

    /**
     * Searches every semantics node in the window, so a welcome string anywhere in the Compose
     * tree counts.
     */
    private fun shows(activity: RecommendActivity, text: Int) = composeNodes(activity).any { it.hasText(activity.getString(text)) }

    /** Taps the Compose node whose (merged) text is [text], then lets the page's animation finish. */
    private fun tap(activity: RecommendActivity, text: Int) {
        clickableText(activity, activity.getString(text))!!.config[SemanticsActions.OnClick].action!!.invoke()
        // Two seconds of virtual time let the page transition settle before the next check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    }

    @Test
    fun continueStepsToThePurchaseViewWhoseBuyEndsUnpaid() {
        // A user with id 7 and token t7, parsed with plain Gson into BaseUserInfo.
        LoginDataManager.currentData = Gson().fromJson("{\"user_id\":\"7\",\"api_token\":\"t7\"}", BaseUserInfo::class.java)
        val activity = Robolectric.buildActivity(RecommendActivity::class.java, Intent(RuntimeEnvironment.getApplication(), RecommendActivity::class.java)).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(shows(activity, R.string.document_scanner__recommend_first_page_welcome))
        tap(activity, R.string.document_scanner__recommend_goon)
        assertTrue(shows(activity, R.string.document_scanner__recommend_second_page_welcome))
        tap(activity, R.string.document_scanner__recommend_goon)
        assertTrue(shows(activity, R.string.document_scanner__recommend_third_page_welcome))
        tap(activity, R.string.document_scanner__recommend_goon)
        assertTrue(shows(activity, R.string.document_scanner__recommend_buy_page_welcome))

        // Buy is tapped only after vipViewModel has selected goods, which arrive asynchronously.
        waitFor { activity.vipViewModel.selectedGoods != null }
        // The buy label differs by isFreeTrial, so the text to tap is chosen from the activity's
        // current state.
        tap(activity, if (activity.isFreeTrial.value) R.string.document_scanner__recommend_buy_free else R.string.user_center_buy_now_btn)
        val fail = activity.getString(R.string.payment_google_connect_fail)
        // Up to fifteen real seconds are allowed for the connection attempt to fail and show its
        // toast, and the next line turns a timeout into a test failure.
        waitFor(15_000) { ShadowToast.showedToast(fail) }
        assertTrue(ShadowToast.showedToast(fail))
        // Passes when currentData is null as well as when its status is anything but 1.
        assertFalse(VipDataManager.currentData?.status == 1)
    }
}
