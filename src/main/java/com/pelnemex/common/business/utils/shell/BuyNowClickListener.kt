package com.pelnemex.common.business.utils.shell

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import com.dratalor.accountui.ui.activity.AccountCenterActivity
import com.dratalor.accountui.util.AccountStartUtil
import com.pelnemex.documentscan.ui.fragment.HomeFragment
import util.CameraJump
import com.dratalor.commondata.LoginDataManager
import com.dratalor.commondata.VipDataManager
import com.pelnemex.common.event.LiveEventBus
import com.pelnemex.documentscan.ui.activity.vip.VipActivity
import lib.base.account.manager.LoginManager
import lib.base.pay.china.ChinaPay
import org.json.JSONArray
import org.json.JSONObject
import pay.PayCallback
import payment.PaymentManager

/**
 * One click handler for many screens; [mode] says which view it serves and what [target] is.
 * Modes of the home screens: 3 the mine page's avatar (an Activity): sign-in when signed out,
 * else the account centre; 4 the mine page's QQ group row (a Fragment); 17 the XML home's Excel
 * OCR card (HomeFragment); 10 the older VIP page's buy button (VipActivity). 1 the settings screen's logout row (an Activity). Other screens add their modes here.
 */
class BuyNowClickListener(private val target: Any, private val mode: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            1 -> {
                // The settings screen's logout row: the stored user and VIP data are cleared and
                // the screens observing "exitLogin" close, as on the account page.
                LoginDataManager.instance.clearData()
                VipDataManager.instance.clearData()
                LiveEventBus.get().with("exitLogin").postValue(true)
                (target as Activity).finish()
            }
            3 -> {
                val activity = target as Activity
                if (account.AppConstants.UserSession.isLogin()) {
                    activity.startActivity(Intent(activity, AccountCenterActivity::class.java))
                } else {
                    AccountStartUtil.startLogin(activity)
                }
            }
            4 -> {
                // Fails quietly when no QQ client handles the link.
                try {
                    v.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(QQ_GROUP_URL)))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            10 -> buyVip(target as VipActivity)
            17 -> {
                val fragment = target as HomeFragment
                fragment.cameraJump = CameraJump.EXCEL_OCR
                fragment.checkAndRequestPermissions()
            }
        }
    }

    /**
     * The older VIP page's buy button: sign-in first; then the picked product's mainland id
     * (provider_type 1, the last such), with the coupon once taken, is ordered and paid with the
     * picked channel; PaymentManager's pay listener hears the result.
     */
    private fun buyVip(activity: VipActivity) {
        val login = LoginManager.getInstance()
        if (!login.isLogin()) {
            AccountStartUtil.startLogin(activity)
            return
        }
        val viewModel = activity.viewModel
        val product = viewModel.refreshLiveData.value ?: return
        val id = product.product_ids?.lastOrNull { it.provider_type == 1 }?.product_id
        if (id.isNullOrEmpty()) {
            viewModel.payResultLiveData.value = false
            return
        }
        val json = JSONObject().put("product", JSONArray().put(JSONObject().put("product_id", id).put("quantity", 1)))
        if (viewModel.isCouponReceived(activity)) json.put("coupon", activity.code)
        val listener = PaymentManager.getInstance().payListener
        val callback = listener?.let { l ->
            object : PayCallback {
                override fun onStart() = l.onStart()
                override fun onStartFail() = l.onError()
                override fun onSuccess(transactionId: String?) = l.onSuccess()
                override fun onFail(transactionId: String?, errMsg: String?) = l.onFail()
                override fun onCancel() = l.onCancel()
            }
        }
        ChinaPay.startOrder(activity, login.userInfo?.api_token, json.toString(), viewModel.payStyle, callback)
    }

    companion object {
        private const val QQ_GROUP_URL =
            "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D0zoswDi8OiPnNX-yl46IIYB1FyF9td9X"
    }
}
