/*
 * Drives a phone-number password reset: the user picks a country code, enters a phone number,
 * requests a captcha, then submits the captcha and a new password. Typing in the phone field runs
 * a libphonenumber check against the shared CountryCodeConfig.countryCode, which enables the
 * captcha button. Captcha requests go through captchaViewModel and the reset goes through
 * accountViewModel. Their LiveData results come back as toasts, and a successful reset finishes
 * the host activity. The country label is kept current by an AccountObservable observer, which is
 * added in onCreateView and removed in onDestroyView.
 */
package com.dratalor.accountui.ui.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import base.LoadingDialogKt
import com.pelnemex.account.api.CaptchaApi
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.dratalor.accountui.R
import com.dratalor.accountui.databinding.WxaccountFragmentPhoneResetPwdBinding
import config.CountryCodeConfig
import observable.AccountObservable
import utils.EditorActionListener
import utils.doMultiAfterTextChanged
import utils.setOnViewClickedListener
import viewmodel.AccountViewModel
import viewmodel.CaptchaViewModel
import java.util.Observer

class ResetPhonePwdFragment : LoadingDialogKt() {

    /**
     * Assigned in onCreateView. TextChangedListener also reads it, so any access before the view
     * is inflated throws UninitializedPropertyAccessException.
     */
    lateinit var viewBinding: WxaccountFragmentPhoneResetPwdBinding

    /**
     * Ignores the notification arguments and just re-reads the global country code, so every
     * AccountObservable notification refreshes the label.
     */
    private val observer = Observer { _, _ -> viewBinding.tvCountryCode.text = CountryCodeConfig.countryCode }

    //region viewmodels
    private val captchaViewModel by viewModels<CaptchaViewModel> {
        // The factory fixes the captcha scene to password reset, so codes requested here belong to
        // that scene.
        CaptchaViewModel.Factory(CaptchaApi.CaptchaScene.SCENE_RESET_PWD)
    }

    private val accountViewModel by viewModels<AccountViewModel>()
    //endregion

    //region life cycle
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Paired with deleteObserver in onDestroyView, so each created view holds exactly one
        // registration and is released when the view goes.
        AccountObservable.addObserver(observer)
        viewBinding = WxaccountFragmentPhoneResetPwdBinding.inflate(inflater)
        viewBinding.apply {
            // 国家区号
            tvCountryCode.text = CountryCodeConfig.countryCode

            // 默认不可点击
            tvGet.isEnabled = false
            // 点击获取验证码
            tvGet.setOnClickListener {
                // With no country code selected, the click silently does nothing. Unlike submit,
                // the phone text is not trimmed here.
                CountryCodeConfig.countryCode?.let {
                    captchaViewModel.getCaptcha(etPhone.text.toString(), it)
                }
            }
            // 提交
            tvSubmit.setOnClickListener {
                // The reset needs a country code. Without one, submit does nothing and no message
                // appears.
                CountryCodeConfig.countryCode?.let {
                    accountViewModel.resetPassword(
                        phone = etPhone.text.toString().trim(),
                        captcha = etCaptcha.text.toString(),
                        password = etSetPassword.text.toString(),
                        countryCode = it,
                    )
                }
            }

            // 清除电话文本框
            ivClearPhoneIcon.setOnViewClickedListener(etPhone)
            // 清除新密码文本框
            ivClearPhonePwdIcon.setOnViewClickedListener(etSetPassword)

            // 查看密码
            ivSetPwdIcon.setOnClickListener {
                etSetPassword.apply {
                    // Captures the cursor position before the input type changes, so it can be
                    // restored.
                    val point: Int = selectionStart
                    // isSelected marks the "visible" state and starts false. The first tap shows
                    // the password and sets the hidden icon; the next tap masks it again and sets
                    // the show icon.
                    inputType = if (ivSetPwdIcon.isSelected) {
                        etSetPassword.setSelection(point)
                        ivSetPwdIcon.setImageResource(R.drawable.ic_handpick_show_pass)
                        InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                    } else {
                        etSetPassword.setSelection(point)
                        ivSetPwdIcon.setImageResource(R.drawable.ic_handpick_hidden)
                        InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                    }
                    val typeface = typeface
                    setTypeface(typeface)
                    // Flipped last, so the next tap takes the opposite branch.
                    ivSetPwdIcon.isSelected = !ivSetPwdIcon.isSelected
                }
            }

            // 选择国家代号
            llCountryCode.setOnClickListener {
                CountryChoiceFragment(false).showIt(requireContext(), requireActivity().supportFragmentManager)
            }
            // 密码框使用默认字体
            etSetPassword.typeface = Typeface.DEFAULT
            // 修改电话监听
            etPhone.addTextChangedListener(TextChangedListener(this@ResetPhonePwdFragment))
            // 验证手机号和验证码
            etPhone.doMultiAfterTextChanged(etCaptcha) {
                tvSubmit.isEnabled = it
            }
            // 打开键盘
            etPhone.setOnEditorActionListener(EditorActionListener {
                openKeyBord(etCaptcha)
            })
            etCaptcha.setOnEditorActionListener(EditorActionListener {
                openKeyBord(etSetPassword)
            })
            etSetPassword.setOnEditorActionListener(EditorActionListener {
                tvSubmit.performClick()
            })
            // Observe
            accountViewModel.resetPhonePwdSuccess.observe(viewLifecycleOwner) {
                // A false value is ignored. Only a true value shows the success toast and closes
                // the whole activity.
                if (it) {
                    Toast.makeText(
                        requireContext(),
                        R.string.wxaccount_set_pwd_successful,
                        Toast.LENGTH_SHORT
                    ).show()
                    requireActivity().finish()
                }
            }
            accountViewModel.resetPwdMsg.observe(viewLifecycleOwner) {
                Toast.makeText(
                    requireContext()
                    , it, Toast.LENGTH_SHORT
                ).show()
            }
            captchaViewModel.mCaptchaSuccess.observe(viewLifecycleOwner) {
                if (it) {
                    Toast.makeText(
                        requireContext()
                        , R.string.got_message_code, Toast.LENGTH_SHORT
                    ).show()
                }
            }
            captchaViewModel.mCaptchaMsgRes.observe(viewLifecycleOwner) {
                Toast.makeText(
                    requireContext()
                    , it, Toast.LENGTH_SHORT
                ).show()
            }
            captchaViewModel.mCaptchaState.observe(viewLifecycleOwner) { }
            return root
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Hides the keyboard that the editor-action chain may have left open.
        closeKeyBord(viewBinding.etCaptcha)
        AccountObservable.deleteObserver(observer)
    }

    override fun initData() {
    }
    //endregion

    //region view deal
    private class TextChangedListener(private val fragment: ResetPhonePwdFragment) :
        TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            val countryCode = CountryCodeConfig.countryCode
            // A null or blank code skips validation and leaves tvGet in its previous state.
            if (countryCode?.isNotBlank() == true) {
                // runCatching swallows parse failures such as NumberParseException, so partial
                // input leaves the button unchanged rather than crashing.
                kotlin.runCatching {
                    val phoneUtil = PhoneNumberUtil.getInstance()
                    // A code beginning with '+' is prefixed to the text and parsed without a
                    // region: "+86" plus "13800000000" parses "+8613800000000". Any other code is
                    // treated as a region id, so "cn" becomes region "CN".
                    val phoneNumber = if (countryCode[0] == '+') phoneUtil.parse(
                        countryCode + s.toString(),
                        null
                    ) else phoneUtil.parse(s.toString(), countryCode.uppercase())
                    fragment.viewBinding.tvGet.isEnabled = phoneUtil.isValidNumber(phoneNumber)
                }
            }
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
    //endregion
}
