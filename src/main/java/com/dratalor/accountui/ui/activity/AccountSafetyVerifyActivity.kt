/*
 * Runs a two-step security check in one activity by stacking a captcha-sending fragment and a
 * verify fragment in the same container and showing one at a time. The user id, account, token and
 * scene arrive as intent extras, usually built by createIntent, and are copied into each new
 * fragment's arguments. When the send fragment's view model emits a captcha result, the activity
 * tells the verify fragment's view model and swaps the visible fragment. When verification
 * succeeds, it returns RESULT_OK with the scene and finishes. onAttachedToWindow reads both
 * lateinit fragment fields, so initViewModel must have assigned them first.
 */
package com.dratalor.accountui.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.pelnemex.account.api.CaptchaApi
import com.pelnemex.common.util.ToastUtil
import com.pelnemex.documentscan.R
import com.dratalor.account.main.databinding.WxaccountActivityAccountBinderBinding
import com.dratalor.accountui.ui.fragment.SafetyVerifyFragment
import com.dratalor.accountui.ui.fragment.SendCaptchaFragment
import navigation.ActivityNavigator
import privacy.PrivacyManager
import app.login.ui.SystemUiHelper

class AccountSafetyVerifyActivity : BaseAccountActivity<WxaccountActivityAccountBinderBinding>() {
    private lateinit var userId: String
    private lateinit var account: String
    private lateinit var token: String
    private lateinit var scene: CaptchaApi.CaptchaScene

    private lateinit var sendCaptchaFragment: SendCaptchaFragment
    private lateinit var safetyVerifyFragment: SafetyVerifyFragment

    override fun initVariables(intent: Intent) {
        super.initVariables(intent)
        // If any of the three string extras is missing, onBackPressed starts finishing and
        // initVariables returns early, so the later lateinit fields stay unset.
        userId = intent.getStringExtra("extra_user_id") ?: return onBackPressed()
        account = intent.getStringExtra("extra_account") ?: return onBackPressed()
        token = intent.getStringExtra("extra_token") ?: return onBackPressed()
        // A missing scene extra, or one of another type, makes this cast throw.
        scene = intent.getSerializableExtra("extra_scene") as CaptchaApi.CaptchaScene
    }

    override fun initView() {
        SystemUiHelper.setFullscreen(this)
        viewBinding.ivClose.setOnClickListener(this::onCloseClicked)
        viewBinding.ivCloseRight.visibility = View.GONE
    }

    override fun initViewModel() {
        // Adding any missing fragments and setting their visibility share one transaction, so they
        // take effect together.
        val tran = supportFragmentManager.beginTransaction()
        // Looking fragments up by tag reuses instances the fragment manager already holds, such as
        // after recreation, instead of adding duplicates. Reused fragments keep their earlier
        // arguments.
        val sendFragment = supportFragmentManager.findFragmentByTag("SendCaptchaFragment")
        if (sendFragment != null) {
            sendCaptchaFragment = sendFragment as SendCaptchaFragment
        } else {
            val fragment = SendCaptchaFragment()
            val bundle = Bundle()
            bundle.putString("extra_account", account)
            bundle.putSerializable("extra_scene", scene)
            fragment.arguments = bundle
            sendCaptchaFragment = fragment
            tran.add(R.id.fl_content_layout, fragment, "SendCaptchaFragment")
        }
        val verifyFragment = supportFragmentManager.findFragmentByTag("SafetyVerifyFragment")
        if (verifyFragment != null) {
            safetyVerifyFragment = verifyFragment as SafetyVerifyFragment
        } else {
            val fragment = SafetyVerifyFragment()
            val bundle = Bundle()
            bundle.putString("extra_user_id", userId)
            bundle.putString("extra_account", account)
            bundle.putString("extra_token", token)
            bundle.putSerializable("extra_scene", scene)
            fragment.arguments = bundle
            safetyVerifyFragment = fragment
            tran.add(R.id.fl_content_layout, fragment, "SafetyVerifyFragment")
        }

        // The screen always starts on the send step, even when both fragments were reused.
        // commitAllowingStateLoss lets the commit run after state is saved, but the change may
        // then be lost on restore.
        tran.hide(safetyVerifyFragment)
                .show(sendCaptchaFragment)
                .commitAllowingStateLoss()
    }

    override fun initData() {
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // captcha sent: switch to the verify page
        sendCaptchaFragment.getCaptchaViewModel.captchaResult.observe(this, Observer<Boolean> {
            // The emitted Boolean is never read, so every emission shows the success toast and
            // moves to the verify step.
            ToastUtil.show(PrivacyManager.appContext, R.string.account_bind_captcha_success)

            // The verify fragment's view model is notified before that fragment is shown.
            safetyVerifyFragment.getCaptchaViewModel.onCaptchaSent()
            val tran = supportFragmentManager.beginTransaction()
            tran.hide(sendCaptchaFragment)
                    .show(safetyVerifyFragment)
                    .commitAllowingStateLoss()
        })

        // handle safety verify success
        safetyVerifyFragment.verifyViewModel.verifySuccess.observe(this, Observer<Boolean> {
            val data = Intent().apply {
                putExtra("extra_scene", scene)
            }
            // The scene goes back to the caller together with RESULT_OK.
            setResult(Activity.RESULT_OK, data)
            finish()
        })
    }

    /**
     * Back, the close icon and a missing extra all finish through ActivityNavigator's animated
     * finish instead of the default back handling.
     */
    override fun onBackPressed() {
        finishWithAnimation()
    }

    private fun finishWithAnimation() {
        ActivityNavigator.finishWithAnimation(this)
    }

    private fun onCloseClicked(view: View) {
        finishWithAnimation()
    }

    companion object {
        // The observer routers hand a LiveData value to the callback of this screen through these.
        @JvmStatic
        fun <T> invokeCaptchaSuccessCallback(callback: (T) -> Unit, value: T) = callback(value)

        @JvmStatic
        fun <T> invokeVerifiedCallback(callback: (T) -> Unit, value: T) = callback(value)

        /**
         * userId and token are nullable here, but initVariables backs out when either extra is
         * null.
         */
        fun createIntent(context: Context, userId: String?, account: String, token: String?, scene: CaptchaApi.CaptchaScene) =
                Intent(context, AccountSafetyVerifyActivity::class.java).apply {
                    putExtra("extra_user_id", userId)
                    putExtra("extra_account", account)
                    putExtra("extra_token", token)
                    putExtra("extra_scene", scene)
                }
    }
}
