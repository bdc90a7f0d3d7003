/*
 * Turns a (T) -> Unit lambda into a LiveData Observer. A fixed integer branch decides whether each
 * value goes straight to the lambda or through a static helper. Helpers are used for branches 2,
 * 4, 13 and 14. Every other branch, and any number outside 0..17, invokes the callback directly
 * with the value unchanged.
 */
package com.pelnemex.account.viewmodel

import androidx.lifecycle.Observer
import com.pelnemex.documentscan.camera.CameraActivity
import com.pelnemex.documentscan.main.MainComposeActivity
import com.pelnemex.documentscan.scanner.CropPreviewActivity
import com.pelnemex.documentscan.scanner.ImageCropActivity
import com.pelnemex.documentscan.scanner.SmartScanPreviewActivity
import com.pelnemex.documentscan.ui.activity.scan.ExcelPreviewActivity2
import com.pelnemex.documentscan.ui.activity.scan.TxtPreviewActivity
import com.pelnemex.documentscan.ui.activity.scan.WordPreviewActivity
import com.pelnemex.documentscan.vip.VipActivity
import com.dratalor.accountui.ui.activity.AccountCenterActivity
import com.dratalor.accountui.ui.activity.AccountRegisterActivity
import com.dratalor.accountui.ui.fragment.BindPhoneFragment
import com.dratalor.accountui.ui.fragment.PwdLessCnFragment
import com.dratalor.accountui.ui.fragment.ResetCaptchaVerifyFragment
import com.dratalor.accountui.ui.fragment.SafetyVerifyFragment

/**
 * Shared observer that forwards each observed value to the callback; branch selects the handler of the owning screen.
 */
@Suppress("UNCHECKED_CAST")
class VipObserverRouter<T>(
    private val callback: (T) -> Unit,
    private val branch: Int
) : Observer<T> {
    /**
     * Called per LiveData change. The branch is fixed at construction, so a given instance always
     * takes the same route.
     */
    override fun onChanged(value: T) {
        when (branch) {
            0 -> callback.invoke(value)
            1 -> callback.invoke(value)
            // The unchecked cast to (Any?) -> Unit erases the callback's parameter type before it
            // reaches the helper. Branch 4 does the same.
            2 -> CameraActivity.forwardObserver20(callback as (Any?) -> Unit, value)
            3 -> callback.invoke(value)
            4 -> CropPreviewActivity.onProgressChanged(callback as (Any?) -> Unit, value)
            // The receiver of .let is ignored by the lambda, so this branch and the later .let
            // branches reduce to a direct call.
            5 -> ImageCropActivity.START_INDEX.let { callback.invoke(value) }
            6 -> callback.invoke(value)
            7 -> callback.invoke(value)
            8 -> callback.invoke(value)
            9 -> callback.invoke(value)
            10 -> callback.invoke(value)
            11 -> callback.invoke(value)
            12 -> callback.invoke(value)
            // Branches 13 and 14 pass the callback to the helper without a cast.
            13 -> AccountCenterActivity.invokeInitViewModel8(callback, value)
            14 -> AccountRegisterActivity.dispatchLoginSuccess(callback, value)
            15 -> BindPhoneFragment.Companion.let { callback.invoke(value) }
            16 -> PwdLessCnFragment.DEFAULT_FLAG.let { callback.invoke(value) }
            17 -> ResetCaptchaVerifyFragment.defaultIndex.let { callback.invoke(value) }
            else -> SafetyVerifyFragment.Companion.let { callback.invoke(value) }
        }
    }
}
