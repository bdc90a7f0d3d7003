/*
 * Runs the password reset flow by switching between a captcha verification fragment and a
 * new-password fragment inside fl_content_layout. When the launch intent carries both a user id
 * and a token, the captcha step is skipped and the new-password fragment starts in new-password
 * mode. Otherwise the captcha fragment's userInfoLiveData drives the switch: each value supplies
 * the token and user id, and the fragments are swapped. initViewModel must run before
 * onAttachedToWindow, because both fragments are lateinit.
 */
package com.dratalor.accountui.ui.activity

import android.content.Context
import android.content.Intent
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.ViewModelProvider
import com.pelnemex.documentscan.R
import com.dratalor.account.main.databinding.WxaccountActivityAccountResetPwdBinding
import com.dratalor.accountui.ui.fragment.ResetCaptchaVerifyFragment
import com.dratalor.accountui.ui.fragment.ResetNewPwdFragment
import navigation.ActivityNavigator
import app.login.ui.SystemUiHelper
import app.viewmodel.AppViewModelFactory

class AccountResetPwdActivity : BaseAccountActivity<WxaccountActivityAccountResetPwdBinding>() {

    private var viewModel: AppViewModelFactory? = null

    private lateinit var captchaVerifyFragment: ResetCaptchaVerifyFragment
    private lateinit var resetNewPwdFragment: ResetNewPwdFragment

    // 密码重置单独用户id
    private var userId: String = ""

    private var token: String = ""

    override fun initVariables(intent: Intent) {
        super.initVariables(intent)
        // Missing extras become empty strings, which initViewModel treats as absent.
        userId = intent.getStringExtra("extra_user_id") ?: ""
        token = intent.getStringExtra("extra_token") ?: ""
    }

    override fun initView() {

        SystemUiHelper.setFullscreen(this)

        viewBinding.ivClose.setOnClickListener { finishWithAnimation() }
    }

    private fun finishWithAnimation() {
        // The keyboard is closed before the activity finishes.
        closeKeyBord()
        ActivityNavigator.finishActivity(this)
    }

    override fun initViewModel() {
        viewModel = ViewModelProvider(this).get(AppViewModelFactory::class.java)
        val tx = supportFragmentManager.beginTransaction()
        // Fragments already in the manager under these tags, for example after recreation, are
        // reused; only missing ones are added, all in the same transaction as the hide and show.
        captchaVerifyFragment = supportFragmentManager.findFragmentByTag("ResetCaptchaVerifyFragment")?.let { it as ResetCaptchaVerifyFragment }
                ?: ResetCaptchaVerifyFragment().also { tx.add(R.id.fl_content_layout, it, "ResetCaptchaVerifyFragment") }

        resetNewPwdFragment = supportFragmentManager.findFragmentByTag("ResetNewPwdFragment")?.let { it as ResetNewPwdFragment }
                ?: ResetNewPwdFragment().also { tx.add(R.id.fl_content_layout, it, "ResetNewPwdFragment") }

        // Both values must be non-empty to skip the captcha step; with only one of them, captcha
        // verification is still shown.
        if (userId.isNotEmpty() && token.isNotEmpty()) {
            resetNewPwdFragment.token = token
            resetNewPwdFragment.account = userId
            resetNewPwdFragment.isNewPasswordMode = true
            tx.hide(captchaVerifyFragment).show(resetNewPwdFragment).commitAllowingStateLoss()
        } else {
            tx.hide(resetNewPwdFragment).show(captchaVerifyFragment).commitAllowingStateLoss()
        }
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // On each user info value, the captcha keyboard is hidden, the token is copied, and the
        // account is replaced only when user_id is non-null; otherwise the previous account is
        // kept.
        captchaVerifyFragment.accountViewModel.userInfoLiveData.observe(this) {
            captchaVerifyFragment.hideKeyboard(captchaVerifyFragment.viewBinding.etCaptcha)
            resetNewPwdFragment.token = it.api_token
            it.user_id?.let { id ->
                resetNewPwdFragment.account = id
            }
            supportFragmentManager.beginTransaction().hide(captchaVerifyFragment).show(resetNewPwdFragment).commitAllowingStateLoss()

            val activity = resetNewPwdFragment.activity
            // The keyboard is requested only while the fragment is attached to an activity.
            if (activity != null) {
                resetNewPwdFragment.showKeyboard(resetNewPwdFragment.viewBinding.etPassword)
                val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(resetNewPwdFragment.viewBinding.etPassword, 0)
            }

        }
    }

    override fun initData() {
    }

    override fun onBackPressed() {
        // Back always leaves the screen, from either step.
        finishWithAnimation()
    }

    /**
     * dispatchObserved just invokes callback with value and returns its result, with no threading
     * or lifecycle checks.
     */
    companion object {
        // The observer routers hand a LiveData value to the callback of this screen through these.
        @JvmStatic
        fun <T> dispatchObserved(callback: (T) -> Unit, value: T) = callback(value)
    }
}
