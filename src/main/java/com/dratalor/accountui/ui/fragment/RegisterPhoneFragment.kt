/*
 * Builds the phone-and-password registration form and reports its state to a view model shared
 * with the host activity. onCreateView inflates the binding, registers stateObserver on
 * Accounts.observable and wires the click, clear-icon and IME listeners. onDestroyView removes
 * that observer, so each view lifetime adds and removes it once. The contract getters read the
 * current field text.
 */
package com.dratalor.accountui.ui.fragment

import account.Accounts
import android.graphics.Typeface
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import base.LoadingDialogKt
import com.pelnemex.common.business.utils.shell.BuyNowClickListener
import com.dratalor.accountui.databinding.WxaccountFragmentRegisterPhoneBinding
import contract.RegisterPhoneContract
import country.CountryUtils
import util.ClickListener
import util.ImeActionListener
import util.bindClearIcon
import util.isSpaceVisible
import util.watchInputs
import viewmodel.RegisterViewModel

class RegisterPhoneFragment : RegisterPhoneContract, LoadingDialogKt() {

    private lateinit var viewBinding: WxaccountFragmentRegisterPhoneBinding
    /**
     * Scoped to the activity, so other fragments of the same activity see the same registerEnabled
     * and actionEvent values.
     */
    private val viewModel by activityViewModels<RegisterViewModel>()

    private val stateObserver = ConfigObserver(this, 2)
    private val countryCodeClickListener = BuyNowClickListener(this, 23)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = WxaccountFragmentRegisterPhoneBinding.inflate(inflater)
        // Each new view adds the observer again, which is why onDestroyView must delete it;
        // otherwise it would keep receiving updates after the view is gone.
        Accounts.observable.addObserver(stateObserver)


        viewBinding.apply {
            llCountryCode.setOnClickListener(countryCodeClickListener)
            ivSetPwdIcon.setOnClickListener(ClickListener(this@RegisterPhoneFragment, 23))
            ivSetPwdIcon.isSelected = false
            etSetPassword.typeface = Typeface.DEFAULT
            etPhone.typeface = Typeface.DEFAULT
            // HideReturnsTransformationMethod shows the phone digits as typed rather than masked.
            etPhone.transformationMethod = HideReturnsTransformationMethod.getInstance()
            bindClearIcon(ivClearPhoneIcon, etPhone)
            bindClearIcon(ivClearPhonePwdIcon, etSetPassword)
            tvCountryCode.text = CountryUtils.current.code

            // IME action on the phone field moves focus to the password field
            etPhone.setOnEditorActionListener(ImeActionListener { openKeyBord(viewBinding.etSetPassword) })
            // postValue delivers 1000 to actionEvent observers on the main thread later, not
            // immediately.
            etSetPassword.setOnEditorActionListener(ImeActionListener { viewModel.actionEvent.postValue(1000) })

            vSpace.visibility = if (!isSpaceVisible()) View.GONE else View.VISIBLE
            // Whatever value watchInputs passes for the two fields is forwarded unchanged to
            // registerEnabled.
            watchInputs(etPhone, etSetPassword) { viewModel.registerEnabled.postValue(it) }
        }
        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Accounts.observable.deleteObserver(stateObserver)
    }

    /**
     * viewBinding is lateinit, so calling this before onCreateView throws
     * UninitializedPropertyAccessException.
     */
    override fun getPhoneNumber(): String {
        return viewBinding.etPhone.text.toString()
    }

    override fun getPassword(): String {
        return viewBinding.etSetPassword.text.toString()
    }

    /**
     * Intentionally empty; this screen loads nothing extra.
     */
    override fun initData() {}

    companion object {
        const val defaultMode = 0
    }
}
