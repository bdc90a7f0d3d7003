/*
 * Hosts one dialog chosen by the extra_method extra: one of two privacy consent variants or, for
 * any other value, a bottom sheet of other options. onCreate reads the extras and may go straight
 * to the login home page. Otherwise it reuses a dialog restored by the fragment manager or creates
 * one, configures it and shows it if it is not yet attached. Each option is written both on the
 * dialog instance and on a matching field of the dialog class's companion object. Consent lives in
 * AccountStartUtil.isPrivacyAgreed, which the agree callback sets and the bottom sheet's dismiss
 * callback reads.
 */
package com.dratalor.accountui.ui.activity

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log

import androidx.appcompat.app.AppCompatActivity

import app.login.OneKeyHelper
import app.login2.LoginActivityResult
import com.pelnemex.plugin.asm.privacy.AsmPrivacyHookHelper
import com.dratalor.accountui.ui.fragment.OtherBottomFragment
import com.dratalor.accountui.ui.fragment.PrivacyAffirmDialogFragment
import com.dratalor.accountui.util.AccountStartUtil

class AccountHostActivity : AppCompatActivity() {
    private var method: String? = null
    /**
     * Set only from the intent; start() below never adds this extra, so launches through it leave
     * this false.
     */
    private var otherPhoneLogin: Boolean = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        method = intent.getStringExtra("extra_method")
        otherPhoneLogin = intent.getBooleanExtra("extra_other_phone_login", false)
        // In the other-phone flow with consent already given no dialog is needed: the login home
        // page opens and this host finishes before any fragment lookup.
        if (otherPhoneLogin && AccountStartUtil.isPrivacyAgreed) {
            AccountLoginActivity.startHomePage(this)
            finish()
            return
        }

        // Passed to forceCenterDialog on whichever dialog is shown below.
        val isLandscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        // After a recreation the restored dialog is reused and given its options and callbacks
        // again, so only one dialog shows.
        val restored = supportFragmentManager.findFragmentByTag("")
        when (method) {
            "extra_privacy_affirm" -> {
                (restored as? PrivacyAffirmDialogFragment ?: PrivacyAffirmDialogFragment.create()).apply {
                    this.forceCenterDialog = isLandscape
                    this.finishActivityOnDismiss = true
                    PrivacyAffirmDialogFragment.finishOnDismiss = true
                    // In the other-phone flow the description, title, policy link and operator
                    // policy are all hidden: otherPhoneLogin true turns all four options off,
                    // false turns all four on.
                    this.showDescription = !otherPhoneLogin
                    PrivacyAffirmDialogFragment.showTitle = !otherPhoneLogin
                    this.showPolicyLink = !otherPhoneLogin
                    PrivacyAffirmDialogFragment.showOperatorPolicy = !otherPhoneLogin
                    this.useCustomLocale = true
                    PrivacyAffirmDialogFragment.useLocalizedResources = true
                    // In the other-phone flow, agreeing records the consent and opens the login
                    // home page. Otherwise agreeing only records the consent in AccountStartUtil.
                    this.agreeCallback = {
                        if (otherPhoneLogin) {
                            AccountStartUtil.isPrivacyAgreed = true
                            AccountLoginActivity.startHomePage(this@AccountHostActivity)
                        } else {
                            AccountStartUtil.isPrivacyAgreed = true
                        }
                    }
                }.also {
                    // A restored dialog is already attached to the fragment manager, so only a
                    // newly created instance needs show().
                    if (!it.isAdded) it.show(supportFragmentManager, "")
                }
            }

            "extra_method_privacy_affirm_binding" -> {
                (restored as? PrivacyAffirmDialogFragment ?: PrivacyAffirmDialogFragment.create()).apply {
                    this.forceCenterDialog = isLandscape
                    this.finishActivityOnDismiss = true
                    PrivacyAffirmDialogFragment.finishOnDismiss = true
                    this.showDescription = true
                    PrivacyAffirmDialogFragment.showTitle = true
                    this.showPolicyLink = true
                    PrivacyAffirmDialogFragment.showOperatorPolicy = true
                    this.useCustomLocale = true
                    PrivacyAffirmDialogFragment.useLocalizedResources = true
                }.also {
                    if (!it.isAdded) it.show(supportFragmentManager, "")
                }
            }

            else -> {
                (restored as? OtherBottomFragment ?: OtherBottomFragment.create()).apply {
                    this.forceCenterDialog = isLandscape
                    this.needPrimaryAccountUnbind = true
                    OtherBottomFragment.needPrimaryUnbind = true
                    this.useLoginActivity = true
                    OtherBottomFragment.startLoginActivityFlag = true
                    this.useCustomLocale = true
                    OtherBottomFragment.customLocaleFlag = true
                    // On dismiss, the current consent value is pushed into the one-key helper by
                    // reflection through its setCheckBoxValue method.
                    this.dismissCallback = {
                        val status = AccountStartUtil.isPrivacyAgreed
                        if (OneKeyHelper.isAvailable()) {
                            // A null oneKeyClass (the !! throws), a missing method or a failing
                            // call are all caught here and only logged, so dismissal carries on.
                            try {
                                val mClass = OneKeyHelper.oneKeyClass!!
                                val method =
                                    mClass.getMethod("setCheckBoxValue", Boolean::class.java)
                                AsmPrivacyHookHelper.invoke(method, OneKeyHelper.oneKeyUtil, status)
                                Log.d("OneKeyUtil", "setCheckBoxValue over!")
                            } catch (e: Exception) {
                                Log.e("OneKeyUtil", "setCheckBoxValue ${e.javaClass.simpleName}")
                                e.printStackTrace()
                            }
                        }
                    }
                }.also {
                    if (!it.isAdded) it.show(supportFragmentManager, "")
                }
            }
        }
    }

    companion object {
        /**
         * Sets only extra_method, so the other-phone flag read in onCreate keeps its default of
         * false.
         */
        fun start(context: Context, method: String?) {
            val intent = Intent(context, AccountHostActivity::class.java)
            intent.putExtra("extra_method", method)
            context.startActivity(intent)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results reach LoginActivityResult before the framework's own handling in super.
        LoginActivityResult.dispatchActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }
}
