/*
 * Lets one LiveData Observer serve six different screens: type chooses the class that target is
 * cast to and which of its handlers receives the emitted value.
 */
package com.pelnemex.documentscan.camera

import android.util.Log

import androidx.lifecycle.Observer

import com.pelnemex.documentscan.main.MainComposeActivity
import com.pelnemex.documentscan.scanner.CropPreviewActivity
import com.pelnemex.documentscan.vip.VipActivity
import com.pelnemex.payment.bean.ProductBean
import com.dratalor.accountui.ui.activity.AccountLoginActivity
import com.dratalor.accountui.ui.fragment.BindEmailFragment
import com.zhy.http.okhttp.model.State
import app.login.state.LoginStateEvent

class CallbackRouter(val target: Any?, val type: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        // target must be of the class that type names, or the cast throws ClassCastException; any
        // type other than 0 to 4 takes the BindEmailFragment branch.
        when (type) {
            0 -> CameraActivity.onAllCameraFinished(target as CameraActivity, value)
            1 -> {
                val mainComposeActivity = target as MainComposeActivity
                Log.d("MainComposeActivity", "MainDocumentRefresh")
                // Type 1 ignores the value; it only logs and sets needsRefresh.
                mainComposeActivity.needsRefresh = true
            }
            2 -> CropPreviewActivity.finishActivity(target as CropPreviewActivity, value)
            3 -> (target as VipActivity).onProductSelected(value as ProductBean)
            4 -> (target as AccountLoginActivity).onLoginResult(value as LoginStateEvent.LoginSuccessEvent)
            else -> (target as BindEmailFragment).onBindingState(value as State)
        }
    }
}
