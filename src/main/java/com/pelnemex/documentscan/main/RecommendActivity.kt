/*
 * A subscription recommendation screen built with Compose, which fades between FreeTryView and
 * AllView according to showFreeTry. onCreate registers a MyPayListener for each of four channels
 * on the PayCallbackHolder singleton, attaches observers to VipViewModel and other sources, and
 * then starts loading goods; onDestroy clears those four listeners. The buy button needs a
 * logged-in user: without one it launches Google login, whose result comes back through
 * onActivityResult, and with one it pays for the selected goods through GooglePayLogic using the
 * stored api_token. Listener callbacks record tracking events, and a successful payment returns to
 * MainComposeActivity and reloads VIP info.
 */
package com.pelnemex.documentscan.main

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.with
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelnemex.account.viewmodel.ObserverRouter
import com.pelnemex.common.LanguageUtil
import com.pelnemex.common.business.flyer.DispatchingObserver
import com.pelnemex.common.logger.Logger
import com.pelnemex.common.px2dp
import com.pelnemex.common.safeStartActivity
import com.pelnemex.documentscan.R
import com.pelnemex.documentscan.camera.CameraDispatchingObserver
import com.pelnemex.documentscan.compose.theme.ButtonBackground
import com.pelnemex.documentscan.compose.theme.TextPrimary
import com.pelnemex.documentscan.utils.ContextUtils
import com.pelnemex.documentscan.vip.VipViewModel
import com.pelnemex.payment.api.manager.ProductManager
import com.pelnemex.payment.bean.GoodsData
import com.pelnemex.payment.logic.GooglePayLogic
import com.blankj.utilcode.util.SPUtils
import com.dratalor.commondata.LoginDataManager
import app.login2.GoogleLoginManager
import app.login2.LoginActivityResult
import app.login.state.LoginStateBus
import paycallback.PayCallbackHolder
import statusbar.StatusBarUtil
import app.tracking.UserBehaviorTracker
import web.WebPageLauncher

/**
 * Compose state fields (isFreeTrial, isChinese, priceText, showFreeTry) are set from observers in
 * onCreate and read by the composables, so changing them causes recomposition.
 */
class RecommendActivity : AppCompatActivity() {
    /**
     * Read only once, when pageContent is first accessed; because that delegate is lazy, changing
     * this index afterwards does not recompute pageContent unless pageContent.value is reassigned.
     */
    var currentIndex = 0

    /**
     * Holds a drawable id and a string resource id for one feature row; FunctionDescBuyItemView
     * draws it with a 24dp icon and FunctionDescItemView with a 34dp icon.
     */
    data class FunctionItemDesc(val imageId: Int, val textId: Int)
    /**
     * The ids are string resources, and the nullable ones are skipped when null. The page is built
     * from currentIndex, which AllView's continue button moves on.
     */
    data class PageContentModel(
        val titleId: Int,
        val titleDescId: Int?,
        val functionList: List<FunctionItemDesc>,
        val funcMore: Int?
    )

    /**
     * Activity-scoped view model that supplies both the page models (getPageInfo) and the feature
     * rows listed in FreeTryView (getBuyPages).
     */
    val pageViewModel: RecommendViewModel by viewModels()

    // vip 推荐
    val vipViewModel: VipViewModel by viewModels()

    /**
     * The lazy delegate puts off the getPageInfo call until the first read, so the view model is
     * not touched while the activity is being constructed.
     */
    val pageContent:MutableState<PageContentModel> by lazy { mutableStateOf(pageViewModel.getPageInfo(currentIndex)) }
    private val TAG = "RecommendActivity"

    /**
     * Splits the screen into a weighted upper column (header art, close icon, scrollable welcome
     * text and features) and a fixed bottom column (free-trial switch, price tips, buy button,
     * terms), so the purchase controls stay visible however long the feature list is.
     */
    @Composable
    fun FreeTryView() {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
        ) {
            // weight(1f) gives this column all the height left after the bottom purchase column is
            // measured.
            Column(modifier = Modifier.weight(1f)) {
                Box {
                    // Width divided by height is fixed at 1.1645963, so a 360dp-wide screen gives
                    // an image about 309dp tall.
                    Image(painter = painterResource(id = R.drawable.document_scanner__recommend_buy_bg), "", modifier = Modifier.fillMaxWidth().aspectRatio(1.1645963f))
                    // The status bar is made transparent in onCreate, so its height (converted
                    // from px to dp) is added to the top padding to keep the close icon below it;
                    // the tap has no ripple and leaves through onBackPressed.
                    Image(painter = painterResource(R.drawable.document_scanner__recommond_close), "", modifier = Modifier
                        .padding(16.dp)
                        .padding(top = px2dp(StatusBarUtil.getStatusBarHeight(this@RecommendActivity)).dp)
                        .align(Alignment.TopEnd)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) { onBackPressed() })
                }
                // The nested weight plus verticalScroll means only the welcome text and feature
                // rows scroll, inside the space under the header image.
                Column(modifier = Modifier.fillMaxWidth().weight(1f).verticalScroll(rememberScrollState())) {
                    Text(
                        text = stringResource(id = R.string.document_scanner__recommend_buy_page_welcome),
                        modifier = Modifier.fillMaxWidth().padding(top = if (isChinese.value) 47.dp else 27.dp).padding(horizontal = 18.dp),
                        color = TextPrimary,
                        fontSize = 32.sp,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Center
                    )
                    Column(modifier = Modifier.padding(top = 20.dp).align(Alignment.CenterHorizontally)) {
                        pageViewModel.getBuyPages().forEach {
                            FunctionDescBuyItemView(it)
                        }
                    }
                }
            }
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White)
                    .align(Alignment.CenterHorizontally)
                    .padding(horizontal = 15.dp)
                    .padding(top = 8.dp, bottom = 12.dp)
            ) {
                // The switch row appears only while isFreeTrial is true, which starts true and
                // then follows vipViewModel.freeTrialEnabled.
                if (isFreeTrial.value) {
                    Box(
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .background(Color(0xFFE6F1FF), RoundedCornerShape(12.dp))
                    ) {
                        // clickable comes after padding, so the 12dp ring around the row does not
                        // respond to taps; a tap leaves the screen the same way the close icon
                        // does.
                        Row(modifier = Modifier.padding(12.dp).clickable { onBackPressed() }) {
                            Text(
                                text = stringResource(id = R.string.document_scanner__recommend_try_free_switch),
                                modifier = Modifier.align(Alignment.CenterVertically),
                                color = TextPrimary,
                                fontSize = 13.sp
                            )
                            Spacer(modifier = Modifier.width(20.dp))
                            Image(
                                painter = painterResource(id = R.drawable.document_scanner__recommond_switch_icon), "",
                                modifier = Modifier.width(34.dp).height(20.dp).align(Alignment.CenterVertically)
                            )
                        }
                    }
                }
                Spacer(modifier = Modifier.height(8.dp))
                // priceText stays empty until onCreateLanguageObserver runs after the goods load,
                // so this tips line is hidden until then.
                if (priceText.value.isNotEmpty()) {
                    // The price is located inside the formatted tips so that only that span is
                    // emphasised: for a 20-character tips string with the price at index 5 and 6
                    // characters long, start is 5 and end is 11, giving spans [0,5), [5,11) and
                    // [11,20).
                    val tips = getString(R.string.document_scanner__recommend_buy_three_day_tips, priceText.value)
                    val start = tips.indexOf(priceText.value)
                    val end = priceText.value.length + start
                    Text(
                        text = buildAnnotatedString {
                            // The colour is ARGB with alpha 0x66, which is about 40% opacity, so
                            // the text around the price appears dimmed.
                            withStyle(SpanStyle(color = Color(0x662D2D33), fontWeight = FontWeight.Normal)) {
                                append(tips.substring(0, start))
                            }
                            withStyle(SpanStyle(color = Color.Black, fontWeight = FontWeight.Medium)) {
                                append(tips.substring(start, end))
                            }
                            withStyle(SpanStyle(color = Color(0x662D2D33), fontWeight = FontWeight.Normal)) {
                                append(tips.substring(end))
                            }
                        },
                        modifier = Modifier.padding(bottom = 8.dp).align(Alignment.CenterHorizontally),
                        fontSize = 13.sp
                    )
                }
                // The whole 58dp box is the tap target, and it has no ripple indication.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(58.dp)
                        .background(ButtonBackground, RoundedCornerShape(11.dp))
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) {
                            // A null or empty user_id counts as logged out: the tap only launches
                            // Google login and does not start a payment, and the login result is
                            // routed through onActivityResult.
                            val identifier = LoginDataManager.instance.currentData?.user_id
                            if (identifier.isNullOrEmpty()) {
                                GoogleLoginManager.launchLogin(this@RecommendActivity)
                            } else {
                                // selectedGoods is null until goods data has loaded, and a tap in
                                // that case does nothing.
                                val goodsData = vipViewModel.selectedGoods
                                if (goodsData != null) {
                                    val data = LoginDataManager.instance.currentData?.user_id
                                    if (data != null) {
                                        // Whether the purchase is a subscription comes from the
                                        // goods itself rather than from billingPeriod.
                                        startOverseaPay(data, goodsData, goodsData.isSubscription())
                                    }
                                }
                            }
                        }
                ) {
                    // The label follows the same isFreeTrial state as the switch row above.
                    Text(
                        text = stringResource(
                            id = if (isFreeTrial.value) R.string.document_scanner__recommend_buy_free else R.string.user_center_buy_now_btn
                        ),
                        modifier = Modifier.align(Alignment.Center),
                        color = Color.White,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center
                    )
                }
                // For Chinese, the terms line is a tappable text that opens a web page, using the
                // same string as the page title; for other languages it is a privacy icon next to
                // plain text that cannot be tapped.
                if (isChinese.value) {
                    Text(
                        text = stringResource(id = R.string.document_scanner__recommend_buy_last_tips),
                        modifier = Modifier
                            .padding(top = 8.dp)
                            .padding(horizontal = 30.dp)
                            .align(Alignment.CenterHorizontally)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null
                            ) {
                                val url = getString(R.string.ds__auto_desc_url)
                                WebPageLauncher.open(
                                    this@RecommendActivity,
                                    getString(R.string.document_scanner__recommend_buy_last_tips),
                                    url,
                                    false
                                )
                            },
                        color = Color(0xFF8C8B99),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Normal
                    )
                } else {
                    Row(modifier = Modifier.padding(top = 3.dp).align(Alignment.CenterHorizontally)) {
                        Image(
                            painter = painterResource(id = R.drawable.document_scanner__recommond_buy_page_privacy), "",
                            modifier = Modifier.size(16.dp)
                        )
                        Text(
                            text = stringResource(id = R.string.document_scanner__recommend_buy_last_tips),
                            modifier = Modifier.padding(start = 4.dp).align(Alignment.CenterVertically),
                            color = TextPrimary,
                            fontSize = 13.sp,
                            fontWeight = FontWeight.Normal
                        )
                    }
                }
            }
        }
    }

    /**
     * Feature row for FreeTryView; every row gets 8dp of top spacing, the first one included.
     */
    @Composable
    fun FunctionDescBuyItemView(model: FunctionItemDesc) {
        Row(modifier = Modifier.padding(top = 8.dp)
            .padding(horizontal = 38.dp),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            Image(painter = painterResource(id = model.imageId), "", modifier = Modifier.size(24.dp).align(Alignment.CenterVertically))
            Text(
                text = stringResource(id = model.textId),
                modifier = Modifier.align(Alignment.CenterVertically).padding(start = 14.dp),
                color = TextPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal
            )
        }
    }

    /**
     * Feature row for PageContentView; needSpace adds 22dp above the row, and the caller turns it
     * off for the first row so that the list's own top padding sets that gap.
     */
    @Composable
    fun FunctionDescItemView(model: FunctionItemDesc, needSpace: Boolean = true) {
        Row(modifier = Modifier.padding(top = if (needSpace) 22.dp else 0.dp)
            .padding(horizontal = 38.dp),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            Image(painter = painterResource(id = model.imageId), "", modifier = Modifier.size(34.dp).align(Alignment.CenterVertically))
            Text(
                text = stringResource(id = model.textId),
                modifier = Modifier.align(Alignment.CenterVertically).padding(start = 14.dp),
                color = TextPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal
            )
        }
    }

    /**
     * Defaults to true, so the free-trial switch and free button label appear until
     * freeTrialEnabled first delivers a value.
     */
    val isFreeTrial:MutableState<Boolean> = mutableStateOf(true)
    /**
     * Set once in onCreate; it chooses the welcome text's top padding and which terms line is
     * shown.
     */
    private val isChinese:MutableState<Boolean> = mutableStateOf(false)

    /**
     * Renders one PageContentModel as a scrollable column with a centred title, an optional
     * subtitle, the feature list and an optional trailing note.
     */
    @Composable
    fun PageContentView(data: PageContentModel) {
        Column(modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState())) {
            Text(
                text = stringResource(id = data.titleId),
                modifier = Modifier.fillMaxWidth().padding(top = 24.dp).padding(horizontal = 16.dp),
                color = TextPrimary,
                fontSize = 28.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center
            )
            data.titleDescId?.let {
                Text(
                    text = stringResource(id = it),
                    modifier = Modifier.align(Alignment.CenterHorizontally).padding(top = 3.dp).padding(horizontal = 16.dp),
                    color = Color(0xB22D2D33),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal
                )
            }

            // The list starts 24dp below the subtitle, or 48dp below the title when there is no
            // subtitle, which keeps the list lower on pages that have only a title.
            Column(modifier = Modifier
                .padding(top = if (data.titleDescId != null) 24.dp else 48.dp)
                .align(Alignment.CenterHorizontally)
            ) {
                // Passing index != 0 suppresses the 22dp top spacing on the first row only.
                data.functionList.forEachIndexed { index, item ->
                    FunctionDescItemView(item, index != 0)
                }
            }

            data.funcMore?.let {
                Text(
                    text = stringResource(id = it),
                    modifier = Modifier.padding(top = 16.dp).align(Alignment.CenterHorizontally),
                    color = Color(0xB22D2D33),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal
                )
            }
        }
    }
    /**
     * 调拨海外支付流程
     *
     * @param userId    用户 ID
     * @param goodsData 商品信息
     */
    fun startOverseaPay(userId: String, goodsData: GoodsData, isSubscription: Boolean) {
        // Each missing precondition is logged and ends the call quietly, so the user sees no error
        // and no payment starts.
        val goodsId = goodsData.getGoodsId()
        if (goodsId == null) {
            Logger.d(TAG, "overseaPay goodsId is null!")
            return
        }
        // The account's api_token is the value passed to GooglePayLogic as the token; a logged-in
        // user with no token cannot pay from here.
        val idToken = LoginDataManager.instance.currentData?.api_token
        if (idToken == null) {
            Logger.d(TAG, "overseaPay idToken is null!")
            return
        }

        // startPay returns nothing that is used here, so this method gives no direct signal of how
        // the payment went.
        GooglePayLogic(this).startPay(
            idToken,
            goodsId,
            userId,
            isSubscription
        )
    }

    /**
     * An inner class so the callbacks can read the activity's tracking fields and call
     * onBackPressed; payType tags the channel, and every event carries pageName, "vip_pay_result",
     * payType and billingPeriod.
     */
    inner class MyPayListener(val payType: String) :
        PayCallbackHolder.PayListener {
        override fun onStart() {
            Logger.d("payListener onStart from：$payType")
            // onStart records two events: click_upgrade_now, keyed by sourcePage, and start_pay,
            // keyed by pageName.
            UserBehaviorTracker.trackEvent("click_upgrade_now", sourcePage, billingPeriod, payType)
            UserBehaviorTracker.trackEvent(
                "start_pay", pageName, "vip_pay_result", payType,
                mutableMapOf("pay_type" to billingPeriod)
            )
        }

        override fun onCancel() {
            Logger.d("payListener onCancel")
            UserBehaviorTracker.trackEvent(
                "pay_cancel", pageName, "vip_pay_result", payType,
                mutableMapOf("pay_type" to billingPeriod)
            )
        }

        /**
         * A start failure has no message from the payment side, so a fixed error_message is
         * recorded instead.
         */
        override fun onStartFail() {
            Logger.d("payListener onStartFail")
            UserBehaviorTracker.trackEvent(
                "pay_failed", pageName, "vip_pay_result", payType,
                mutableMapOf("pay_type" to billingPeriod, "error_message" to "start pay fail!")
            )
        }

        /**
         * Navigation is posted through runOnMainThread, which may switch threads; loadVipInfo is
         * then called directly on the callback's thread, so it can run before the screen closes.
         */
        override fun onSuccess(transactionId: String?) {
            Logger.d("payListener onSuccess transactionId:$transactionId")
            UserBehaviorTracker.trackEvent(
                "pay_success", pageName, "vip_pay_result", payType,
                mutableMapOf("pay_type" to billingPeriod)
            )
            ContextUtils.runOnMainThread(this@RecommendActivity) {
                onBackPressed()
            }
            Logger.d(TAG, "loadVipInfo")
            vipViewModel.loadVipInfo()
        }

        /**
         * The failure toast is posted to the main thread and shows errMsg exactly as it was
         * received.
         */
        override fun onFail(transactionId: String?, errMsg: String?) {
            Logger.d("payListener onFail transactionId:$transactionId errMsg:$errMsg")
            UserBehaviorTracker.trackEvent(
                "pay_failed", pageName, "vip_pay_result", payType,
                mutableMapOf("pay_type" to billingPeriod, "error_message" to "transactionId:$transactionId errMsg:$errMsg")
            )
            ContextUtils.runOnMainThread(this@RecommendActivity) {
                Toast.makeText(this@RecommendActivity, errMsg, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Forwards the result to LoginActivityResult before calling super, so a Google login started
     * from the buy button gets its result delivered.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        LoginActivityResult.dispatchActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }
    /**
     * False by default, so AllView is what shows first; setting it to true fades over to
     * FreeTryView.
     */
    val showFreeTry:MutableState<Boolean> = mutableStateOf(false)
    /**
     * Holds the formatted monthly price; FreeTryView uses an empty string to mean that no price is
     * known yet.
     */
    private val priceText:MutableState<String> = mutableStateOf("")

    /**
     * Back never simply pops this activity: it always starts MainComposeActivity and then
     * finishes. The close icon, the switch row and a successful payment all leave through here.
     */
    override fun onBackPressed() {
        safeStartActivity(this, Intent(this, MainComposeActivity::class.java))
        finish()
    }

    @OptIn(ExperimentalAnimationApi::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(TAG, "onCreate")
        // This runs on every creation, including when the activity is recreated after a
        // configuration change.
        SPUtils.getInstance().put("key_flag_show_recommend_buy", false)
        StatusBarUtil.setStatusBarLightMode(this, false)
        StatusBarUtil.setTransparentStatusBar(this)

        // The holder is a singleton, so these assignments replace any listeners set elsewhere for
        // these channels until onDestroy clears them.
        PayCallbackHolder.Holder.instance.aliPayListener = MyPayListener("ali_pay")
        PayCallbackHolder.Holder.instance.wechatPayListener = MyPayListener("wechat_pay")
        PayCallbackHolder.Holder.instance.googlePayListener = MyPayListener("google_pay")
        PayCallbackHolder.Holder.instance.paypalListener = MyPayListener("paypal")

        LoginStateBus.observe(this, CameraDispatchingObserver(this, 1))
        ProductManager.productLiveData.observe(this, DispatchingObserver(this, 2))

        // When a goods-loaded event arrives, onCreateLanguageObserver fills priceText from the
        // selected goods.
        vipViewModel.goodsLoadedEvent.observe(this, ObserverRouter(::onCreateLanguageObserver, 8))

        // The emitted value is cast to Boolean and drives both the switch row and the buy button's
        // label.
        vipViewModel.freeTrialEnabled.observe(this, CallbackObserver({ enabled: Any? -> isFreeTrial.value = enabled as Boolean }, 1))

        // Loading starts only after the goods-loaded and free-trial observers are attached.
        vipViewModel.loadGoodsData()

        // Checked once, when the activity is created; a language change while the screen is open
        // is not picked up unless onCreate runs again.
        isChinese.value = LanguageUtil.getQueryLanguage() == "cn"

        setContent {

            // AnimatedContent is keyed on showFreeTry, and fadeIn with fadeOut crossfades between
            // the two views whenever that flag changes.
            AnimatedContent(targetState = showFreeTry.value, transitionSpec = { fadeIn() with fadeOut() }) {
                if (it) FreeTryView() else AllView()
            }
        }
    }

    /**
     * The loaded argument is ignored; if no goods are selected yet, priceText stays empty and the
     * tips line stays hidden.
     */
    private fun onCreateLanguageObserver(loaded: Boolean?) {
        val goodsData = vipViewModel.selectedGoods ?: return
        priceText.value = getString(R.string.document_scanner__recommend_month, goodsData.getPriceText())
    }

    /**
     * Each MyPayListener is an inner class that holds this activity, so clearing the singleton's
     * four references stops it keeping the destroyed activity reachable.
     */
    override fun onDestroy() {
        super.onDestroy()
        PayCallbackHolder.Holder.instance.aliPayListener = null
        PayCallbackHolder.Holder.instance.googlePayListener = null
        PayCallbackHolder.Holder.instance.wechatPayListener = null
        PayCallbackHolder.Holder.instance.paypalListener = null
    }

    /**
     * pageName is attached to every payment result event, whereas sourcePage (the same text) is
     * used only for the click_upgrade_now event.
     */
    private val pageName = "RecommendActivity"

    /**
     * 月度订阅
     */
    private val billingPeriod = "month"

    /**
     * 点击按钮来源
     */
    private val sourcePage = "RecommendActivity"
}
