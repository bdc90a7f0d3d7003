/*
 * Screen for buying a VIP plan. The view model loads prices and a default is picked. A buy tap
 * builds a one-item product JSON from the selected price and starts a payment through ChinaPay.
 * The screen closes after a successful payment, or when VipManager reports that the user is VIP.
 * The viewModel field is assigned in initViewModel, so that must run before initData or any buy
 * tap. PayManager's four listener slots and the VipManager observer are registered here and
 * released in onDestroy.
 */
package com.pelnemex.documentscan.ui.activity.vip

import android.text.TextUtils
import androidx.lifecycle.ViewModelProvider
import com.pelnemex.auth.util.AccountStartUtil
import com.pelnemex.common.HandlerUtil
import com.pelnemex.common.logger.Logger
import com.pelnemex.common.util.ToastUtil
import com.pelnemex.documentscan.R
import com.pelnemex.documentscan.base.BaseViewBindingActivity
import com.pelnemex.documentscan.databinding.ActivityVipActionBinding
import com.pelnemex.documentscan.view.widget.NormalTitleBar2
import lib.base.account.manager.LoginManager
import lib.base.account.manager.VipManager
import lib.base.account.manager.cache.VipCacheUtil
import lib.base.account.ui.viewmodel.VipViewModel
import lib.base.mvvm.state.LoadState
import lib.base.pay.china.ChinaPay
import lib.base.pay.core.manager.PayManager
import java.util.Observable
import java.util.Observer

class VipActionActivity : BaseViewBindingActivity<ActivityVipActionBinding>(), Observer {

    private val logTag = "VipActivity"

    /**
     * Any access before initViewModel assigns it throws UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: VipViewModel


    override fun initData() {
        viewModel.loadVipData()

        // Lets update() close this screen once VIP status turns on, and is removed in onDestroy so
        // the singleton stops referencing this activity.
        VipManager.getInstance().addObserver(this)
    }

    override fun initView() {
        viewBinding.titleBar.setOnActionClick(object : NormalTitleBar2.ActionClickListener {
            override fun onBack() {
                finish()
            }

            override fun onRightClick() {
            }

        })
        viewBinding.tvBuyNow.setOnClickListener {
            // When logged out, the tap only opens the account screen, and the user must tap again
            // after logging in.
            if (!LoginManager.getInstance().isLogin()) {
                AccountStartUtil.start(
                    this,
                    "documentScanner"
                )
                return@setOnClickListener
            }
            val selectedPrice = viewModel.selectedPrice.value

            selectedPrice?.let { item ->
                var productId = ""
                var subscribeFlag: Boolean = false//是否订阅支付
                // Each matching entry overwrites both values, so if several entries match, the
                // last one decides the product and the subscribe flag.
                item.product_ids?.forEach { info ->
                    if (info.provider_type == 1) {// 只选取微信支付价格
                        productId = info.product_id.toString()
                        subscribeFlag = info.is_subscribe == 1
                    }
                }
                // An empty id means no matching entry, so the tap does nothing.
                if (!TextUtils.isEmpty(productId)) {
                    // For example, product id 42 gives
                    // {"product":[{"product_id":"42","quantity":1}]}.
                    val productJson = String.format(
                        "{\"product\":[{\"product_id\":\"%s\",\"quantity\":1}]}",
                        productId
                    )
                    Logger.d(logTag, "chinaPay productJson$productJson")

                    val userInfo = LoginManager.getInstance().getUserInfo()
                    // With no user info there is no token to pay with, so the tap ends with only a
                    // log line.
                    if (userInfo != null) {
                        ChinaPay(this).pay(
                            userInfo.api_token,
                            productJson,
                            subscribeFlag = subscribeFlag,
                            vipPayFlag = true,
                        )
                    } else {
                        Logger.d(logTag, "chinaPay user info is null!")
                    }
                }
            }
        }

        // The same listener fills all four slots, so results reported through any of them reach
        // this screen.
        PayManager.getInstance().apply {
            listener = paymentListener
            listener2 = paymentListener
            listener3 = paymentListener
            listener4 = paymentListener
        }
    }

    override fun initViewModel() {
        viewModel = ViewModelProvider(this)[VipViewModel::class.java]

        // The first personal entry becomes the default price, and a null or empty list leaves the
        // default unset.
        viewModel.products.observe(this) { produceData ->
            produceData.products?.let { productBean ->
                productBean.personal?.let { personalList ->
                    //默认选择是列表的第一项
                    personalList.getOrNull(0)?.let { personalDefaultVipPrice ->
                        viewModel.setDefaultPrice(personalDefaultVipPrice)
                    }
                }
            }

        }
        // Any state other than Loading, including errors, hides the dialog.
        viewModel.loadingState.observe(this) {
            if (it is LoadState.Loading) {
                showLoadingDialog("",false)
            } else {
                hideLoadingDialog()
            }
        }

        viewModel.priceList.observe(this) { priceList ->
            if (viewModel.defaultPrice.value == null) {
                priceList.getOrNull(0)?.let {
                    viewModel.selectPrice(it)
                }
            }
        }
    }

    private val paymentListener = object : PayManager.PayListener {
        override fun onCancel() {
            ToastUtil.showSafe(applicationContext, R.string.payment_pay_cancel)
        }

        // The error code and message are ignored, so the toast matches the one shown for a network
        // error.
        override fun onPayError(code: String?, message: String?) {
            ToastUtil.showSafe(this@VipActionActivity, this@VipActionActivity.getString(R.string.key_payFail))
        }

        override fun onNetworkError() {
            ToastUtil.showSafe(this@VipActionActivity, this@VipActionActivity.getString(R.string.key_payFail))

        }

        override fun onStart() {
        }

        // The product lookup is repeated, and if no entry matches, no toast is shown and the
        // screen stays open.
        override fun onPaySuccess(result: String?) {
            val data = viewModel.selectedPrice.value
            data?.let {
                var productId = ""
                it.product_ids?.forEach {
                    if (it.provider_type == 1) {// 只选取微信支付价格
                        productId = it.product_id.toString()
                    }
                }
                if (TextUtils.isEmpty(productId)) {
                    return
                }

                // After one second on the main thread, this shows success, clears the VIP cache
                // and closes the screen.
                HandlerUtil.getMainHandler().postDelayed(Runnable {
                    Logger.d(logTag, "loadVipInfo")
                    ToastUtil.show(this@VipActionActivity, getString(R.string.key_paySuccess))
                    VipCacheUtil.clear()
                    finish()

                }, 1000)
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        VipManager.getInstance().deleteObserver(this)
        PayManager.getInstance().apply {
            // The identity check clears only slots that still hold this listener, so a listener
            // set by another screen stays in place.
            if (listener === paymentListener) listener = null
            if (listener2 === paymentListener) listener2 = null
            if (listener3 === paymentListener) listener3 = null
            if (listener4 === paymentListener) listener4 = null
        }
    }

    /**
     * Runs whenever VipManager notifies its observers, and the screen closes only if the user is
     * now VIP.
     */
    override fun update(observable: Observable?, arg: Any?) {
        if (VipManager.getInstance().isVip()) {
            finish()
        }
    }

}
