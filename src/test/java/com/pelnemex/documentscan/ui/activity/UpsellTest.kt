/*
 * Starts StandInServer for each test so the goods lists load over the network, then opens
 * VipActivity and RecommendVipActivity in turn. Each screen must fill its rv_price list with three
 * goods before its close control is pressed. VipActivity just finishes, while the upsell screen
 * also starts MainActivity.
 */
package com.pelnemex.documentscan.ui.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pelnemex.documentscan.R
import com.pelnemex.documentscan.ui.activity.vip.VipActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/** The older VIP page and the coupon upsell screen list the old goods; back leaves them for the home. */
@RunWith(RobolectricTestRunner::class)
class UpsellTest {
    /**
     * Created with each test instance and closed in stop(), so every test method gets its own
     * server.
     */
    private val server = StandInServer.start()

    @After
    fun stop() = server.close()

    private fun waitForGoods(list: RecyclerView) {
        val deadline = System.currentTimeMillis() + 10_000
        // Real sleeps are needed because the goods arrive from another thread; idle() then runs
        // the callbacks they post. After ten seconds the loop gives up, and the assertion reports
        // the count it saw.
        while ((list.adapter?.itemCount ?: 0) < 3 && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(3, list.adapter?.itemCount)
    }

    @Test
    fun oldVipPageAndUpsellStartAndGoBack() {
        val app = RuntimeEnvironment.getApplication()
        val vip = Robolectric.buildActivity(VipActivity::class.java, Intent(app, VipActivity::class.java)).setup().get()
        waitForGoods(vip.findViewById(R.id.rv_price)!!)
        // The back icon lives inside the title bar include, so it is looked up within title_bar
        // rather than on the whole screen.
        vip.findViewById<View>(R.id.title_bar)!!.findViewById<View>(R.id.iv_back)!!.performClick()
        assertTrue(vip.isFinishing)

        val upsell = Robolectric.buildActivity(RecommendVipActivity::class.java, Intent(app, RecommendVipActivity::class.java)).setup().get()
        waitForGoods(upsell.findViewById(R.id.rv_price)!!)
        upsell.findViewById<View>(R.id.iv_close)!!.performClick()
        assertTrue(upsell.isFinishing)
        // Closing the upsell does not just return; it must also hand over to the home screen.
        assertEquals(MainActivity::class.java.name, shadowOf(upsell).nextStartedActivity.component?.className)
    }
}
