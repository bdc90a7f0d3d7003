/*
 * Adapts a LiveData observer to a plain callback, with kind, fixed at construction, choosing how
 * each new value reaches it. Kinds 2, 5 and 14 to 17 hand the callback and the value to a static
 * method on an activity class, which then decides what happens. Every other kind, including values
 * outside 0 to 20, calls the callback directly with the value.
 */
package com.pelnemex.account.viewmodel

import androidx.lifecycle.Observer
import com.pelnemex.documentscan.camera.CameraActivity
import com.pelnemex.documentscan.main.HomePageView
import com.pelnemex.documentscan.scanner.CropPreviewActivity
import com.pelnemex.documentscan.scanner.SmartScanPreviewActivity
import com.pelnemex.documentscan.ui.activity.scan.TxtPreviewActivity
import com.pelnemex.documentscan.ui.activity.scan.WordPreviewActivity
import com.pelnemex.documentscan.user.LogoutActivity
import com.pelnemex.documentscan.vip.VipActivity
import com.dratalor.accountui.ui.activity.AccountCenterActivity
import com.dratalor.accountui.ui.activity.AccountRegisterActivity
import com.dratalor.accountui.ui.activity.AccountSafetyVerifyActivity

@Suppress("UNCHECKED_CAST")
class LoginNavigationObserver<T>(
    private val callback: (T) -> Unit,
    private val kind: Int
) : Observer<T> {
    override fun onChanged(value: T) {
        when (kind) {
            0 -> {callback(value)}
            1 -> {callback(value)}
            // Kinds 2 and 5 widen the callback to (Any?) -> Unit for these helpers; the cast is
            // unchecked, which is what the class-level Suppress covers.
            2 -> {CameraActivity.forwardObserver22(callback as (Any?) -> Unit, value)}
            3 -> callback(value)
            4 -> {callback(value)}
            5 -> {CropPreviewActivity.onEffectListChanged(callback as (Any?) -> Unit, value)}
            6 -> callback(value)
            7 -> callback(value)
            8 -> callback(value)
            9 -> callback(value)
            10 -> callback(value)
            11 -> callback(value)
            12 -> callback(value)
            13 -> callback(value)
            // Kinds 14 to 17 pass the callback on without a cast.
            14 -> {AccountCenterActivity.invokeInitViewModel4(callback, value)}
            15 -> {AccountCenterActivity.invokeInitViewModel10(callback, value)}
            16 -> {AccountRegisterActivity.dispatchCountdown(callback, value)}
            17 -> {AccountSafetyVerifyActivity.invokeCaptchaSuccessCallback(callback, value)}
            18 -> callback(value)
            19 -> callback(value)
            20 -> callback(value)
            else -> callback(value)
        }
    }
}
