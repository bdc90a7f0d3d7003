/*
 * Shows the VIP purchase screen: it loads products into the view model, lays out the price and
 * payment-style grids, keeps a coupon window in shared preferences, and turns payment results into
 * toasts or closing the screen. The view model must be created in initViewModel before initView or
 * initData run, because both read it. Four PaymentManager singleton listeners and the
 * VipStateHolder.playServerStatus observable are shared with the rest of the app. This screen
 * attaches to them on start and detaches in onDestroy. It closes itself once that observable
 * reports VIP as active.
 */
package com.pelnemex.documentscan.ui.activity.vip

import account.UserInfoHolder
import account.VipStateHolder
import android.content.Context
import android.content.Intent
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import api.VipProductApi
import binder.PayStyleItemBinder
import binder.ProductItemBinder
import callback.PaymentCallback
import callback.ViewModelObserver
import callback.ViewModelObserver2
import callback.ViewModelObserver3
import com.alibaba.fastjson.JSON
import com.pelnemex.account.bean.BaseUser
import com.pelnemex.account.bean.BaseUserInfo
import com.pelnemex.common.HandlerUtil
import com.pelnemex.common.LanguageUtil
import com.pelnemex.common.SpUtils
import com.pelnemex.common.business.utils.shell.BuyNowClickListener
import com.pelnemex.common.function.DeviceInfoUtil
import com.pelnemex.common.safeStartActivity
import com.pelnemex.common.util.ToastUtil
import com.pelnemex.documentscan.R
import com.pelnemex.documentscan.base.BaseViewBindingActivity
import com.pelnemex.documentscan.bean.ProductData
import com.pelnemex.documentscan.bean.ProductInfo
import com.pelnemex.documentscan.databinding.ActivityVipBinding
import com.pelnemex.documentscan.ui.activity.ActiveClickListener
import com.pelnemex.documentscan.ui.viewmodel.VipViewModel
import com.pelnemex.documentscan.view.widget.NormalTitleBar2
import language.LanguageHelper
import listener.ClickListener
import payment.PaymentManager
import sync.VipSyncManager
import web.WebLauncher
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Observable
import java.util.Observer
import me.drakeet.multitype.MultiTypeAdapter

class VipActivity : BaseViewBindingActivity<ActivityVipBinding>(), Observer {
    /**
     * Assigned only in initViewModel; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: VipViewModel

    /**
     * Gets a ProductInfo binder and a three-column grid in initView.
     */
    val priceAdapter = MultiTypeAdapter()
    val payStyleAdapter = MultiTypeAdapter()
    val code = "AY2FWZTR"
    override fun initData() {
        // Only an exact match of the channel string takes the local branch; any other value, null
        // included, makes the network request.
        val appChannel = DeviceInfoUtil.getAppChannel(viewModel.context)
        Log.d("VipViewModel", "channel:$appChannel")
        if (appChannel == "ads-kuaishou-b") {
            // This channel gets a fixed local product list instead of the store request
            val data = JSON.parseObject(
                "{\"language\":\"zh\",\"region\":\"mainland\",\"products\":{\"personal\":" +
                        "[{\"product_ids\":[{\"is_subscribe\":0,\"product_id\":\"18180761_L\",\"provider_type\":1}]," +
                        "\"display_name\":\"示例应用（永久）\",\"short_name\":\"永久\",\"product_desc\":null," +
                        "\"gift_plan_desc\":null,\"price\":\"199.00\",\"original_price\":\"399.00\",\"currency\":\"CNY\"," +
                        "\"currency_unit\":\"¥\",\"original_price_text\":\"¥399\",\"price_text\":\"¥199\",\"price_detail_desc\":null," +
                        "\"max_online_num\":1,\"is_range_price\":0,\"order_num\":1,\"extends\":null}]},\"platforms\":[2,4]," +
                        "\"tab_name\":{\"personal\":\"\",\"commercial\":\"\",\"extend_1\":\"\",\"extend_2\":\"\"}}",
                ProductData::class.java
            )
            // postValue hands the parsed data to the observers registered in initViewModel on the
            // main thread, just as the request path would.
            viewModel.productLiveData.postValue(data)
        } else {
            // The request writes its results into the two LiveData objects passed in, so the same
            // observers handle both branches.
            VipProductApi().getVipProduct(viewModel.productLiveData, viewModel.stateLiveData)
        }
        // This registration is undone in onDestroy; without that, the observable would keep a
        // reference to the finished activity.
        VipStateHolder.playServerStatus.addObserver(this)
        // Posts true unless the query language is exactly "hk".
        viewModel.showHkLiveData.postValue(LanguageHelper.getQueryLanguage() != "hk")
    }

    override fun initView() {
        val binding = viewBinding
        // The coupon window starts at the first visit, stored under this key. For example, with a
        // one-day couponDuration, a visit 30 hours later resets the start time and clears the
        // received flag and receive time. A visit 20 hours later keeps them, so the shown expiry
        // date stays fixed.
        var openVipTime = SpUtils.getLong(this, "sp_open_vip_time_key", 0L)
        if (openVipTime == 0L) {
            openVipTime = System.currentTimeMillis()
            SpUtils.putLong(this, "sp_open_vip_time_key", openVipTime)
        } else {
            val diff = System.currentTimeMillis() - openVipTime
            // Strictly greater, so a gap exactly equal to couponDuration does not reset the
            // window.
            if (diff > viewModel.couponDuration) {
                openVipTime = System.currentTimeMillis()
                SpUtils.putLong(this, "sp_open_vip_time_key", openVipTime)
                SpUtils.putBoolean(this, "sp_received_key", false)
                SpUtils.putLong(this, "sp_receive_time_key", 0L)
            }
        }
        // Formats with the default locale; the date shown is the window start plus couponDuration.
        val simpleDateFormat = SimpleDateFormat("yyyy.MM.dd")
        binding.tvCouponDate.text = getString(R.string.vip_coupon_date,
            simpleDateFormat.format(Date(openVipTime + viewModel.couponDuration)))
        binding.titleBar.setOnActionClick(object : NormalTitleBar2.ActionClickListener {
            override fun onBack() {
                finish()
            }

            override fun onRightClick() {
            }

        })

        binding.tvReceiveCoupon.visibility =
            if (viewModel.isCouponReceived(this)) View.GONE else View.VISIBLE
        // Reads the visibility just set above, so the received icon always shows the opposite of
        // the receive button.
        binding.ivReceived.visibility =
            if (binding.tvReceiveCoupon.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        binding.tvReceiveCoupon.setOnClickListener(ActiveClickListener(this,binding,5))

        priceAdapter.register(ProductInfo::class.java, ProductItemBinder(viewModel))
        binding.rvPrice.layoutManager = GridLayoutManager(this, 3)
        binding.rvPrice.adapter = priceAdapter

        payStyleAdapter.register(
            PayStyleItemBinder.PayStyleItem::class.java,
            PayStyleItemBinder(viewModel)
        )
        binding.rvPayStyle.layoutManager = GridLayoutManager(this, 1)
        binding.rvPayStyle.adapter = payStyleAdapter

        binding.tvBuyNow.setOnClickListener(BuyNowClickListener(this, 10))

        binding.includeErrorLayout.tvRefresh.setOnClickListener(ClickListener(this, 8))

        // The same payCallback instance fills all four slots; onDestroy compares against it by
        // identity.
        val paymentManager = PaymentManager.getInstance()
        paymentManager.orderListener = payCallback
        paymentManager.payListener = payCallback
        paymentManager.signListener = payCallback
        paymentManager.queryListener = payCallback
        VipSyncManager.getInstance(applicationContext).callback = PaymentCallback()

        binding.tvAutoDetail.setTextColor(resources.getColor(R.color.color_99))
        val btnAutoDesStr = resources.getString(R.string.auto_cast_detail1)
        val btnAutoPolicyStr = resources.getString(R.string.auto_black_text)
        // Case-sensitive search for the policy text inside the description. A miss gives -1, which
        // is clamped to 0 so the span starts at the beginning of the text.
        val i = btnAutoDesStr.indexOf(btnAutoPolicyStr, 0, false).let {
            if (it < 0) 0 else it
        }

        val policyColor = resources.getColor(R.color.color_20)
        val btnAutoStyledText = SpannableStringBuilder(btnAutoDesStr)
        btnAutoStyledText.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Any query language other than "cn" opens the first address; "cn" opens the
                // second.
                if (LanguageUtil.getQueryLanguage() != "cn") {
                    WebLauncher.open(
                        this@VipActivity,
                        btnAutoPolicyStr,
                        "https://www.scanner-vendor.example/faq/android-scanner-automatic-renewal-instructions.html?isapp=1&nocache=1"
                    )
                } else{
                    WebLauncher.open(
                        this@VipActivity,
                        btnAutoPolicyStr,
                        "https://www.scanner-vendor-cn.example/faq/android-scanner-automatic-renewal-instructions.html?isapp=1&nocache=1"
                    )
                }
            }

            // Does not call super, so the default link color and underline are not applied; only
            // policyColor is set.
            override fun updateDrawState(tp: TextPaint) {
                tp.color = policyColor
                binding.tvAutoDetail.postInvalidate()
            }
        }, i, btnAutoPolicyStr.length + i, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.tvAutoDetail.text = btnAutoStyledText
        // Without a LinkMovementMethod, the TextView does not pass taps to the ClickableSpan.
        binding.tvAutoDetail.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun initViewModel() {
        // ViewModelProvider(this) scopes the view model to this activity, so it survives
        // configuration changes.
        viewModel = ViewModelProvider(this).get(VipViewModel::class.java)
        viewModel.productLiveData.observe(this, ViewModelObserver2(this, 0))
        viewModel.stateLiveData.observe(this, ViewModelObserver3(this, 0))
        viewModel.couponLiveData.observe(this, ViewModelObserver(this, 0))
        viewModel.refreshLiveData.observe(this, ViewModelObserver2(this, 1))
        viewModel.payResultLiveData.observe(this, ViewModelObserver3(this, 1))
        viewModel.showHkLiveData.observe(this, ViewModelObserver(this, 1))
    }

    /**
     * Created once per activity instance, so the identity checks in onDestroy can recognize it.
     */
    val payCallback: PaymentManager.PaymentListener =
        object : PaymentManager.PaymentListener {
            override fun onSuccess() {
                val userInfoHolder = UserInfoHolder.instance
                val userInfo: BaseUserInfo? = userInfoHolder.userInfo
                // A VIP sync starts only when both the user info and its user are present; a
                // missing identity token is sent as an empty string.
                if (userInfo != null) {
                    val user: BaseUser? = userInfo.user
                    if (user != null) {
                        val vipSyncManager = VipSyncManager.getInstance(this@VipActivity)
                        val identityToken = userInfoHolder.userInfo?.identity_token ?: ""
                        vipSyncManager.syncVipInfo(identityToken, user.user_id)
                    }
                }
                // Posting to the main handler lets finish run on the UI thread whatever thread
                // reports success; the screen closes even when no sync was started.
                HandlerUtil.getMainHandler().post { finish() }
            }

            // onError and onFail show the same failure toast.
            override fun onError() {
                ToastUtil.showSafe(this@VipActivity, getString(R.string.key_payFail))
            }

            override fun onFail() {
                ToastUtil.showSafe(this@VipActivity, getString(R.string.key_payFail))
            }

            override fun onStart() {

            }

            override fun onCancel() {
                // Uses applicationContext, so the toast does not depend on this activity still
                // being alive.
                ToastUtil.showSafe(applicationContext, R.string.payment_pay_cancel)
            }
        }

    companion object {
        fun start(context: Context) {
            safeStartActivity(context, Intent(context, VipActivity::class.java))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        VipStateHolder.playServerStatus.deleteObserver(this)
        val paymentManager = PaymentManager.getInstance()
        // A listener is cleared only if it still holds this screen's callback, so a listener set
        // since by another screen is left in place.
        if (paymentManager.orderListener === payCallback) paymentManager.orderListener = null
        if (paymentManager.payListener === payCallback) paymentManager.payListener = null
        if (paymentManager.signListener === payCallback) paymentManager.signListener = null
        if (paymentManager.queryListener === payCallback) paymentManager.queryListener = null
    }

    /**
     * java.util.Observable calls this on the notifying thread; the screen closes only when the VIP
     * status reads as active.
     */
    override fun update(o: Observable?, arg: Any?) {
        if (VipStateHolder.playServerStatus.isVipActive()){
            finish()
        }
    }
}
