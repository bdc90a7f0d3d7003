/*
 * Shows an email-and-password registration form and pushes its events into the AccountViewModel
 * shared with the host activity. onCreateView builds the binding and wires the clear buttons,
 * password toggle and keyboard actions. It also subscribes to LoginStateHolder so the country
 * label follows login-state changes, and onDestroyView removes that subscription. getEmail and
 * getPassword read the binding, so they only work after onCreateView.
 */
package com.dratalor.accountui.ui.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.pelnemex.common.business.utils.shell.BuyNowClickListener
import com.dratalor.accountui.databinding.WxaccountFragmentRegisterEmailBinding
import d9.RegisterInput
import java.util.Observer
import k0.CountryManager
import l0.LoginStateHolder
import m0.ClickListener
import m0.EditorActionListener
import m0.InputUtils
import n0.AccountViewModel
import n1.LoadingDialogKt

/**
 * 邮箱注册
 */
internal class RegisterEmailFragment : LoadingDialogKt(), RegisterInput {
    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var viewBinding: WxaccountFragmentRegisterEmailBinding
    /**
     * Scoped to the host activity, so other fragments of that activity share its actionCode and
     * validState.
     */
    private val viewModel: AccountViewModel by activityViewModels()

    // Refreshes the shown country when the login state changes
    private val loginStateObserver = Observer { _, _ ->
        viewBinding.tvCountry.text = CountryManager.current.countryName
    }

    private val countryClickListener = BuyNowClickListener(this, 22)

    override fun initData() {

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        viewBinding = WxaccountFragmentRegisterEmailBinding.inflate(inflater)
        LoginStateHolder.addObserver(loginStateObserver)

        //国家切换
        viewBinding.rlCountry.setOnClickListener(countryClickListener)

        //邮箱输入框逻辑
        InputUtils.bindClearButton(viewBinding.ivClearEmailIcon, viewBinding.etEmail)

        //密码输入框逻辑
        InputUtils.bindClearButton(viewBinding.ivClearEmailPwdIcon, viewBinding.etPassword)

        //密码可见切换
        viewBinding.ivPwdIcon.setOnClickListener(ClickListener(this, 22))

        //默认密码不可见
        viewBinding.ivPwdIcon.setSelected(false)
        viewBinding.etPassword.setTypeface(Typeface.DEFAULT)
        viewBinding.etEmail.setTypeface(Typeface.DEFAULT)
        // HideReturnsTransformationMethod shows the email text as typed, hiding only carriage
        // returns.
        viewBinding.etEmail.setTransformationMethod(HideReturnsTransformationMethod.getInstance())

        viewBinding.tvCountry.setText(CountryManager.current.countryName)


        // The email field's keyboard action moves input on to the password field.
        viewBinding.etEmail.setOnEditorActionListener(EditorActionListener {
            openKeyBord(viewBinding.etPassword)
        })

        viewBinding.etPassword.setOnEditorActionListener(EditorActionListener {
            // postValue delivers the code to observers later on the main thread, not inside this
            // callback.
            viewModel.actionCode.postValue(1000)
        })

        //邮箱信息合法才支持去获取验证码
        InputUtils.bindNextField(viewBinding.etEmail, viewBinding.etPassword) {
            viewModel.validState.postValue(it)
        }
        return viewBinding.root
    }

    override fun getEmail(): String {
        // Returns the raw, untrimmed text; an empty field gives an empty string.
        return viewBinding.etEmail.text.toString()
    }

    override fun getPassword(): String {
        return viewBinding.etPassword.text.toString()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Without this, the holder would keep calling an observer that writes into a destroyed
        // view's binding.
        LoginStateHolder.deleteObserver(loginStateObserver)
    }

    companion object {
         const val DEFAULT_FLAG = 0
    }
}
