/*
 * Shows a VIP purchase screen with a time-limited coupon and takes payment for the product the
 * user picks. The coupon window and the coupon-received flag live in SpUtils preferences, and
 * products, selection, payment type and region come from VipViewModel LiveData that the observers
 * turn into the grid, the buy-button label and the coupon panel. A buy tap goes through
 * PayBottomDialog for the overseas region, or otherwise through AliPay or WechatPay with a JSON
 * product payload. One shared payCallback is put into every PayCallbackManager slot and the screen
 * registers as a VipManager observer; onDestroy undoes both. A successful payment, or VipManager
 * reporting VIP status, leaves through onBackPressed to MainActivity.
 */
package com.pelnemex.documentscan.ui.activity

import android.content.Intent
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer as LiveDataObserver
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.pelnemex.auth.util.AccountStartUtil
import com.pelnemex.common.HandlerUtil
import com.pelnemex.common.SpUtils
import com.pelnemex.common.isTrue
import com.pelnemex.common.logger.Logger
import com.pelnemex.common.util.ToastUtil
import com.pelnemex.documentscan.R
import com.pelnemex.documentscan.account.bean.UserInfo
import com.pelnemex.documentscan.base.BaseViewBindingActivity
import com.pelnemex.documentscan.bean.ProductData
import com.pelnemex.documentscan.bean.ProductInfo
import com.pelnemex.documentscan.databinding.ActivityVipRecommendBinding
import shared.modules.auth.ui.web.WebStarter
import shared.modules.common.state.LoadState
import shared.modules.common.util.StatusBarHelper
import shared.modules.pay.PayUtil
import shared.modules.pay.channel.AliPay
import shared.modules.pay.channel.WechatPay
import shared.modules.pay.core.PayConfig
import shared.modules.pay.core.callback.PayCallbackManager
import shared.modules.pay.ui.dialog.PayBottomDialog
import shared.modules.pay.vip.PayVipManager
import shared.modules.scanner.manager.LoginManager
import shared.modules.scanner.manager.VipManager
import shared.modules.scanner.manager.event.PaySuccessNotifier
import shared.modules.scanner.ui.binder.PaymentSelection
import shared.modules.scanner.ui.binder.ProductViewBinder
import shared.modules.scanner.ui.listener.VipInfoListener
import shared.modules.scanner.ui.viewmodel.VipViewModel
import shared.modules.scanner.util.RegionUtil
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Observable
import java.util.Observer
import me.drakeet.multitype.MultiTypeAdapter
import org.json.JSONObject

/**
 * Implements java.util.Observer so VipManager notifications reach update(), which leaves the
 * screen once the user is VIP.
 */
class RecommendVipActivity : BaseViewBindingActivity<ActivityVipRecommendBinding>(), Observer {

    companion object {
        /**
         * Position in the product list that is selected automatically whenever a new list arrives.
         */
        private const val DEFAULT_INDEX = 0
    }

    private val logTag = "RecommendVipActivity"
    private lateinit var viewModel: VipViewModel

    private val productAdapter = MultiTypeAdapter()
    /**
     * Coupon value added under the "coupon" key of the domestic order JSON, but only after the
     * user has received the coupon.
     */
    private val couponCode = "AY2FWZTR"

    /**
     * viewModel is lateinit and is read here for couponDuration, hasReceivedCoupon and the binder,
     * so initViewModel must run before this method or the first access throws.
     */
    override fun initView() {
        with(viewBinding) {
            // A stored value of 0 means no coupon window has started yet, so the current time
            // becomes its start. If the stored start is older than couponDuration, the window
            // restarts now and the received flag and receive time are cleared. For example, with a
            // three-day duration and a start four days ago, the received state is wiped.
            val receiveTime = SpUtils.getLong(this@RecommendVipActivity, "sp_open_vip_time_key", 0L)
            val openVipTime = if (receiveTime == 0L) {
                val openTime = System.currentTimeMillis()
                SpUtils.putLong(this@RecommendVipActivity, "sp_open_vip_time_key", openTime)
                openTime
            } else {
                val result = System.currentTimeMillis() - receiveTime
                if (result > viewModel.couponDuration) {
                    val openTime = System.currentTimeMillis()
                    SpUtils.putLong(this@RecommendVipActivity, "sp_open_vip_time_key", openTime)
                    SpUtils.putBoolean(this@RecommendVipActivity, "sp_received_key", false)
                    SpUtils.putLong(this@RecommendVipActivity, "sp_receive_time_key", 0L)
                    openTime
                } else {
                    receiveTime
                }
            }
            val sdf = SimpleDateFormat("yyyy.MM.dd")
            // The expiry date shown is the window start plus couponDuration, formatted as
            // year.month.day.
            tvCouponDate.text = getString(R.string.vip_coupon_date, sdf.format(Date(openVipTime + viewModel.couponDuration)))
            val statusBarHeight = StatusBarHelper.getStatusBarHeight(this@RecommendVipActivity)
            val lp = ivClose.layoutParams as ViewGroup.MarginLayoutParams
            // Moves the close button down by the status bar height so the bar does not cover it.
            lp.topMargin = statusBarHeight
            ivClose.setOnClickListener(ActionClickListener(0, this@RecommendVipActivity))
            tvReceiveCoupon.visibility = if (viewModel.hasReceivedCoupon(this@RecommendVipActivity)) View.GONE else View.VISIBLE
            // The received badge is always the opposite of the receive button, so exactly one of
            // them is visible.
            ivReceived.visibility = if (tvReceiveCoupon.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            tvReceiveCoupon.setOnClickListener(CouponClickListener(this, this@RecommendVipActivity))
            // The binder must be registered before items are assigned, or the adapter cannot bind
            // ProductInfo rows.
            productAdapter.register(ProductInfo::class.java, ProductViewBinder(viewModel))
            rvPrice.apply {
                layoutManager = GridLayoutManager(this@RecommendVipActivity, 3)
                adapter = productAdapter
            }
            tvBuyNow.setOnClickListener(ActionClickListener(1, this@RecommendVipActivity))

            // 支付回调
            val callbackManager = PayCallbackManager.getInstance()
            // The same callback object goes into all four slots; onDestroy relies on this identity
            // to clear only the slots it still owns.
            callbackManager.weChatPayCallback = payCallback
            callbackManager.aliPayCallback = payCallback
            callbackManager.googlePayCallback = payCallback
            callbackManager.payPalCallback = payCallback

            PayVipManager.getInstance(applicationContext).setVipInfoListener(VipInfoListener())

            tvAutoDetail.setTextColor(resources.getColor(R.color.color_99))
            val auto_cast_detail2 = resources.getString(R.string.auto_cast_detail2)
            val auto_black_text = resources.getString(R.string.auto_black_text)
            // If the highlighted phrase is not found, indexOf returns -1 and the span falls back
            // to starting at character 0.
            val startIndex = auto_cast_detail2.indexOf(auto_black_text)
            var fromIndex = if (startIndex < 0) 0 else startIndex
            val overIndex = fromIndex + auto_black_text.length
            val color = resources.getColor(R.color.color_20)
            val spannableString = SpannableStringBuilder(auto_cast_detail2)
            spannableString.setSpan(
                AgreementLinkSpan(this, auto_black_text, color, this@RecommendVipActivity),
                fromIndex,
                overIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            tvAutoDetail.text = spannableString
            // Without LinkMovementMethod, the TextView would not pass taps to the ClickableSpan.
            tvAutoDetail.movementMethod = LinkMovementMethod.getInstance()
            includeErrorLayout.tvRefresh.setOnClickListener(ActionClickListener(2, this@RecommendVipActivity))
        }
    }

    override fun initViewModel() {
        viewModel = ViewModelProvider(this).get(VipViewModel::class.java)
        // Replaces the grid contents and selects the first product. A null personal list leaves
        // the adapter unchanged, and an empty list selects nothing.
        viewModel.productData.observe(this, LiveDataObserver<ProductData> {
            val productData = it.products
            val productList = productData?.personal
            if (productList != null) {
                productAdapter.items = productList
                productAdapter.notifyDataSetChanged()
                val product = productList.getOrNull(DEFAULT_INDEX)
                product?.apply {
                    viewModel.selectProduct(this)
                }
            }
        })
        // Loading shows a non-cancelable dialog, Error hides it and shows the retry layout, and
        // any other state hides both.
        viewModel.loadState.observe(this, LiveDataObserver<LoadState> {
            if (it is LoadState.Loading) {
                showLoadingDialog("", false)
            } else if (it is LoadState.Error) {
                hideLoadingDialog()
                viewBinding.includeErrorLayout.root.visibility = View.VISIBLE
            } else {
                viewBinding.includeErrorLayout.root.visibility = View.GONE
                hideLoadingDialog()
            }
        })
        viewModel.selectedProduct.observe(this, LiveDataObserver<ProductInfo> {
            // The price string is parsed as a float and truncated, and a missing or unparsable
            // price counts as 0. For example, a price of "29.9" becomes 29; if the coupon amount
            // is 5, the label reads ¥24.
            val vipPrice = it.price?.toFloatOrNull()?.toInt() ?: 0
            val money = (vipPrice - viewModel.getCouponAmount(this)).toString()
            // Overseas labels use the server's price_text unchanged, so the coupon is not
            // subtracted there.
            if (viewModel.isOverseas.value.isTrue()) {
                viewBinding.tvBuyNow.text = getString(R.string.key_payText) + " " + it.price_text
            } else {
                viewBinding.tvBuyNow.text = getString(R.string.key_payText) + " " + "\u00A5$money"
            }
            // Rebinds every row so the grid reflects the new selection.
            productAdapter.notifyDataSetChanged()
        })
        viewModel.isOverseas.observe(this, LiveDataObserver<Boolean> {
            // The coupon panel is shown only in the domestic layout.
            viewBinding.clCoupon.visibility = if (it) View.GONE else View.VISIBLE
        })
    }

    override fun initData() {
        // The retry button also calls this method, so a retry reloads products and resets the
        // payment type.
        viewModel.loadProducts()
        // Payment type 1 is the default, which the buy handler sends to AliPay.
        viewModel.selectedPayment.postValue(PaymentSelection.Payment(1))
        VipManager.getInstance().addObserver(this)
        // Every region other than "hk" counts as overseas. postValue delivers the value to
        // observers asynchronously on the main thread.
        viewModel.isOverseas.postValue("hk" != RegionUtil.getRegion())
    }

    /**
     * Returns to MainActivity with CLEAR_TOP and finishes this screen. The close button, the VIP
     * update and a successful payment all leave this way too.
     */
    override fun onBackPressed() {
        val intent = Intent(this, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        VipManager.getInstance().deleteObserver(this)
        val callbackManager = PayCallbackManager.getInstance()
        // A slot is nulled only if it still holds this screen's callback, so a callback installed
        // later by another screen stays in place.
        if (callbackManager.weChatPayCallback === payCallback) callbackManager.weChatPayCallback = null
        if (callbackManager.aliPayCallback === payCallback) callbackManager.aliPayCallback = null
        if (callbackManager.googlePayCallback === payCallback) callbackManager.googlePayCallback = null
        if (callbackManager.payPalCallback === payCallback) callbackManager.payPalCallback = null
    }

    /**
     * Runs on every VipManager notification but leaves the screen only when isVip() is true.
     */
    override fun update(o: Observable?, arg: Any?) {
        if (VipManager.getInstance().isVip()) {
            onBackPressed()
        }
    }

    /**
     * index selects the action: 0 closes, 1 buys, 2 retries loading, and any other value does
     * nothing.
     */
    internal class ActionClickListener(private val index: Int, private val activity: RecommendVipActivity) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            when (index) {
                0 -> activity.onBackPressed()
                1 -> {
                    val loginManager = LoginManager.getInstance()
                    // A user who is not logged in is sent to login, and no purchase starts.
                    if (!loginManager.isLogin()) {
                        // 登录
                        AccountStartUtil.startLogin(activity, "documentScanner")
                        return
                    }
                    // With no selected product, the tap is ignored without any message.
                    val product = activity.viewModel.selectedProduct.value ?: return
                    val productData = activity.viewModel.productData.value
                    // The payment path depends on the region in the loaded product data, not on
                    // the isOverseas LiveData.
                    if ("overseas" == productData?.region) {
                        // 海外版
                        var apple_pid: String = ""
                        var google_pid: String = ""
                        var google_sub_state: Boolean = false
                        // Entries with provider_type 3 set productId and the subscribe flag, and
                        // entries with provider_type 2 set googleProductId. If several entries
                        // share a type, the last one wins; if none match, the ids stay empty.
                        product.product_ids?.forEach {
                            if (it.provider_type == 3) {
                                apple_pid = it.product_id.toString()
                                google_sub_state = it.is_subscribe == 1
                            }
                            if (it.provider_type == 2) {
                                google_pid = it.product_id.toString()
                            }
                        }
                        val supportFragmentManager = activity.supportFragmentManager
                        val userManager = LoginManager.getInstance()
                        val userId: UserInfo?
                        if (userManager.userInfo != null) {
                            userId = userManager.userInfo
                            val builder = PayConfig()
                            builder.identityToken = userId!!.identity_token
                            builder.showProduct = true
                            builder.showGoogleProduct = true
                            builder.googleProductId = google_pid
                            builder.productId = apple_pid
                            builder.priceText = product.price_text
                            builder.subscribe = google_sub_state

                            val user = userId.user
                            val userIdText = user.user_id ?: ""
                            // An empty or null user_id leaves builder.userId unset.
                            if (userIdText.isNotEmpty()) {
                                builder.userId = userIdText
                            }

                            val dialogFragment = PayBottomDialog()
                            if (!dialogFragment.isVisible) {
                                dialogFragment.useCustomConfig = true
                                dialogFragment.payConfig = builder
                                dialogFragment.payListener = null
                                dialogFragment.show(supportFragmentManager, "PayBottomDialog")
                            }
                        } else {
                            Logger.d(activity.logTag, "overseaPay user info is null!")
                        }
                    } else {
                        // 国内版
                        var payType = ""
                        var isSubscribe = false
                        // Only entries with provider_type 1 are used; if none exist, payType stays
                        // empty and the tap does nothing.
                        product.product_ids?.forEach { it ->
                            if (it.provider_type == 1) {
                                payType = it.product_id.toString()
                                isSubscribe = it.is_subscribe == 1
                            }
                        }
                        if (TextUtils.isEmpty(payType).not()) {
                            // Builds one product with quantity 1. When the coupon has been
                            // received, the JSON is parsed and a "coupon" key is added next to
                            // "product".
                            val json = """{"product":[{"product_id":"${payType}","quantity":1}]}"""
                            val tempProductJson = if (activity.viewModel.hasReceivedCoupon(activity)) {
                                StringBuilder(json).run {
                                    val jsonObject = JSONObject(this.toString())
                                    jsonObject.put("coupon", activity.couponCode)
                                    jsonObject.toString()
                                }
                            } else {
                                json
                            }

                            Logger.d(activity.logTag, "chinaPay productJson$tempProductJson")

                            // Type 1 pays through AliPay with the subscribe flag, and type 2 pays
                            // through WeChat only if it is installed, otherwise showing a toast.
                            // Other types do nothing, and a null selection shows the "no payment
                            // selected" toast.
                            val payState = activity.viewModel.selectedPayment.value
                            payState?.apply {
                                val userManager = LoginManager.getInstance()
                                val userId: UserInfo?
                                if (userManager.userInfo != null) {
                                    userId = userManager.userInfo
                                    when (payState.type) {
                                        1 -> AliPay(activity)
                                            .pay(userId!!.api_token, tempProductJson, isSubscribe, true)
                                        2 -> {
                                            if (PayUtil.isWechatInstalled(activity)) {
                                                val api = WechatPay(activity)
                                                api.pay(
                                                    userId!!.api_token,
                                                    tempProductJson,
                                                    "samplevendor",
                                                    "YOUR_WECHAT_APP_ID"
                                                )
                                            } else {
                                                // toast
                                                ToastUtil.showSafe(
                                                    activity,
                                                    R.string.wechat_uninstalled
                                                )
                                            }
                                        }
                                        else -> {}
                                    }
                                } else {
                                    Logger.d(activity.logTag, "chinaPay user info is null!")
                                }
                            } ?: ToastUtil.show(activity, R.string.vip_no_selected_payment)
                        }
                    }
                }
                2 -> {
                    // Reruns initData; addObserver on java.util.Observable ignores an observer
                    // that is already registered, so repeated retries do not add duplicates.
                    activity.initData()
                }
                else -> {

                }
            }
        }
    }

    /**
     * Opens the renewal-instructions web page, using the highlighted phrase as its title.
     */
    internal class AgreementLinkSpan(
        private val binding: ActivityVipRecommendBinding,
        private val text: String,
        private val color: Int,
        private val activity: RecommendVipActivity
    ) : ClickableSpan() {
        override fun onClick(widget: View) {
            WebStarter.start(activity, text, "https://www.scanner.example/faq/android-scanner-automatic-renewal-instructions.html?isapp=1&nocache=1")
        }

        /**
         * super is not called, so the link uses only the given color and gets no default underline
         * or link color.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.color = color
            binding.tvAutoDetail.postInvalidate()
        }
    }

    /**
     * Saves the coupon as received along with the time, swaps the button for the badge, and feeds
     * the current product back to selectProduct so the price label can be recomputed with the
     * coupon.
     */
    internal class CouponClickListener(
        private val binding: ActivityVipRecommendBinding,
        private val activity: RecommendVipActivity
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            SpUtils.putBoolean(activity, "sp_received_key", true)
            SpUtils.putLong(activity, "sp_receive_time_key", System.currentTimeMillis())
            v!!.visibility = View.GONE
            binding.ivReceived.visibility = View.VISIBLE
            activity.productAdapter.notifyDataSetChanged()
            activity.viewModel.selectedProduct.value?.let { activity.viewModel.selectProduct(it) }
        }
    }

    /**
     * One instance is shared by every payment channel for as long as this activity exists.
     */
    private val payCallback: PayCallbackManager.PayCallback = object : PayCallbackManager.PayCallback {
        override fun onStart() {

        }

        // Failure and error show the same toast, and the code and message are not shown.
        override fun onFail(code: String?, message: String?) {
            ToastUtil.showSafe(this@RecommendVipActivity, getString(R.string.key_payFail))
        }

        override fun onError() {
            ToastUtil.showSafe(this@RecommendVipActivity, getString(R.string.key_payFail))
        }

        // Requests fresh VIP info when a user with user details is logged in. It then posts the
        // toast, the pay-success broadcast and the exit to the main handler so these run on the
        // main thread.
        override fun onSuccess(orderId: String?) {
            // 刷新会员信息
            val loginManager = LoginManager.getInstance()
            if (loginManager.userInfo != null) {
                val user = loginManager.userInfo!!.user
                if (user != null) {
                    PayVipManager.getInstance(this@RecommendVipActivity).loadVipInfo(
                        loginManager.userInfo?.identity_token ?: "",
                        user.user_id
                    )
                }
            }

            // 处理成功
            HandlerUtil.getMainHandler().post {
                Logger.d(logTag, "loadVipInfo")
                ToastUtil.show(this@RecommendVipActivity, getString(R.string.key_paySuccess))
                PaySuccessNotifier.notifyPaySuccess()
                onBackPressed()
            }
        }

        override fun onCancel() {
            // Uses the application context, so the toast does not depend on this activity still
            // being alive.
            ToastUtil.showSafe(applicationContext, R.string.payment_pay_cancel)
        }
    }

}
