/*
 * Turns a plain callback into a LiveData observer whose kind, set once at construction, selects
 * the route for every value. Kinds 3, 6 and 14 to 16 delegate to a static method on an activity
 * class, handing over both the callback and the value. All other kinds, including numbers above 22
 * or below 0, call the callback straight away.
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
import com.dratalor.accountui.ui.activity.AccountCenterActivity
import com.dratalor.accountui.ui.activity.AccountRegisterActivity
import com.dratalor.accountui.ui.activity.AccountResetPwdActivity

@Suppress("UNCHECKED_CAST")
class PageNavigationObserver<T>(
    private val callback: (T) -> Unit,
    private val kind: Int
) : Observer<T> {
    override fun onChanged(value: T) {
        when (kind) {
            0 -> callback(value)
            1 -> callback(value)
            2 -> callback(value)
            // Kinds 3 and 6 cast the callback to (Any?) -> Unit for these helpers, an unchecked
            // cast that the class-level Suppress covers.
            3 -> CameraActivity.forwardObserver21(callback as (Any?) -> Unit, value)
            4 -> callback(value)
            5 -> callback(value)
            6 -> CropPreviewActivity.onOcrStateChanged(callback as (Any?) -> Unit, value)
            7 -> callback(value)
            8 -> callback(value)
            9 -> callback(value)
            10 -> callback(value)
            11 -> callback(value)
            12 -> callback(value)
            13 -> callback(value)
            14 -> AccountCenterActivity.invokeInitViewModel9(callback, value)
            15 -> AccountRegisterActivity.dispatchCaptchaSent(callback, value)
            // Kinds 14 through 16 pass the callback on uncast; kind 17, for example, skips these
            // helpers and calls callback(value).
            16 -> AccountResetPwdActivity.dispatchObserved(callback, value)
            17 -> callback(value)
            18 -> callback(value)
            19 -> callback(value)
            20 -> callback(value)
            21 -> callback(value)
            22 -> callback(value)
            else -> callback(value)
        }
    }

}
