/*
 * Runs the email-and-password login screen inside AccountLoginActivity, with Google and Facebook
 * sign-in buttons alongside. All setup happens in onCreateView. It observes the fragment-scoped
 * AccountLoginViewModel's state to drive the host's loading dialog and error toasts, and it binds
 * click and editor-done listeners. It then reads the activity-scoped AccountViewModel, which
 * supplies a prefilled user id and a token that can start a social login at once. Password
 * visibility is tracked only by the toggle icon's selected flag.
 */
package com.dratalor.accountui.ui.fragment

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.login.state.LastLoginMethod
import app.login2.FacebookLoginManager
import app.login2.GoogleLoginManager
import navigation.ActivityNavigator
import app.ui.base.KeyboardFragment
import com.pelnemex.account.utils.ErrorToastHelper
import com.pelnemex.account.viewmodel.AccountLoginViewModel
import com.pelnemex.account.viewmodel.AccountViewModel
import com.pelnemex.common.DeviceUtil
import com.pelnemex.common.util.ToastUtil
import com.pelnemex.documentscan.R
import com.dratalor.account.main.databinding.WxaccountLayoutAccountLoginPwdBinding
import com.dratalor.accountui.AccountUIApplication
import com.dratalor.accountui.ui.activity.AccountLoginActivity
import com.dratalor.accountui.ui.activity.AccountRegisterActivity
import com.dratalor.accountui.ui.activity.AccountResetPwdActivity
import com.dratalor.accountui.util.hidePassword
import com.dratalor.accountui.util.setOnEditorDoneListener
import com.dratalor.accountui.util.showPassword
import com.zhy.http.okhttp.model.State

class PwdFragment : KeyboardFragment() {

    lateinit var viewBinding: WxaccountLayoutAccountLoginPwdBinding
    /**
     * viewModels gives this fragment its own instance, while activityViewModels below returns the
     * instance shared with the host activity.
     */
    val accountViewModelLazy by viewModels<AccountLoginViewModel>()
    val sharedViewModelLazy by activityViewModels<AccountViewModel>()

    override fun loadData() {
    }

    private fun getAccountLoginViewModel() : AccountLoginViewModel = accountViewModelLazy

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        viewBinding = WxaccountLayoutAccountLoginPwdBinding.inflate(inflater)

        getAccountLoginViewModel().userInfoLiveData.observe(viewLifecycleOwner) {
        }
        getAccountLoginViewModel().stateLiveData.observe(viewLifecycleOwner) {
            // State changes are ignored unless the host is AccountLoginActivity, because the
            // loading-dialog methods are called on that type.
            val parent : AccountLoginActivity = activity as? AccountLoginActivity ?: return@observe
            if(it is State.Loading){
                parent.showLoadingDialog("", false)
            }else if (it is State.Error){
                parent.hideLoadingDialog()
                it.apply {
                    // A 400 response with status 11000 gets its own unregistered-email toast and
                    // returns early, so ErrorToastHelper never sees it; every other error is shown
                    // as a LOGIN request error.
                    if(httpResponseCode == 400 && status == 11000){
                        ToastUtil.showSafe(context,R.string.account_email_unregister)
                        return@observe
                    }
                    ErrorToastHelper.showStateError(parent,this, ErrorToastHelper.RequestErrorType.LOGIN)
                }
            }else{
                // Any state that is neither Loading nor Error only closes the dialog.
                parent.hideLoadingDialog()
            }
        }

        viewBinding.layoutAccountAuth.rlLoginGoogle.setOnClickListener {
            loginWithGoogle(it.context)
        }
        viewBinding.layoutAccountAuth.rlLoginFacebook.setOnClickListener {
            loginWithFacebook(it.context)
        }
        viewBinding.tvResetPsd.setOnClickListener {
            startActivity(Intent(it.context, AccountResetPwdActivity::class.java))
        }

        viewBinding.llRegister.isVisible = true
        viewBinding.llRegister.setOnClickListener {
            it.context.startActivity(Intent(it.context, AccountRegisterActivity::class.java))
        }
        viewBinding.tvLogin.setOnClickListener {
            // Both inputs are trimmed before login, so leading or trailing spaces are never sent.
            val account = viewBinding.etAccount.text.toString().trim()
            val pwd = viewBinding.etPassword.text.toString().trim()
            getAccountLoginViewModel().login(account, pwd)
        }

        viewBinding.etPassword.typeface = Typeface.DEFAULT
        // On EMUI devices at API 27 or higher, the password field is reset to plain text input and
        // then masked through hidePassword.
        if(DeviceUtil.isEMUI() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1){
            viewBinding.etPassword.inputType = InputType.TYPE_CLASS_TEXT
            viewBinding.etPassword.hidePassword()
        }
        viewBinding.etAccount.typeface = Typeface.DEFAULT
        // The account field is explicitly left unmasked with the same helper pair.
        viewBinding.etAccount.showPassword()
        viewBinding.ivSetPwdIcon.setOnClickListener {
            // Selected means the password is visible and bold; unselected means masked with the
            // default typeface.
            viewBinding.ivSetPwdIcon.isSelected = !viewBinding.ivSetPwdIcon.isSelected
            if(viewBinding.ivSetPwdIcon.isSelected){
                viewBinding.etPassword.typeface = Typeface.DEFAULT_BOLD
                viewBinding.etPassword.showPassword()
            }else{
                viewBinding.etPassword.typeface = Typeface.DEFAULT
                viewBinding.etPassword.hidePassword()
            }
        }
        // Starting unselected matches the masked state set above.
        viewBinding.ivSetPwdIcon.isSelected = false
        // Done on the account field moves the keyboard to the password field. Done on the password
        // field clicks the login button, so it takes the same path as a tap.
        viewBinding.etAccount.setOnEditorDoneListener {
            showKeyboard(viewBinding.etPassword)
        }
        viewBinding.etPassword.setOnEditorDoneListener {
            viewBinding.tvLogin.performClick()
        }

        viewBinding.etAccount.setHintTextColor(resources.getColor(R.color.account__gray_8C8B99_50))
        viewBinding.etPassword.setHintTextColor(resources.getColor(R.color.account__gray_8C8B99_50))

        // The user id comes from the shared view model, so a value set by another screen is
        // prefilled here.
        viewBinding.etAccount.setText(sharedViewModelLazy.userId)
        val token = sharedViewModelLazy.token
        // A token of exactly "facebook" or "google" starts that social login as soon as the view
        // is created; any other value does nothing.
        if(token == "facebook"){
            loginWithFacebook(viewBinding.root.context)
        }else if(token == "google"){
            loginWithGoogle(viewBinding.root.context)
        }


        // The Facebook entry is shown only after AccountUIApplication.isAgreementShown is true.
        viewBinding.layoutAccountAuth.rlLoginFacebookWrap.isVisible = AccountUIApplication.isAgreementShown
        viewBinding.layoutAccountAuth.tvLastTimeGoogle.isVisible = false
        viewBinding.layoutAccountAuth.tvLastTimeFacebook.isVisible = false
        // Both badges are hidden first, so at most one is visible, and a value other than "google"
        // or "facebook" leaves both hidden.
        when(LastLoginMethod.lastLoginMethod){
            "google" -> viewBinding.layoutAccountAuth.tvLastTimeGoogle.isVisible = true
            "facebook" -> viewBinding.layoutAccountAuth.tvLastTimeFacebook.isVisible = true
        }
        return viewBinding.root
    }

    private fun loginWithFacebook(context: Context) {
        // Nothing happens if ActivityNavigator rejects the context or the fragment has no
        // activity. The second argument to login is always null here.
        if (ActivityNavigator.isContextInvalid(context)) return
        activity?.let { FacebookLoginManager.login(it, null) }
    }

    private fun loginWithGoogle(context: Context) {
        if (ActivityNavigator.isContextInvalid(context)) return
        activity?.let { GoogleLoginManager.login(it, null) }
    }

    companion object {
        const val initialCode = 0
    }
}
