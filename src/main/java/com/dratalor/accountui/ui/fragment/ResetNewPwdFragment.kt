/*
 * Builds the password-reset screen and reacts to the outcome of the reset request. onCreateView
 * inflates the binding, routes clicks to router objects, and makes the keyboard's action press the
 * submit button. It also observes two live data streams from AccountResetViewModel. A user info
 * emission means success: a toast is shown, then the flow either completes a login, reopens the
 * phone-password login, or just navigates back. An error state shows an error toast.
 */
package com.dratalor.accountui.ui.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.login.AccountValidator
import app.login.LoginHelper
import app.ui.base.KeyboardFragment
import com.pelnemex.account.utils.ErrorToastHelper
import com.pelnemex.account.viewmodel.AccountResetViewModel
import com.pelnemex.account.viewmodel.ObserverRouter
import com.pelnemex.account.viewmodel.PreviewObserverRouter
import com.pelnemex.common.business.utils.shell.ClickDispatcher
import com.pelnemex.common.util.ToastUtil
import com.pelnemex.documentscan.R
import com.pelnemex.documentscan.camera.ClickRouter
import com.dratalor.account.main.databinding.WxaccountFragmentResetPwdBinding
import com.dratalor.accountui.ui.activity.AccountLoginActivity
import com.dratalor.accountui.util.EditorActionListener
import com.dratalor.commondata.bean.BaseUserInfo
import com.zhy.http.okhttp.model.State
import app.login.state.LoginStateEvent.LoginSuccessEvent

class ResetNewPwdFragment: KeyboardFragment() {
    lateinit var viewBinding: WxaccountFragmentResetPwdBinding

    /**
     * Read when the view is created to choose the title and again when the success info arrives to
     * choose the follow-up, so callers set it before the view is created.
     */
    var isNewPasswordMode = false

    private val viewModel: AccountResetViewModel by viewModels()
    val resetViewModel get() = viewModel
    /**
     * Evaluated once when the fragment is constructed, so a later change of login mode does not
     * affect this instance.
     */
    private val isPhoneReset = AccountValidator.isPhoneLoginMode()

    var account = ""
    var token = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        viewBinding = WxaccountFragmentResetPwdBinding.inflate(inflater)
        if (isNewPasswordMode) {
            viewBinding.tvTitle.setText(R.string.account_center_enterNewPassword)
        }
        viewBinding.tvSubmit.setOnClickListener(ClickRouter(this, 26))
        viewBinding.ivSetPwdIcon.setOnClickListener(ClickDispatcher(this, 26))
        viewBinding.ivSetPwdIcon.isSelected = false
        viewBinding.etPassword.typeface = Typeface.DEFAULT
        // Submitting from the keyboard triggers the submit button
        viewBinding.etPassword.setOnEditorActionListener(EditorActionListener {
            viewBinding.tvSubmit.performClick()
        })
        viewBinding.etPassword.setHintTextColor(resources.getColor(R.color.account__gray_8C8B99_50))
        // Only the new-password branch uses info, and there it must be non-null.
        viewModel.userInfoLiveData.observe(viewLifecycleOwner, ObserverRouter({ info: BaseUserInfo? ->
            ToastUtil.showSafe(context, R.string.account_change_password_success)
            // Without an attached activity only the toast appears. Otherwise the chosen branch
            // runs first and onBackPressed always follows, even after starting the login activity.
            activity?.let {
                if (isNewPasswordMode) {
                    LoginHelper.handleLoginSuccess(LoginSuccessEvent(info!!, "cipherUpdate"))
                } else if (isPhoneReset) {
                    AccountLoginActivity.start(it, "phonepassword", null, false)
                }
                it.onBackPressed()
            }
        }, 22))

        viewModel.stateLiveData.observe(viewLifecycleOwner, PreviewObserverRouter(
            { state ->
                if (state is State.Error) {
                    context?.let {
                        ErrorToastHelper.showStateError(it, state, ErrorToastHelper.RequestErrorType.RESET_PWD)
                    }
                }
        }, 18))

        return viewBinding.root
    }


    override fun loadData() {
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
