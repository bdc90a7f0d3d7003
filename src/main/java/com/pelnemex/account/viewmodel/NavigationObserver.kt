package com.pelnemex.account.viewmodel

import androidx.lifecycle.Observer
import com.pelnemex.documentscan.camera.CameraActivity
import com.pelnemex.documentscan.main.HomePageView
import com.pelnemex.documentscan.scanner.CropPreviewActivity
import com.pelnemex.documentscan.scanner.SmartScanPreviewActivity
import com.pelnemex.documentscan.ui.activity.scan.ExcelPreviewActivity2
import com.pelnemex.documentscan.ui.activity.scan.TxtPreviewActivity
import com.pelnemex.documentscan.ui.activity.scan.WordPreviewActivity
import com.pelnemex.documentscan.user.LogoutActivity
import com.pelnemex.documentscan.vip.VipActivity
import com.dratalor.accountui.ui.activity.AccountCenterActivity
import com.dratalor.accountui.ui.activity.AccountRegisterActivity
import com.dratalor.accountui.ui.activity.AccountSafetyVerifyActivity

/**
 * Routing is fixed by kind at construction. Kind numbers belong to this class alone: the same
 * number takes a different route in PageNavigationObserver and LoginNavigationObserver.
 */
class NavigationObserver(
    private val callback: (Any?) -> Unit,
    private val kind: Int
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        // Kinds 0 to 3, 6, 19, 20 and any unlisted value, negatives included, call the callback
        // directly. A mistyped kind therefore skips its helper without any error.
        when (kind) {
            0 -> callback(value)
            1 -> callback(value)
            2 -> callback(value)
            3 -> callback(value)
            // In helper branches the callback is handed on with the value, not called here.
            4 -> CameraActivity.forwardObserver23(callback, value)
            5 -> HomePageView.dispatchEvent(callback, value)
            6 -> callback(value)
            7 -> CropPreviewActivity.onUserInfoChanged(callback, value)
            8 -> SmartScanPreviewActivity.dispatchPenMenuState(callback, value)
            9 -> SmartScanPreviewActivity.dispatchSaveEnabled(callback, value)
            10 -> ExcelPreviewActivity2.observeDoneFlag(callback, value)
            11 -> TxtPreviewActivity.forwardOcrStateEvent(callback, value)
            12 -> WordPreviewActivity.onWordReady(callback, value)
            13 -> WordPreviewActivity.onOcrProgressValue(callback, value)
            14 -> LogoutActivity.observeLogoutState(callback, value)
            15 -> VipActivity.dispatchObservedValue(callback, value)
            16 -> AccountCenterActivity.invokeInitViewModel5(callback, value)
            17 -> AccountRegisterActivity.dispatchCaptchaState(callback, value)
            18 -> AccountSafetyVerifyActivity.invokeVerifiedCallback(callback, value)
            19 -> callback(value)
            20 -> callback(value)
            else -> callback(value)
        }
    }

}
