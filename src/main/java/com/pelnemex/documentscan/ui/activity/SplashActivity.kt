/*
 * Runs the launch screen. It opens either the terms dialog or the privacy-update dialog, each
 * given a DispatchCallback bound to this activity. If neither dialog is due, it schedules the move
 * to MainActivity two seconds later.
 */
package com.pelnemex.documentscan.ui.activity

import android.content.Intent
import com.pelnemex.common.HandlerUtil
import com.pelnemex.documentscan.base.BaseViewBindingActivity
import com.pelnemex.documentscan.databinding.ActivitySplashBinding
import com.pelnemex.documentscan.ui.dialog.PrivacyDialog
import app.terms.TermsDialog
import app.dispatch.DispatchCallback

/**
 * 启动页
 *
 */
class SplashActivity : BaseViewBindingActivity<ActivitySplashBinding>() {

    override fun initView() {
    }

    override fun initViewModel() {
    }

    override fun initData() {
        if (TermsDialog.TermsFlags.shouldShowTermsDialog(this)) {
            TermsDialog(this, DispatchCallback(this, 0)).show()
        } else if (TermsDialog.TermsFlags.shouldShowTermsUpdateDialog(this)) {
            PrivacyDialog(this, DispatchCallback(this, 0)).show()
        } else {
            navigateToMain()
        }
    }

    /**
     * 跳转到主页
     */
    fun navigateToMain() {
        //延时跳转
        HandlerUtil.getMainHandler().postDelayed(navigateTask, 2000L)
    }

    /**
     * Kept in a field so that onDestroy can remove this same Runnable from the main handler.
     */
    private val navigateTask = Runnable {
        startActivity(Intent(this@SplashActivity, MainActivity::class.java))
        finish()
    }

    override fun onDestroy() {
        // Removing the pending task stops a destroyed activity from still starting MainActivity.
        HandlerUtil.getMainHandler().removeCallbacks(navigateTask)
        super.onDestroy()
    }

}
