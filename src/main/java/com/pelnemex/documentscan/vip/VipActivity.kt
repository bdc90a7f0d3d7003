/*
 * Shows the membership purchase screen: an auto-advancing banner pager, a list of goods fed by
 * ProductManager and VipViewModel, and a buy button that opens PayBottomDialog. The dialog gets
 * overseas or domestic parameters depending on AppConfig.distribution().isOverseas. initView
 * registers one MyPayListener per pay channel in the shared PayCallbacks holder, and onDestroy
 * clears them. Those listeners send tracking events, show at most one result toast per tap through
 * isToast, and ask the view model to reload; a dialogState status of 1 closes the screen. The
 * banner Timer runs between onResume and onPause and is paused while the user drags.
 */
package com.pelnemex.documentscan.vip

import com.pelnemex.payment.bean.ProductBean
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import app.model.ShareParams
import app.model.ShareResult
import app.pay.callback.PayCallbacks
import app.pay.dialog.PayBottomDialog
import app.tracking.UserBehaviorTracker
import web.WebPageLauncher
import com.pelnemex.common.business.api.AppConfig
import com.pelnemex.common.isTrue
import com.pelnemex.common.logger.Logger
import com.pelnemex.common.safeStartActivity
import com.pelnemex.common.util.ToastUtil
import com.pelnemex.documentscan.R
import com.pelnemex.documentscan.databinding.LightpdfAtivityVipNewBinding
import com.pelnemex.documentscan.utils.notifyAdapterChanged
import com.pelnemex.documentscan.utils.ContextUtils
import com.pelnemex.documentscan.utils.designUnitsToPx
import com.pelnemex.mvvmframework.BaseViewBindingActivity
import com.pelnemex.payment.api.manager.GooglePayOrderManager
import com.pelnemex.payment.api.manager.ProductManager
import com.pelnemex.payment.bean.GoodsData
import com.drakeet.multitype.MultiTypeAdapter
import com.google.gson.Gson
import com.dratalor.accountui.util.AccountStartUtil
import com.dratalor.commondata.LoginDataManager
import com.zhy.http.okhttp.model.State
import java.util.Timer
import java.util.TimerTask

class VipActivity : BaseViewBindingActivity<LightpdfAtivityVipNewBinding>() {
    companion object {
        private const val TAG = "VipActivity"
        private const val EXTRA_SOURCE = "extra_source"

        /**
         * The source string travels as an intent extra and becomes the tracking source for the
         * page-start and pay-result events.
         */
        fun start(context: Context, source: String) {
            val intent = Intent(context, VipActivity::class.java)
            intent.putExtra(EXTRA_SOURCE, source)
            context.safeStartActivity(intent)
        }
    }

    enum class PayGoodsType(val event: String) {
        SIX_YEAR("buy_3_get_3_free"),
        YEAR("year"),
        MONTH("month"),
        WEEK("week"),
    }

    private val viewModel by viewModels<VipViewModel>()
    /**
     * Set false on each buy tap and true by the first success or failure toast, so one attempt
     * shows at most one result toast even if several callbacks arrive.
     */
    private var isToast = false
    /**
     * Holds the payMethod of the listener whose onStart ran last.
     */
    private var payFrom: String? = null
    private val priceAdapter = MultiTypeAdapter()
    /**
     * Built lazily because it needs getString, which requires the activity's resources. It holds
     * four fixed pages, each with a title and two description strings joined by a newline. The
     * Timer wraps using items.size, so a page added here joins the rotation without other changes.
     */
    private val bannerAdapter by lazy {
        MultiTypeAdapter().apply {
            register(
                VipBannerAdapter.VipBannerData::class.java,
                VipBannerAdapter()
            )
            val bannerData = mutableListOf<VipBannerAdapter.VipBannerData>()
            bannerData.add(
                VipBannerAdapter.VipBannerData(
                    R.drawable.ds__vip_banner_bg_1,
                    getString(R.string.document_scanner__vip_banner_title_1),
                    getString(R.string.document_scanner__vip_banner_desc_1) + "\n" + getString(R.string.document_scanner__vip_banner_desc_second_1),
                )
            )
            bannerData.add(
                VipBannerAdapter.VipBannerData(
                    R.drawable.ds__vip_banner_bg_2,
                    getString(R.string.document_scanner__vip_banner_title_2),
                    getString(R.string.document_scanner__vip_banner_desc_2) + "\n" + getString(R.string.document_scanner__vip_banner_desc_second_2)
                )
            )
            bannerData.add(
                VipBannerAdapter.VipBannerData(
                    R.drawable.ds__vip_banner_bg_3,
                    getString(R.string.document_scanner__vip_banner_title_3),
                    getString(R.string.document_scanner__vip_banner_desc_3) + "\n" + getString(R.string.document_scanner__vip_banner_desc_second_3),
                )
            )
            bannerData.add(
                VipBannerAdapter.VipBannerData(
                    R.drawable.ds__vip_banner_bg_4,
                    getString(R.string.document_scanner__vip_banner_title_4),
                    getString(R.string.document_scanner__vip_banner_desc_4) + "\n" + getString(R.string.document_scanner__vip_banner_desc_second_4)
                )
            )
            items = bannerData
        }
    }

    /**
     * A missing extra falls back to an empty string, so source is never null in the tracking
     * calls.
     */
    override fun initVariables(intent: Intent) {
        super.initVariables(intent)
        source = intent.getStringExtra(EXTRA_SOURCE) ?: ""
        Log.d(TAG, "initVariables source:$source")
    }

    private var source = ""

    /**
     * Fixed label sent with click_upgrade_now, where the other pay events use source instead.
     */
    private val baseSource = "vip_page"

    override fun initView() {
        UserBehaviorTracker.trackEvent("start_vip_page", source)
        startTime = System.currentTimeMillis()
        viewBinding.apply {
            ivBack.setImageResource(R.drawable.ds__vip_back)
            ivBack.setOnClickListener { onBackPressed() }
            vpBanner.adapter = bannerAdapter
            // Selecting a page moves the dot indicator. Dragging stops the timer so auto-advance
            // does not fight the finger, and idle restarts it. The settling state is ignored, and
            // startTimer does nothing if a timer already exists.
            vpBanner.registerOnPageChangeCallback(object :
                ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    viewBinding.mbvDot.setPosition(position)
                }

                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                    when (state) {
                        ViewPager2.SCROLL_STATE_IDLE -> startTimer()
                        ViewPager2.SCROLL_STATE_DRAGGING -> stopTimer()
                    }
                }
            })
            // Margins are set only when the parent uses ConstraintLayout params; otherwise the
            // layout's own values stay. designUnitsToPx converts the design-unit numbers to
            // pixels.
            val dotLayoutParams = viewBinding.mbvDot.layoutParams
            if (dotLayoutParams is ConstraintLayout.LayoutParams) {
                dotLayoutParams.marginStart = 24.designUnitsToPx()
                dotLayoutParams.bottomMargin = 54.designUnitsToPx()
            }

            val vBottomBackLayoutParams = viewBinding.vBottomBg.layoutParams
            if (vBottomBackLayoutParams is ConstraintLayout.LayoutParams) {
                vBottomBackLayoutParams.topMargin = 252.designUnitsToPx()
            }

            // VipGoodsAdapter is given the view model, which also holds the selectedGoods that the
            // buy button reads.
            priceAdapter.register(GoodsData::class.java, VipGoodsAdapter(viewModel))
            rvProduct.layoutManager = LinearLayoutManager(this@VipActivity)
            rvProduct.adapter = priceAdapter
            // A user with null login data or an empty user_id is sent to the account screen
            // instead of paying. A logged-in user on a build where ContextUtils.isHuaweiBuild() is
            // true must first tick the consent box. Without selected goods the tap does nothing.
            tvBuyVip.setOnClickListener {
                val userData = LoginDataManager.currentData
                val isEmpty = userData?.user_id.isNullOrEmpty()
                if (!isEmpty) {
                    if (ContextUtils.isHuaweiBuild() && !ivHuaweiCheckbox.isSelected) {
                        ToastUtil.showCenter(
                            this@VipActivity,
                            "需点击下方同意自动续费说明。"
                        )
                        return@setOnClickListener
                    }
                    val selectedGoods = viewModel.selectedGoods ?: return@setOnClickListener
                    // Reset before pay so the result of this attempt can show its toast once.
                    isToast = false
                    pay(selectedGoods)
                } else {
                    AccountStartUtil.init(
                        this@VipActivity,
                        "document_scanner"
                    )
                }
            }
            // Requests the products again; the requestState observer hides the error layout once
            // the state is no longer Error.
            includeErrorLayout.tvRefresh.setOnClickListener {
                initData()
            }
            // Listeners are placed in the holder here, before any pay can start, so every pay
            // result reaches MyPayListener.
            registerCallback()
            registerCheckGooglePlayOrder()
            // Consent branch: a checkbox plus agreement text with two tappable phrases replaces
            // the plain renewal link.
            if (ContextUtils.isHuaweiBuild()) {
                ivHuaweiCheckbox.setOnClickListener {
                    ivHuaweiCheckbox.isSelected = !ivHuaweiCheckbox.isSelected
                }
                llHuaweiLayout.visibility = View.VISIBLE
                tvSaasDesc.visibility = View.GONE
                val desc1 = "我同意《会员服务协议》、《自动续费说明》"
                val textDesc1 = "会员服务协议"
                // indexOf returns -1 when a phrase is absent, and the checks below then skip its
                // spans. If a phrase started at index 3 with length 6, its span would cover
                // characters 3 up to 9, end excluded.
                val startDesc1 = desc1.indexOf(textDesc1)
                val endDesc1 = startDesc1 + textDesc1.length
                val textDesc2 = "自动续费说明"
                val startDesc2 = desc1.indexOf(textDesc2)
                val endDesc2 = startDesc2 + textDesc2.length
                val spanDesc = SpannableString(desc1)
                if (startDesc1 != -1) {
                    // Each phrase gets a color span and a clickable span over the same range.
                    // SPAN_INCLUSIVE_EXCLUSIVE lets text inserted at the start join the span, but
                    // not text inserted at the end.
                    spanDesc.setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(
                                this@VipActivity,
                                R.color.color_blue
                            )
                        ),
                        startDesc1,
                        endDesc1,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    spanDesc.setSpan(
                        object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                WebPageLauncher.open(
                                    this@VipActivity,
                                    "会员服务协议",
                                    "https://docs.example/scanner-vip-agreement?isapp=1#C4",
                                    false
                                )
                            }

                            // Skipping super leaves out the default link styling, so there is no
                            // underline and the ForegroundColorSpan color stays.
                            override fun updateDrawState(ds: TextPaint) {
                                ds.isUnderlineText = false
                            }
                        },
                        startDesc1,
                        endDesc1,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
                if (startDesc2 != -1) {
                    spanDesc.setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(
                                this@VipActivity,
                                R.color.color_blue
                            )
                        ),
                        startDesc2,
                        endDesc2,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    spanDesc.setSpan(
                        object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                WebPageLauncher.open(
                                    this@VipActivity,
                                    textDesc2,
                                    getString(R.string.ds__auto_desc_url),
                                    false
                                )
                            }

                            override fun updateDrawState(ds: TextPaint) {
                                ds.isUnderlineText = false
                            }
                        },
                        startDesc2,
                        endDesc2,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
                // The base color applies to the text outside the spans. LinkMovementMethod is what
                // lets the ClickableSpans receive taps, and the white highlight color sets how a
                // tapped span is tinted.
                tvHuaweiDesc.alpha = 1f
                tvHuaweiDesc.setTextColor(Color.parseColor("#7f2D2D33"))
                tvHuaweiDesc.setText(spanDesc)
                tvHuaweiDesc.highlightColor = Color.WHITE
                tvHuaweiDesc.movementMethod = LinkMovementMethod.getInstance()
            } else {
                // Without the consent box, a single text view opens the auto-renewal page and uses
                // its own text as the page title.
                llHuaweiLayout.visibility = View.GONE
                tvSaasDesc.text = getString(R.string.auto_cast_title)
                tvSaasDesc.visibility = View.VISIBLE
                tvSaasDesc.setOnClickListener {
                    val agreementUrl = getString(R.string.ds__auto_desc_url)
                    WebPageLauncher.open(
                        this@VipActivity,
                        tvSaasDesc.text.toString(),
                        agreementUrl,
                        false
                    )
                }
            }
        }
    }

    override fun initViewModel() {
        viewModel.dialogState.observe(this) {
            Logger.d("vipLiveData isVip:${it?.status}")
            // Status 1 closes the screen, and the loading dialog is hidden first so it does not
            // outlive the activity. A logout posts null.
            if (it?.status == 1) {
                hideLoadingDialog()
                finish()
            }
        }
        // Each product emitted by ProductManager refills the price list through onProductSelected.
        ProductManager.productLiveData.observe(this) { product -> onProductSelected(product) }

        // Recomputes the tips and the button label for the selected goods. Example: overseas,
        // canBuy true and periodType monthly give showSubText true, visible retry tips, the
        // three-day text with the month price, and the free-trial button label. Monthly goods that
        // are not eligible get the free-try cancel tip. Non-subscription goods get the three-year
        // tip, and the rest get the yearly cancel tip with the price.
        viewModel.payTrigger.observe(this) {
            val selectedGoods = viewModel.selectedGoods ?: return@observe
            val showSubText =
                (viewModel.canBuy.value.isTrue() && selectedGoods.periodType == "monthly" && AppConfig.distribution().isOverseas)
            val isSaas = AppConfig.distribution().isOverseas
            // INVISIBLE rather than GONE keeps the space reserved, so the layout does not shift
            // when goods change.
            viewBinding.tvRetryTips.visibility =
                if (showSubText) View.VISIBLE else View.INVISIBLE
            viewBinding.tvRetryCancel.visibility =
                if (isSaas) View.VISIBLE else View.INVISIBLE
            viewBinding.tvRetryCancel.text = if (selectedGoods.periodType == "monthly" && showSubText) {
                getString(
                    R.string.document_scanner__recommend_buy_three_day_tips,
                    getString(R.string.document_scanner__recommend_month, selectedGoods.priceText)
                )
            } else if (selectedGoods.periodType == "monthly") {
                getString(R.string.ds__free_try_cancel_tips, selectedGoods.priceText)
            } else if (!selectedGoods.isSubscription) {
                getString(R.string.lightpdf__three_year_tips)
            } else {
                getString(R.string.ds__year_cancel_tips, selectedGoods.priceText)

            }
            viewBinding.tvBuyVip.text =
                if (showSubText) {
                    getString(R.string.lightpdf__user_free)
                } else {
                    getString(R.string.key_payText)
                }
        }
        // Loading shows a dialog that cannot be cancelled. Error hides it and shows the retry
        // layout, and any other state hides both.
        viewModel.requestState.observe(this) {
            when (it) {
                is State.Loading -> {
                    showLoadingDialog(msg = "", cancelable = false)
                }

                is State.Error -> {
                    hideLoadingDialog()
                    viewBinding.includeErrorLayout.root.visibility = View.VISIBLE
                }

                else -> {
                    viewBinding.includeErrorLayout.root.visibility = View.GONE
                    hideLoadingDialog()
                }
            }
        }
    }

    /** The loaded goods: fills the price list and selects the first goods. */
    fun onProductSelected(product: ProductBean?) {
            // A null product is ignored. canBuy is posted even when the goods list is empty, but
            // the list and the selection change only for a non-empty personal list. selectedGoods
            // is set at once, while payTrigger is posted, so its observer runs later and reads the
            // new selection.
            product ?: return
            viewModel.canBuy.postValue(product.buyStatus == 0)
            val personal = product.goods?.personal
            if (personal.isNullOrEmpty()) {
                return
            }
            viewModel.selectedGoods = personal.getOrNull(0)
            priceAdapter.items = personal
            viewModel.payTrigger.postValue(true)
            priceAdapter.notifyAdapterChanged()
    }

    /**
     * Clears the channel listeners so the shared holder keeps no listeners tied to this destroyed
     * activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterCallback()
    }

    override fun isStatusBarTranslucent() = true

    override fun isStatusBarDark() = false

    override fun isFitSystem() = false


    override fun onBackPressed() {
        finish()
    }

    /**
     * The timer stops while the screen is not in the foreground and starts again in onResume.
     */
    override fun onPause() {
        super.onPause()
        stopTimer()
    }

    override fun onResume() {
        super.onResume()
        startTimer()
    }

    /**
     * Also used by the retry button on the error layout.
     */
    override fun initData() {
        viewModel.refreshProduct()
    }

    /**
     * Both paths get the goods and its subscription flag; only the distribution setting picks
     * which parameter type and dialog mode are used.
     */
    private fun pay(requestData: GoodsData) {
        if (AppConfig.distribution().isOverseas) {
            overseaPay(supportFragmentManager, requestData, requestData.isSubscription)
        } else {
            chinaPay(supportFragmentManager, requestData, requestData.isSubscription)
        }
    }

    /**
     * Label for tracking: a yearly subscription gives "year", any other subscription gives
     * "month", a one-time purchase gives "buy_2_get_3", and no selection gives an empty string.
     */
    private fun getPayTypeForLog(): String {
        val item = viewModel.selectedGoods ?: return ""
        return if (item.isSubscription) {
            if (item.periodType == "yearly") "year" else "month"
        } else {
            "buy_2_get_3"
        }
    }

    /**
     * Needs both a goodsId and an api_token and logs then returns without either; user_id is
     * optional and fills title only when non-empty. The dialog's payListener is null, so results
     * arrive only through the PayCallbacks holder listeners.
     */
    private fun overseaPay(fm: FragmentManager, requestData: GoodsData, isSubscription: Boolean) {
        val sku = requestData.goodsId
        if (sku == null) {
            Logger.d(TAG, "overseaPay goodsId is null!")
            return
        }
        val idToken = LoginDataManager.currentData?.api_token
        if (idToken == null) {
            Logger.d(TAG, "overseaPay idToken is null!")
            return
        }
        val userId = LoginDataManager.currentData?.user_id
        val shareResult = ShareResult().apply {
            label = idToken
            id = sku
            url = requestData.priceText
            visible = true
            enabled = isSubscription
            if (!userId.isNullOrEmpty()) {
                this.title = userId
            }
        }
        val dialog = PayBottomDialog()
        if (dialog.isVisible) {
            return
        }
        dialog.apply {
            this.isOverseas = true
            this.overseasPayParams = shareResult
            this.payListener = null
        }
        dialog.show(fm, "PayBottomDialog")
    }

    /**
     * Same goodsId check as overseaPay, but a missing token returns without a log. The parameters
     * carry the app id from ThirdPartyAppIds as title and clear subtitle.
     */
    private fun chinaPay(
        fm: FragmentManager,
        requestData: GoodsData,
        isSubscription: Boolean
    ) {
        val sku = requestData.goodsId
        if (sku == null) {
            Logger.d(TAG, "chinaPay goodsId is null!")
            return
        }
        val idToken =
            LoginDataManager.currentData?.api_token ?: return
        val shareResult = ShareParams().apply {
            label = idToken
            id = sku
            visible = true
            enabled = isSubscription
            subtitle = null
            title = com.pelnemex.documentscan.ThirdPartyAppIds.wechatId
            url = requestData.priceText
        }
        val dialog = PayBottomDialog()
        if (dialog.isVisible) {
            return
        }
        dialog.apply {
            this.isOverseas = false
            this.chinaPayParams = shareResult
            this.payListener = null
        }
        dialog.show(fm, "PayBottomDialog")
    }

    /**
     * One listener per channel, each tagged with the payMethod string used in every tracking event
     * it sends.
     */
    private fun registerCallback() {
        PayCallbacks.PayCallbackHolder.instance.let {
            it.aliPayListener = MyPayListener("ali_pay")
            it.wechatPayListener = MyPayListener("wechat_pay")
            it.googlePayListener = MyPayListener("google_pay")
            it.payPalListener = MyPayListener("paypal")
        }
    }

    /**
     * After an order upload succeeds, the view model reloads in the background; an upload error is
     * only logged.
     */
    private fun registerCheckGooglePlayOrder() {
        GooglePayOrderManager.getInstance(applicationContext).setCallback(object :
            GooglePayOrderManager.UploadCallback {
            override fun onUploadSuccess() {
                viewModel.loadInBackground()
            }

            override fun onUploadError(errorJson: String) {
                Logger.e("onUploadFail: $errorJson")
            }

        })
    }

    /**
     * Set to null so the holder keeps no reference to this activity's listeners once the screen is
     * gone.
     */
    private fun unregisterCallback() {
        PayCallbacks.PayCallbackHolder.instance.let {
            it.aliPayListener = null
            it.googlePayListener = null
            it.wechatPayListener = null
            it.payPalListener = null
        }
    }

    /**
     * Shape of the JSON errMsg parsed in onFail. All parameters have defaults, so Kotlin gives the
     * class a no-argument constructor.
     */
    data class PayErrorMessageData(
        val code: Int = 0,
        val message: String? = null,
        val error: String? = null
    )

    // Tracks payment events for one pay method and shows the result toasts
    inner class MyPayListener(val payMethod: String) : PayCallbacks.PayCallback {

        /**
         * Records payFrom and sends a click event under baseSource and a start_pay event under
         * source; both carry the pay_type of the current selection.
         */
        override fun onStart() {
            Logger.d("payListener onStart from：$payMethod")
            payFrom = payMethod
            val payType = getPayTypeForLog()
            UserBehaviorTracker.trackEvent("click_upgrade_now", baseSource, payType, payMethod)
            UserBehaviorTracker.trackEvent(
                "start_pay",
                source,
                "vip_pay_result",
                payMethod,
                mutableMapOf<String, String>().apply {
                    put("pay_type", payType)
                }
            )
        }

        /**
         * Posts refreshEvent, tracks success, shows the success toast only if none was shown for
         * this attempt, then reloads membership data in the background.
         */
        override fun onSuccess(transactionId: String?) {
            viewModel.refreshEvent.postValue(true)
            Logger.d("payListener onSuccess transactionId:$transactionId isToast:$isToast")
            UserBehaviorTracker.trackEvent(
                "pay_success",
                source,
                "vip_pay_result",
                payMethod,
                mutableMapOf<String, String>().apply {
                    put("pay_type", getPayTypeForLog())
                }
            )
            if (!isToast) {
                isToast = true
                // The toast goes through ContextUtils.runOnMainThread, so it does not depend on
                // which thread calls the pay callback.
                ContextUtils.runOnMainThread(this@VipActivity) {
                    ToastUtil.showCenter(this@VipActivity, getString(R.string.key_paySuccess))
                }
            }
            Logger.d(TAG, "loadVipInfo")
            viewModel.loadInBackground()
        }

        /**
         * A cancel is tracked but shows no toast and leaves isToast unchanged.
         */
        override fun onCancel() {
            viewModel.refreshEvent.postValue(true)
            Logger.d("payListener onCancel")
            UserBehaviorTracker.trackEvent(
                "pay_cancel",
                source,
                "vip_pay_result",
                payMethod,
                mutableMapOf<String, String>().apply {
                    put("pay_type", getPayTypeForLog())
                }
            )
        }

        /**
         * The failure event's error_message joins the selected goodsId, the transactionId and
         * errMsg into one string.
         */
        override fun onFail(transactionId: String?, errMsg: String?) {
            viewModel.refreshEvent.postValue(true)
            Logger.d(
                "payListener onFail transactionId:$transactionId errMsg:$errMsg isToast:$isToast"
            )
            UserBehaviorTracker.trackEvent(
                "pay_failed",
                source,
                "vip_pay_result",
                payMethod,
                mutableMapOf<String, String>().apply {
                    put("pay_type", getPayTypeForLog())
                    put(
                        "error_message",
                        "goodId:${viewModel.selectedGoods?.goodsId} transactionId:$transactionId errMsg:$errMsg"
                    )
                }
            )
            if (!isToast) {
                isToast = true
                ContextUtils.runOnMainThread(this@VipActivity) {
                    ToastUtil.showCenter(this@VipActivity, getString(R.string.lightpdf__pay_fail))
                    // The generic failure toast comes first. A JSON errMsg such as
                    // {"code":1,"message":"x"} then adds a toast ending in detail:x. Gson returns
                    // null for a null errMsg, which ends the block, and malformed JSON throws and
                    // is caught, so only the first toast stays.
                    try {
                        val errorData = Gson().fromJson(errMsg, PayErrorMessageData::class.java)
                        errorData ?: return@runOnMainThread
                        ToastUtil.showCenter(
                            this@VipActivity,
                            getString(R.string.lightpdf__network_error) + "\n" + "detail:${errorData.message}"
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }

        /**
         * A failure before payment starts is tracked as pay_failed with a fixed message and shows
         * no toast.
         */
        override fun onStartFail() {
            viewModel.refreshEvent.postValue(true)
            Logger.d("payListener onStartFail")
            UserBehaviorTracker.trackEvent(
                "pay_failed",
                source,
                "vip_pay_result",
                payMethod,
                mutableMapOf<String, String>().apply {
                    put("pay_type", getPayTypeForLog())
                    put(
                        "error_message",
                        "start pay fail!"
                    )
                }
            )
        }
    }

    /**
     * timer is null whenever no rotation is scheduled, which is how startTimer avoids stacking
     * timers across onResume and idle callbacks.
     */
    private var timer: Timer? = null
    private var startTime: Long = 0
    fun startTimer() {
        if (timer == null) {
            timer = Timer()
            timer?.schedule(object : TimerTask() {
                override fun run() {
                    // Runs on the Timer thread every 3000 ms, the first time 3000 ms after
                    // scheduling. Wraps past the last page: with four items, index 3 gives 4,
                    // which is above 3, so it resets to 0. The page change itself is posted
                    // through runOnUiThread.
                    var position = viewBinding.vpBanner.currentItem + 1
                    if (position > bannerAdapter.items.size - 1) {
                        position = 0
                    }
                    val finalPosition = position
                    runOnUiThread {
                        viewBinding.vpBanner.currentItem = finalPosition
                    }
                }
            }, 3000, 3000)
        }
    }

    /**
     * A cancelled Timer cannot be scheduled again, so timer is cleared and the next startTimer
     * creates a new one.
     */
    fun stopTimer() {
        timer?.cancel()
        timer = null
    }


}
