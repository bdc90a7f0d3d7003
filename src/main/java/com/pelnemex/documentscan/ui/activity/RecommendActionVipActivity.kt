/*
 * Shows a VIP purchase page that loads products, preselects the first personal product and payment
 * type 1, and pays through AliPay or WeChat when buy is pressed. A user who is not logged in goes
 * to AccountStartUtil.start instead. Payment outcomes reach payCallback through the shared
 * PayListenerManager, and on success VIP info is reloaded after a one-second delay. The activity
 * also observes VipManager and returns to MainActivity once the user is VIP, unregistering in
 * onDestroy.
 */
package com.pelnemex.documentscan.ui.activity

import android.content.Intent
import android.text.TextUtils
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.pelnemex.auth.util.AccountStartUtil
import com.pelnemex.common.HandlerUtil
import com.pelnemex.common.logger.Logger
import com.pelnemex.common.util.ToastUtil
import com.pelnemex.documentscan.R
import com.pelnemex.documentscan.base.BaseViewBindingActivity
import com.pelnemex.documentscan.databinding.ActivityVipRecommendActionBinding
import lib.core.base.state.LoadState
import lib.core.base.util.StatusBarUtil
import lib.core.pay.PayUtil
import lib.core.pay.channel.AliPay
import lib.core.pay.channel.WeChatPay
import lib.core.pay.manager.listener.PayListenerManager
import lib.core.scan.manager.LoginManager
import lib.core.scan.manager.VipManager
import lib.core.scan.manager.vip.VipInfoLoader
import lib.core.scan.ui.payment.PaymentSelector
import lib.core.scan.ui.vip.VipViewModel
import java.util.Observable
import java.util.Observer

class RecommendActionVipActivity : BaseViewBindingActivity<ActivityVipRecommendActionBinding>(), Observer {

    private lateinit var viewModel: VipViewModel
    private val logTag = "RecommendActionVipActivity"

    override fun initData() {
        viewModel.loadProducts()
        // Type 1 is the AliPay branch in the buy handler, so that is the default until the user
        // picks another payment.
        viewModel.selectedPayment.postValue(PaymentSelector.Payment(1))
        // Paired with deleteObserver in onDestroy; update is called while the activity is
        // registered.
        VipManager.getInstance().addObserver(this)
    }

    override fun initView() {
        viewBinding.apply {
            //顶部适配
            val statusHeight = StatusBarUtil.getStatusBarHeight(this@RecommendActionVipActivity)
            (ivClose.layoutParams as ViewGroup.MarginLayoutParams).topMargin = statusHeight
            ivClose.setOnClickListener {
                onBackPressed()
            }
            tvBuyNow.setOnClickListener {
                if (!LoginManager.getInstance().isLogin()) {//检查是否登录
                    AccountStartUtil.start(this@RecommendActionVipActivity, "documentScanner")
                } else {
                    var product = ""
                    var isSub = false
                    viewModel.selectedPrice.value?.let { info ->
                        info.product_ids?.let {
                            for (proInfo in it) {
                                // Only entries with provider_type 1 count, and when several match,
                                // the last one sets both product and isSub.
                                if (proInfo.provider_type == 1) {
                                    product = proInfo.product_id.toString()
                                    isSub = proInfo.is_subscribe == 1
                                }

                            }
                        }
                        if (!TextUtils.isEmpty(product)) {
                            // Example: product "42" gives
                            // {"product":[{"product_id":"42","quantity":1}]}.
                            val json = String.format("{\"product\":[{\"product_id\":\"%s\",\"quantity\":1}]}", product)
                            Logger.d(logTag, "chinaPay productJson$json")
                            viewModel.selectedPayment.value?.also { payment ->
                                LoginManager.getInstance().userInfo?.also { userInfo ->
                                    when (payment.type) {
                                        1 -> {
                                            AliPay(this@RecommendActionVipActivity)
                                                .pay(userInfo.api_token, json, isSub, true)
                                        }
                                        2 -> {
                                            if (PayUtil.isWeChatInstalled(this@RecommendActionVipActivity)) {
                                                WeChatPay(this@RecommendActionVipActivity)
                                                    .pay(userInfo.api_token, json, "examplemerchant", "YOUR_WECHAT_APP_ID")
                                            } else {
                                                ToastUtil.showSafe(this@RecommendActionVipActivity, R.string.wechat_uninstalled)
                                            }
                                        }
                                    }
                                } ?: Logger.d(logTag, "chinaPay user info is null!")
                            } ?: ToastUtil.show(this@RecommendActionVipActivity, R.string.vip_no_selected_payment)
                        }
                    }
                }
            }
        }
        // All four listener slots on the shared manager point at one payCallback, so order, pay,
        // subscribe and result events all end up in the same handlers.
        val payListenerManager = PayListenerManager.Holder.instance
        payListenerManager.orderListener = payCallback
        payListenerManager.payListener = payCallback
        payListenerManager.subscribeListener = payCallback
        payListenerManager.resultListener = payCallback
    }

    /**
     * viewModel is lateinit, so this must run before initData and before the buy button can be
     * pressed.
     */
    override fun initViewModel() {
        viewModel = ViewModelProvider(this).get(VipViewModel::class.java)
        // The first personal product is selected automatically, which is what gives the buy
        // handler a selectedPrice to read.
        viewModel.productData.observe(this) { bean ->
            bean.products?.let {
                it.personal?.let {
                    it.getOrNull(0)?.let { info ->
                        viewModel.selectPrice(info)
                    }
                }
            }
        }

        viewModel.loadState.observe(this) {
            if (it is LoadState.Loading) {
                showLoadingDialog("", false)
            } else {
                hideLoadingDialog()
            }
        }
    }

    /**
     * CLEAR_TOP drops any activities above an existing MainActivity, and finish removes this page
     * too. Payment success and the VIP observer also leave this way.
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
    }

    /**
     * Any VipManager notification checks the VIP state, and the page is left only if the user is
     * now VIP.
     */
    override fun update(o: Observable?, arg: Any?) {
        if (VipManager.getInstance().isVip()) {
            onBackPressed()
        }
    }

    private val payCallback = object : PayListenerManager.PayCallback {
        override fun onFail(error: String?, attach: String?) {
            ToastUtil.showSafe(this@RecommendActionVipActivity, getString(R.string.key_payFail))
        }

        override fun onError() {
            ToastUtil.showSafe(this@RecommendActionVipActivity, getString(R.string.key_payFail))
        }

        override fun onCancel() {
            ToastUtil.showSafe(applicationContext, R.string.payment_pay_cancel)
        }

        // Repeats the buy handler's product lookup, using the last provider_type 1 entry. When
        // there is no selected price or no such product, it returns without a toast or reload.
        override fun onSuccess(result: String?) {
            val product = viewModel.selectedPrice.value?.let {
                var product = ""
                it.product_ids?.let {
                    for (proInfo in it) {
                        if (proInfo.provider_type == 1) {
                            product = proInfo.product_id.toString()
                        }
                    }
                }
                product
            }
            if (TextUtils.isEmpty(product)) {
                return
            }
            // Waits 1000 ms on the main thread before the toast, the VIP reload and the exit.
            HandlerUtil.getMainHandler().postDelayed({
                Logger.d(logTag, "loadVipInfo")
                ToastUtil.show(this@RecommendActionVipActivity, getString(R.string.key_paySuccess))
                VipInfoLoader.loadVipInfo()
                onBackPressed()
            }, 1000L)
        }

        override fun onStart() {
        }
    }
}
