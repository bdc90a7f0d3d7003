/*
 * Lets the user bind an email and password to an account, or change the bound email, and reports
 * the result. The confirm listener checks the input and calls verifyEmail for the rebind scene or
 * bindEmail otherwise. The view model's LiveData then drives the rest: the bind and verify states
 * go to onBindingState, which shows or hides the host's loading dialog and reports errors. Either
 * user-info update goes to postBindSuccess. scene must be set before onCreateView, because the
 * title is chosen there.
 */
package com.dratalor.accountui.ui.fragment

import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.ui.base.KeyboardFragment
import com.pelnemex.account.api.CaptchaApi
import com.pelnemex.account.utils.ErrorToastHelper
import com.pelnemex.account.viewmodel.AccountBindViewModel
import com.pelnemex.common.DeviceUtil
import com.pelnemex.common.event.LiveEventBus
import com.pelnemex.common.util.ToastUtil
import com.pelnemex.documentscan.R
import com.dratalor.account.main.databinding.WxaccountFragmentBindEmailBinding
import com.dratalor.accountui.ui.activity.AccountBinderActivity
import com.dratalor.accountui.util.EditorActionListener
import com.dratalor.accountui.util.hidePassword
import com.dratalor.accountui.util.showPassword
import com.dratalor.commondata.bean.BaseUserInfo
import com.zhy.http.okhttp.model.State
import app.account.ui.AccountConfirmDialog
import web.WebPageLauncher

class BindEmailFragment : KeyboardFragment() {
    lateinit var viewBinding: WxaccountFragmentBindEmailBinding
    lateinit var bindViewModel: AccountBindViewModel
    var fromExtra = false
    var userId: String = ""
    var token: String = ""
    internal var scene: CaptchaApi.CaptchaScene = CaptchaApi.CaptchaScene.SCENE_BIND
    /**
     * One observer is shared by the bind and verify state streams, so both flows get the same
     * dialog and error handling.
     */
    private val stateObserver = Observer<State> {
        onBindingState(it)
    }

    override fun handleArguments(bundle: Bundle?) {
        userId = bundle?.getString("extra_user_id", "") ?: ""
        token = bundle?.getString("extra_token", "") ?: ""
        // The bundle must be non-null and hold extra_scene; unlike the two strings, neither the
        // scene nor extra_from has a fallback.
        scene = bundle?.getSerializable("extra_scene") as CaptchaApi.CaptchaScene
        fromExtra =
            bundle!!.getBoolean("extra_from")
    }

    override fun loadData() {
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        viewBinding = WxaccountFragmentBindEmailBinding.inflate(inflater)
        bindViewModel =
            ViewModelProvider(this).get(AccountBindViewModel::class.java)
        // Both user-info streams lead to postBindSuccess. They are tied to viewLifecycleOwner, so
        // they stop delivering once the view is destroyed.
        bindViewModel.userInfoLiveData.observe(
            viewLifecycleOwner
        ) { postBindSuccess(it) }
        bindViewModel.saveUserInfoLiveData.observe(
            viewLifecycleOwner
        ) { postBindSuccess(it) }
        bindViewModel.bindStateLiveData.observe(viewLifecycleOwner, stateObserver)
        bindViewModel.verifyStateLiveData.observe(viewLifecycleOwner, stateObserver)
        viewBinding.tvConfirm.setOnClickListener(confirmClickListener)
        viewBinding.etPassword.typeface = Typeface.DEFAULT
        if (DeviceUtil.isEMUI() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            viewBinding.etPassword.inputType = InputType.TYPE_CLASS_TEXT
            viewBinding.etPassword.hidePassword()
        }
        viewBinding.etEmail.typeface = Typeface.DEFAULT
        viewBinding.etEmail.showPassword()
        // The icon's selected flag tracks visibility. It starts unselected, so the first tap
        // selects it and calls showPassword.
        viewBinding.ivSetPwdIcon.setOnClickListener {
            val isSelected = viewBinding.ivSetPwdIcon.isSelected
            viewBinding.ivSetPwdIcon.isSelected = !isSelected
            if (viewBinding.ivSetPwdIcon.isSelected) {
                viewBinding.etPassword.showPassword()
            } else {
                viewBinding.etPassword.hidePassword()
            }
        }
        viewBinding.ivSetPwdIcon.isSelected = false
        // The keyboard action on the email field moves to the password field. On the password
        // field it clicks confirm, so both routes pass the same validation.
        viewBinding.etEmail.setOnEditorActionListener(
            EditorActionListener { showKeyboard(viewBinding.etPassword) })
        viewBinding.etPassword.setOnEditorActionListener(
            EditorActionListener { viewBinding.tvConfirm.performClick() })
        viewBinding.etEmail.setHintTextColor(resources.getColor(R.color.account__gray_8C8B99_50))
        viewBinding.etPassword.setHintTextColor(resources.getColor(R.color.account__gray_8C8B99_50))
        activity?.let {
            WebPageLauncher.launch(it, viewBinding.tvPolicy)
        }
        if (scene == CaptchaApi.CaptchaScene.SCENE_REBIND) {
            viewBinding.tvTitle.setText(R.string.account_center_changeEmail)
        } else {
            viewBinding.tvTitle.setText(R.string.account_center_binding_email)
        }
        return viewBinding.root
    }

    fun onBindingState(state: State) {
        // States are ignored unless the host is an AccountBinderActivity.
        val activity = activity as? AccountBinderActivity ?: return

        if (state is State.Loading) {
            activity.showLoadingDialog("", false)
        } else if (state is State.Error) {
            activity.hideLoadingDialog()
            // The email is already bound to another account
            if (state.status == 11020) {
                // These shared defaults are cleared so values left by an earlier dialog are not
                // reused. The content is then copied back into contentDefault.
                AccountConfirmDialog.titleDefault = ""
                AccountConfirmDialog.prefixDefault = ""
                AccountConfirmDialog.contentDefault = ""
                AccountConfirmDialog.cancelDefault = ""
                AccountConfirmDialog.confirmDefault = ""
                val dialog = AccountConfirmDialog()
                dialog.content = getString(R.string.account_center_alreadyEmailBoundAnotherUser)
                AccountConfirmDialog.contentDefault = dialog.content
                // The host is looked up again at tap time. The user leaves the bind screen first,
                // then sees the failure toast.
                dialog.confirmListener = {
                    (this@BindEmailFragment.activity as? AccountBinderActivity)?.onBackPressed()
                    ToastUtil.showSafe(context, R.string.account_bind_fail)
                }
                dialog.show(childFragmentManager, "")
            } else {
                // Every other error code goes to the generic helper with the BINDER request type.
                ErrorToastHelper.showStateError(
                    activity,
                    state,
                    ErrorToastHelper.RequestErrorType.BINDER,
                    false
                )
            }
        } else {
            // Any non-loading, non-error state only hides the dialog; success is handled through
            // the user-info streams.
            activity.hideLoadingDialog()
        }
    }

    /**
     * Posts the new user info on the "account_new_binding_email" bus channel for other listeners,
     * shows a toast, then tells the host the bind is done.
     */
    private fun postBindSuccess(userInfo: BaseUserInfo) {
        LiveEventBus.get().with("account_new_binding_email", BaseUserInfo::class.java)
            .postValue(userInfo)
        ToastUtil.showSafe(context, R.string.account_bind_success)
        (activity as? AccountBinderActivity)?.onBindSuccess()
    }

    private val confirmClickListener = View.OnClickListener {
        viewBinding.etEmail.clearFocus()
        viewBinding.etPassword.clearFocus()
        // Trimming drops spaces and control characters at both ends, because it removes every char
        // up to ' '.
        val email = viewBinding.etEmail.text.toString().trim { it <= ' ' }
        val password = viewBinding.etPassword.text.toString().trim { it <= ' ' }
        // The email needs an '@' and at least 4 characters, and the password 6 to 20. For example,
        // "a@b" fails and "a@bc" passes; a 5-character password fails and a 20-character one
        // passes.
        if (email.contains("@") && email.length > 3 && (password.length in 6..20)) {
            if (scene == CaptchaApi.CaptchaScene.SCENE_REBIND) {
                // Rebinding verifies with the token only, while a first bind also sends userId.
                bindViewModel.verifyEmail(email, password, token)
            } else {
                bindViewModel.bindEmail(email, password, userId, token)
            }
        } else {
            ToastUtil.showSafe(context, R.string.account_bind_info_error)
        }
    }

    companion object
}
