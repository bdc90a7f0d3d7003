/*
 * Delays the account screens' loading dialog by one second and fixes their screen orientation.
 * showLoadingDialog posts a delayed runnable on a main-thread Handler that calls the base show.
 * hideLoadingDialog cancels that runnable, and initLoadingDialog builds the dialog the base show
 * displays. Each show replaces the single runnable field, so at most one delayed show is pending.
 */
package com.dratalor.accountui.ui.activity

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import com.pelnemex.documentscan.R
import com.pelnemex.mvvmframework.BaseViewBindingActivity
import dialog.LoadingDialog
import app.ui.TitledStateListener
import privacy.PrivacyManager

abstract class BaseAccountActivity<T : ViewBinding> : BaseViewBindingActivity<T>() {
    private var runnable: Runnable? = null
    private val handler = Handler(Looper.getMainLooper()) {
        true
    }

    override fun initLoadingDialog(
        title: String?, cancelable: Boolean, isShowCancel: Boolean,
    ): TitledStateListener {
        return LoadingDialog(this).apply {
            // A null or empty title hides the text view. The divider uses isInvisible, so it keeps
            // its space while the cancel text is removed.
            viewBinding.tv.isVisible = !TextUtils.isEmpty(title)
            viewBinding.tv.text = title
            viewBinding.progressBar.isVisible = true
            viewBinding.vDivider.isInvisible = !isShowCancel
            viewBinding.tvCancel.isVisible = isShowCancel
        }
    }

    override fun hideLoadingDialog() {
        super.hideLoadingDialog()
        // Removing the pending runnable means a load that ends within a second never shows the
        // dialog.
        runnable?.let { handler.removeCallbacks(it) }
    }

    // The dialog only appears when loading lasts longer than one second
    override fun showLoadingDialog(
        title: String?,
        cancelable: Boolean,
        isShowCancel: Boolean,
    ) {
        // A new runnable is built for each call, so the dialog shows this call's title and flags.
        runnable?.let { handler.removeCallbacks(it) }
        runnable = Runnable {
            super.showLoadingDialog(title, cancelable, isShowCancel)
        }
        runnable?.let { handler.postDelayed(it, 1000) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // This is set before super.onCreate. Tablets may rotate only until privacy is accepted;
        // every other case is locked to portrait.
        requestedOrientation = if (resources.getBoolean(R.bool.isTablet) && !PrivacyManager.instance.isPrivacyAccepted) {
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        super.onCreate(savedInstanceState)
    }

}
