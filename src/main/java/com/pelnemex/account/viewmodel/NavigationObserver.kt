/*
 * Observes a LiveData and forwards each value to a callback, with kind, fixed at construction,
 * picking the route. Kinds 4, 7 and 16 to 18 pass the callback and the value to a static method on
 * an activity class. Every other kind, and any value outside 0 to 20, falls through to a direct
 * callback(value).
 */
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

@Suppress("UNCHECKED_CAST")
class NavigationObserver<T>(
    private val callback: (T) -> Unit,
    private val kind: Int
) : Observer<T> {
    override fun onChanged(value: T) {
        when (kind) {
            0 -> callback(value)
            1 -> callback(value)
            2 -> callback(value)
            3 -> callback(value)
            // Kinds 4 and 7 cast the callback to (Any?) -> Unit to fit these helpers; the cast is
            // not checked at run time, hence the Suppress on the class.
            4 -> CameraActivity.forwardObserver23(callback as (Any?) -> Unit, value)
            5 -> callback(value)
            6 -> callback(value)
            7 -> CropPreviewActivity.onUserInfoChanged(callback as (Any?) -> Unit, value)
            8 -> callback(value)
            9 -> callback(value)
            10 -> callback(value)
            11 -> callback(value)
            12 -> callback(value)
            13 -> callback(value)
            14 -> callback(value)
            15 -> callback(value)
            // For example, kind 16 goes to AccountCenterActivity.invokeInitViewModel5, while kind
            // 15 or 25 calls the callback itself.
            16 -> AccountCenterActivity.invokeInitViewModel5(callback, value)
            17 -> AccountRegisterActivity.dispatchCaptchaState(callback, value)
            18 -> AccountSafetyVerifyActivity.invokeVerifiedCallback(callback, value)
            19 -> callback(value)
            20 -> callback(value)
            else -> callback(value)
        }
    }

}
