/*
 * Adapts a plain (T) -> Unit lambda into a LiveData Observer. The integer branch, fixed at
 * construction, decides how each value reaches that lambda. Branches 4, 5, 9, 17 and 18 hand the
 * callback and the value to a static helper on a screen class. All the other branches, and any
 * branch outside 0..22 including negative ones, invoke the callback directly with the unchanged
 * value.
 */
package com.pelnemex.account.viewmodel

import androidx.lifecycle.Observer
import com.pelnemex.documentscan.camera.CameraActivity
import com.pelnemex.documentscan.main.HomePageView
import com.pelnemex.documentscan.main.MainComposeActivity
import com.pelnemex.documentscan.main.RecommendActivity
import com.pelnemex.documentscan.scanner.CropPreviewActivity
import com.pelnemex.documentscan.scanner.ImageCropActivity
import com.pelnemex.documentscan.scanner.SmartScanPreviewActivity
import com.pelnemex.documentscan.ui.activity.vip.ActiveCodeActivity
import com.pelnemex.documentscan.ui.fragment.CropSingleFragment
import com.pelnemex.documentscan.ui.fragment.PreviewTxtFragment
import com.pelnemex.documentscan.ui.fragment.WXWebViewFragment
import com.dratalor.accountui.ui.activity.AccountCenterActivity
import com.dratalor.accountui.ui.activity.AccountRegisterActivity
import com.dratalor.accountui.ui.fragment.BindEmailFragment
import com.dratalor.accountui.ui.fragment.BindPhoneFragment
import com.dratalor.accountui.ui.fragment.PwdLessCnFragment
import com.dratalor.accountui.ui.fragment.ResetNewPwdFragment
import com.dratalor.accountui.ui.fragment.SafetyVerifyFragment

/**
 * Shared observer that forwards each observed value to the callback; branch selects the handler of the owning screen.
 */
@Suppress("UNCHECKED_CAST")
class ObserverRouter<T>(private val callback: (T) -> Unit, private val branch: Int) :
    Observer<T> {
    /**
     * Runs on every LiveData change. The when expression only routes the value and never
     * transforms it.
     */
    override fun onChanged(value: T) {
        when (branch) {
            // Branches 0 to 3 and the other plain branches are identical direct calls.
            0 -> callback.invoke(value)
            1 -> callback.invoke(value)
            2 -> callback.invoke(value)
            3 -> callback.invoke(value)
            // The callback is cast to (Any?) -> Unit, so the helper receives it with its parameter
            // type erased, and the cast itself never fails.
            4 -> CameraActivity.forwardObserver18(callback as (Any?) -> Unit, value)
            5 -> CameraActivity.forwardObserver24(callback as (Any?) -> Unit, value)
            6 -> callback.invoke(value)
            7 -> callback.invoke(value)
            8 -> callback.invoke(value)
            9 -> CropPreviewActivity.onLanguageTitleChanged(callback as (Any?) -> Unit, value)
            // The value before .let is evaluated but not used inside the lambda, so this branch
            // behaves like a direct call. The same holds for each .let branch below.
            10 -> ImageCropActivity.START_INDEX.let { callback.invoke(value) }
            11 -> callback.invoke(value)
            12 -> callback.invoke(value)
            13 -> callback.invoke(value)
            14 -> CropSingleFragment.Companion.let { callback.invoke(value) }
            15 -> PreviewTxtFragment.Companion.let { callback.invoke(value) }
            16 -> WXWebViewFragment.Companion.let { callback.invoke(value) }
            // Branches 17 and 18 pass the callback uncast.
            17 -> AccountCenterActivity.invokeInitViewModel6(callback, value)
            18 -> AccountRegisterActivity.dispatchRegisterSuccess(callback, value)
            19 -> BindEmailFragment.Companion.let { callback.invoke(value) }
            20 -> BindPhoneFragment.Companion.let { callback.invoke(value) }
            21 -> PwdLessCnFragment.DEFAULT_FLAG.let { callback.invoke(value) }
            22 -> ResetNewPwdFragment.INITIAL_STATE.let { callback.invoke(value) }
            else -> SafetyVerifyFragment.Companion.let { callback.invoke(value) }
        }
    }
}
