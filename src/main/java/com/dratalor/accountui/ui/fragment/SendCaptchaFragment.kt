/*
 * Shows the masked account that a captcha is sent to and lets the user request it again. Request
 * state is reported through a LoginNavigationObserver that wraps SendCaptchaStateCallback.
 * handleArguments must supply the account and scene before onCreateView runs, because onCreateView
 * builds the fragment-scoped CaptchaViewModel from that scene.
 */
package com.dratalor.accountui.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider

import app.login.AccountValidator
import app.ui.base.KeyboardFragment

import com.pelnemex.account.api.CaptchaApi
import com.pelnemex.account.viewmodel.CaptchaViewModel
import com.pelnemex.account.viewmodel.LoginNavigationObserver
import com.dratalor.account.main.databinding.WxaccountFragmentSendCaptchaBinding
import com.dratalor.accountui.util.maskEmail
import com.dratalor.accountui.util.maskPhone

class SendCaptchaFragment : KeyboardFragment() {
    lateinit var viewBinding: WxaccountFragmentSendCaptchaBinding

    lateinit var getCaptchaViewModel: CaptchaViewModel

    /**
     * Read once when the fragment is constructed, and decides whether the account is masked as a
     * phone number or an e-mail address.
     */
    private val emailMode = AccountValidator.isEmailMode()

    /**
     * 当前账号
     */
    private lateinit var account: String

    /**
     * 当前验证码使用场景
     */
    private lateinit var scene: CaptchaApi.CaptchaScene

    companion object {}

    override fun loadData() {
        // do nothing
    }

    override fun handleArguments(bundle: Bundle?) {
        account = bundle?.getString("extra_account", "") ?: ""
        // A missing scene, or a value of another type, makes this cast throw because the target
        // type is non-null; the account instead falls back to an empty string.
        scene = bundle?.getSerializable("extra_scene") as CaptchaApi.CaptchaScene
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)


        viewBinding = WxaccountFragmentSendCaptchaBinding.inflate(inflater)

        // 验证码发送管理模块
        getCaptchaViewModel = ViewModelProvider(
            this,
            CaptchaViewModel.CaptchaViewModelFactory(scene)
        )[CaptchaViewModel::class.java]
        getCaptchaViewModel.stateLiveData.observe(
            viewLifecycleOwner,
            LoginNavigationObserver(SendCaptchaStateCallback(this), 21)
        )

        // 隐藏部分账号
        viewBinding.tvAccount.text = if (!emailMode) {
            maskPhone(account)
        } else {
            maskEmail(account)
        }

        // 获取动态码
        viewBinding.tvGetCode.setOnClickListener(resendListener)

        return viewBinding.root
    }

    /**
     * Created at construction, but the lambda reads getCaptchaViewModel only when clicked, so it
     * works once onCreateView has initialised the view model.
     */
    val resendListener = View.OnClickListener { getCaptchaViewModel.getCaptcha("", account, scene, "") }
}
