/*
 * Exercises VipActivity against goods served by the server: the listing, a purchase that ends
 * unpaid, closing once the stored VIP status becomes 1, the tip and button texts per selected
 * goods, and the agreement links shown for another app type. Process-wide managers keep VIP, login
 * and product data across tests. So startServer empties them and drops queued LiveData posts
 * before any activity is built, and clear resets them afterwards. openWithGoods is the common
 * entry: it waits for both goods loads so a later click is not undone by a late reselect.
 */
package com.pelnemex.documentscan.vip

import account.model.VipInfo
import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.dratalor.commondata.LoginDataManager
import com.dratalor.commondata.VipDataManager
import com.dratalor.commondata.bean.BaseUserInfo
import com.google.gson.Gson
import com.pelnemex.common.business.api.AppConfig
import com.pelnemex.documentscan.R
import com.pelnemex.documentscan.clearPendingPost
import com.pelnemex.documentscan.waitFor
import com.pelnemex.payment.api.manager.ProductManager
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
import org.robolectric.shadows.ShadowToast
import standin.StandInServer

/** The VIP page: goods from the stand-in server, an unpaid Google Play purchase, closing on VIP. */
@RunWith(RobolectricTestRunner::class)
class VipActivityTest {
    private lateinit var server: StandInServer

    @Before
    fun startServer() {
        server = StandInServer.start()
        // stored VIP data outlives a test's app in the process-wide managers: start without it
        VipDataManager.currentData = null
        VipDataManager.liveData.value = null
        // A post queued by the previous test's app could otherwise set a value after this reset;
        // clearPendingPost drops such posts for both LiveData objects.
        clearPendingPost(VipDataManager.liveData)
        clearPendingPost(ProductManager.productLiveData)
    }

    @After
    fun clear() {
        server.close()
        LoginDataManager.currentData = null
        VipDataManager.currentData = null
        VipDataManager.liveData.value = null
    }


    /**
     * Collects the text of every TextView under v, depth-first, so assertions can check the shown
     * strings without knowing the item layout.
     */
    private fun texts(v: View): List<String> =
        if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else listOfNotNull((v as? TextView)?.text?.toString())

    /**
     * Goods load at the app's start and again in the page's initData, and each load that arrives
     * selects the first goods anew: the start's load is let in first, then the page's own is
     * awaited, so that a test chooses only after both.
     */
    private fun openWithGoods(): Pair<VipActivity, RecyclerView> {
        // Taken as a baseline; the identity check (!==) below passes once any new ProductBean is
        // posted, even one equal in content to the old.
        val beforeStart = ProductManager.productLiveData.value
        waitFor(15_000) { ProductManager.productLiveData.value !== beforeStart }
        val fromStart = ProductManager.productLiveData.value
        val intent = Intent(RuntimeEnvironment.getApplication(), VipActivity::class.java).putExtra("extra_source", "test")
        val activity = Robolectric.buildActivity(VipActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_product)!!
        // Requires a second post after fromStart, the page's own load, and an adapter holding at
        // least three goods before laying out.
        waitFor(15_000) { ProductManager.productLiveData.value !== fromStart && (list.adapter?.itemCount ?: 0) >= 3 }
        layout(list)
        return activity to list
    }

    /**
     * Measures and lays out at a fixed 1080x1920 so the RecyclerView binds its item views;
     * findViewHolderForAdapterPosition returns null for items that were never laid out.
     */
    private fun layout(list: RecyclerView) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
    }

    @Test
    fun listsTheGoodsTheServerServes() {
        val (_, list) = openWithGoods()
        assertEquals(3, list.adapter?.itemCount)
        assertTrue(texts(list).containsAll(listOf("Monthly", "\$6.99", "Yearly", "\$29.99", "Lifetime", "\$59.99")))
    }

    @Test
    fun googlePlayPurchaseEndsUnpaidWithFailMessage() {
        // A signed-in user, with user_id 7, is set before the page opens, so the buy click goes on
        // to the payment choice.
        LoginDataManager.currentData = Gson().fromJson("{\"user_id\":\"7\",\"api_token\":\"t7\"}", BaseUserInfo::class.java)
        val (activity, _) = openWithGoods()
        activity.findViewById<View>(R.id.tv_buy_vip)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The buy click shows the dialog tagged PayBottomDialog; the first child of its root view
        // is the payment option clicked next.
        val dialog = activity.supportFragmentManager.findFragmentByTag("PayBottomDialog") as DialogFragment
        (dialog.requireView() as ViewGroup).getChildAt(0).performClick()
        val fail = activity.getString(R.string.lightpdf__pay_fail)
        // The purchase must end with the pay-fail toast, and the connect-fail toast must also have
        // been shown along the way.
        waitFor(15_000) { ShadowToast.showedToast(fail) }
        assertTrue(ShadowToast.showedToast(fail))
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.payment_google_connect_fail)))
    }

    @Test
    fun closesOnceTheStoredVipStatusIsOne() {
        val (activity, _) = openWithGoods()
        assertTrue(!activity.isFinishing)
        // Saving status 1 is what the open page must react to; it finishes asynchronously, hence
        // the wait.
        VipDataManager.saveData(VipInfo().apply { status = 1 })
        waitFor(15_000) { activity.isFinishing }
        assertTrue(activity.isFinishing)
    }

    @Test
    fun priceTipsFollowTheSelectedGoods() {
        val (activity, list) = openWithGoods()
        val tips = activity.findViewById<TextView>(R.id.tv_retry_cancel)!!
        val buy = activity.findViewById<TextView>(R.id.tv_buy_vip)!!
        // Overseas, with buying open: the monthly goods offer the free trial.
        val expected = listOf(
            activity.getString(R.string.document_scanner__recommend_buy_three_day_tips, "\$6.99/month") to activity.getString(R.string.lightpdf__user_free),
            activity.getString(R.string.ds__year_cancel_tips, "\$29.99") to activity.getString(R.string.key_payText),
            activity.getString(R.string.lightpdf__three_year_tips) to activity.getString(R.string.key_payText),
        )
        for ((i, want) in expected.withIndex()) {
            // Laid out again before each click so the holder at position i is bound and can be
            // found.
            layout(list)
            list.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<View>(R.id.sl_all)!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // Each pair is the tips text and the buy button text; only the first goods uses the
            // free-trial label on the button.
            assertEquals(want, tips.text.toString() to buy.text.toString())
        }
    }

    /** The Huawei build's agreement line: each of its two links opens its own document under its own title. */
    @Test
    fun huaweiAgreementLinksOpenTheirOwnDocuments() {
        // The app type is switched before the activity is built, so the page is created with the
        // agreement line and its two links.
        AppConfig.meta().updateAppType("chn-huawei")
        val intent = Intent(RuntimeEnvironment.getApplication(), VipActivity::class.java).putExtra("extra_source", "test")
        val activity = Robolectric.buildActivity(VipActivity::class.java, intent).setup().get()
        val line = activity.findViewById<TextView>(R.id.tv_huawei_desc)!!
        // Finds the phrase in the line's Spanned text, clicks the single ClickableSpan at its
        // first character, and returns the activity that click started.
        fun open(phrase: String): Intent {
            val text = line.text as Spanned
            val start = text.indexOf(phrase)
            text.getSpans(start, start + 1, ClickableSpan::class.java).single().onClick(line)
            return shadowOf(activity).nextStartedActivity
        }
        val agreement = open("会员服务协议")
        assertEquals("会员服务协议", agreement.getStringExtra("title_key"))
        assertEquals("https://docs.example/scanner-vip-agreement?isapp=1#C4", agreement.getStringExtra("url_key"))
        // The second link is expected to open the URL held in a string resource, with its phrase
        // as the title.
        val renewal = open("自动续费说明")
        assertEquals("自动续费说明", renewal.getStringExtra("title_key"))
        assertEquals(activity.getString(R.string.ds__auto_desc_url), renewal.getStringExtra("url_key"))
    }
}
