/*
 * Hosts either the email or the phone binding fragment for one user, chosen and filled from Intent
 * extras. initData reads the fields that initVariables sets, so initVariables must run first. A
 * missing user id or token closes the screen. An activity-scoped DialogViewModel drives the
 * loading dialog.
 */
package com.pelnemex.account.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.pelnemex.account.databinding.ActivityAccountBinderBinding
import com.pelnemex.documentscan.R
import sdk.account.core.ui.bind.BindEmailFragment
import sdk.account.core.ui.bind.BindPhoneFragment
import sdk.account.core.viewmodel.DialogViewModel

class AccountBinderActivity : BaseAccountActivity<ActivityAccountBinderBinding>() {
    private var token = ""
    private var userId = ""
    private var isEmailStyle = true
    private lateinit var dialogViewModel: DialogViewModel

    override fun isFitSystem() = true

    override fun initData() {
        // isEmailStyle defaults to true, so when extra_bind_email is absent the email form is
        // shown.
        val fragment: Fragment = if (isEmailStyle) {
            BindEmailFragment()
        } else {
            BindPhoneFragment()
        }
        // The fragment receives the id and token under the same key strings this activity reads
        // them from.
        fragment.arguments = Bundle().apply {
            putString("extra_user_id", userId)
            putString("extra_token", token)
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_fragment, fragment)
            .commit()
    }

    override fun initVariables(intent: Intent) {
        super.initVariables(intent)
        // A missing extra finishes the activity and returns early. If userId is missing, the token
        // is never read and stays empty.
        userId = intent.getStringExtra(EXTRA_USER_ID) ?: run {
            onBackPressed()
            return
        }
        token = intent.getStringExtra(EXTRA_TOKEN) ?: run {
            onBackPressed()
            return
        }

        isEmailStyle = intent.getBooleanExtra(EXTRA_BIND_EMAIL, true)
    }

    override fun initView() {
        viewBinding.ivClose.setOnClickListener {
            onBackPressed()
        }
    }

    override fun initViewModel() {
        // Scoped to this activity, so a fragment that requests it from the activity gets this same
        // instance.
        dialogViewModel = ViewModelProvider(this).get(DialogViewModel::class.java)
        dialogViewModel.dialogState.observe(this) {
            // State that arrives after the activity starts closing is ignored, so no dialog is
            // opened on a closing window.
            if (isDestroyed || isFinishing) {
                return@observe
            }
            if (it.isShowing) {
                // Uses the title when message is null.
                showLoadingDialog(it.message ?: it.title, false)
            } else {
                hideLoadingDialog()
            }
        }
    }

    /**
     * Both the close button and the missing-extra paths end here. The keyboard is hidden before
     * finish.
     */
    override fun onBackPressed() {
        closeKeyBord()
        finish()
    }

    companion object {
        private const val EXTRA_USER_ID = "extra_user_id"
        private const val EXTRA_TOKEN = "extra_token"
        private const val EXTRA_BIND_EMAIL = "extra_bind_email"

    }
}
