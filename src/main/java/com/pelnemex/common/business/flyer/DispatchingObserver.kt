/*
 * Dispatches each emitted message to a handler chosen by the target and selector fixed at
 * construction, so one Observer class serves many screens. Each branch casts target and message to
 * the types its selector expects, so a mismatched pairing fails with a ClassCastException on the
 * first emission. Selector 0 forwards purchase conversions to AppsflyerLogic; the other branches
 * refresh a recommendation screen's offer, show an update dialog, refresh or close account
 * screens, or notify a bottom fragment.
 */
package com.pelnemex.common.business.flyer

import androidx.lifecycle.Observer
import com.pelnemex.common.business.R
import com.pelnemex.common.storage.PreferenceUtil
import com.pelnemex.documentscan.camera.CameraActivity
import com.pelnemex.documentscan.main.RecommendActivity
import com.pelnemex.documentscan.scanner.DialogClickListener
import com.pelnemex.documentscan.scanner.ImageCropActivity
import com.pelnemex.payment.bean.ProductBean
import com.pelnemex.support.data.UpdateData
import com.dratalor.accountui.ui.activity.AccountCenterActivity
import com.dratalor.accountui.ui.activity.AccountLoginActivity
import com.dratalor.accountui.ui.activity.AccountPhoneHomeActivity
import com.dratalor.accountui.ui.fragment.OtherBottomFragment
import com.dratalor.commondata.bean.BaseUserInfo
import listener.UpdateClickListener
import app.login.state.LoginStateEvent
import update.UpdateChecker
import update.UpdateDialog

class DispatchingObserver(
    val target: Any?,
    val selector: Int
) : Observer<Any?> {

    override fun onChanged(message: Any?) {
        when (selector) {
            0 -> AppsflyerLogic.invokePurchaseConversion(target as AppsflyerLogic, message as Map<*, *>?)
            1 -> CameraActivity.onCropListChanged(target as CameraActivity, message)
            2 -> {
                @Suppress("NAME_SHADOWING") val target =
                    target as RecommendActivity
                val product = message as ProductBean?
                if (product != null) {
                    // A buyStatus of 0 marks the offer as a free trial. The first personal goods
                    // item is selected and a refresh is posted only when that list is non-empty; a
                    // null or empty list keeps the earlier selection.
                    target.isFreeTrial.value = product.buyStatus == 0
                    val personal = product.goods?.personal
                    if (personal?.isNotEmpty() == true) {
                        target.vipViewModel.selectedGoods = personal.getOrNull(0)
                        target.vipViewModel.refreshEvent.postValue(true)
                    }
                }
            }
            3 -> {
                @Suppress("NAME_SHADOWING") val target = target as ImageCropActivity
                target.finish()
            }
            4 -> {
                @Suppress("NAME_SHADOWING") val target = target as UpdateChecker
                val updateInfo = message as UpdateData?
                if (updateInfo == null) {
                    return
                }
                val activity = target.activity
                if (activity == null || activity.isFinishing) {
                    return
                }
                // For an enforced update, LAST_CHECK_TIME_KEY under "base_info" is reset to 0.
                if (updateInfo.isEnforcement()) {
                    PreferenceUtil.getInstance()
                        .putLong("base_info", "LAST_CHECK_TIME_KEY", 0L)
                }
                // For version "2.3.0" the title becomes the server_update_dialog_title string
                // followed by " (v2.3.0)".
                val mTitle = target.context.getString(R.string.server_update_dialog_title) + " (v" + updateInfo.version + ")"
                val updateViewBuilder =
                    UpdateDialog(target.activity)
                // A theme color of zero or less leaves the dialog's own default.
                if (target.themeColor > 0) {
                    updateViewBuilder.themeColor =
                        target.themeColor
                }
                val upgradeInfo = updateInfo.selectChangeLog()
                updateViewBuilder.title = mTitle
                updateViewBuilder.content = upgradeInfo
                // The same enforcement flag that reset the check time also marks the dialog as
                // forced.
                updateViewBuilder.isForce = updateInfo.isEnforcement()
                updateViewBuilder.cancelListener =
                    DialogClickListener(updateViewBuilder, 11)
                val updateClickListener = UpdateClickListener(target, updateInfo, updateViewBuilder, 2)
                updateViewBuilder.updateListener = updateClickListener
                updateViewBuilder.show()
            }
            // A null user info skips the refresh.
            5 -> (message as BaseUserInfo?)?.let { (target as AccountCenterActivity).refreshUserData(it) }
            6 -> (target as AccountLoginActivity).finishWithAnimation()
            7 -> (target as AccountPhoneHomeActivity).finishWithAnimation()
            else -> (target as OtherBottomFragment).onAccountUnbound(message as LoginStateEvent.LoginSuccessEvent)
        }
    }
}
