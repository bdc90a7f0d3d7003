/*
 * Phone registration form that inflates its layout, shows a country code kept current from a
 * shared observable, and hands the phone and password text out through RegisterInputs. It reports
 * to others only through the activity-scoped AccountViewModel, posting submit events and whether
 * submitting is enabled. The observer is added in onCreateView and removed in onDestroyView, and
 * the two must stay paired, or a destroyed view's binding keeps being written.
 */
package com.pelnemex.account.ui.fragment

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.pelnemex.account.databinding.AccountFragmentRegisterPhoneBinding
import com.pelnemex.account.ui.activity.AccountCountryAreaActivity
import lib.common.account.AccountUtils
import lib.common.account.country.CountryCodeHelper
import lib.common.account.input.RegisterInputs
import lib.common.account.ui.fragment.PasswordVisibilityListener
import lib.common.account.ui.helper.country.CountryDefaults
import lib.common.account.ui.helper.country.CountryModel
import lib.common.account.viewmodel.AccountViewModel
import lib.common.base.BaseFragment
import java.util.Observer

class RegisterPhoneFragment : BaseFragment(), RegisterInputs {
    private lateinit var binding: AccountFragmentRegisterPhoneBinding
    private val viewModel: AccountViewModel by activityViewModels()
    /**
     * The second argument is cast to CountryModel, so any other payload from the observable throws
     * ClassCastException.
     */
    private val countryCodeObserver: Observer = Observer { countryModel, arg ->
        val data = arg as CountryModel
        binding.tvCountryCode.text = data.countryCode
    }
    private val countryClickListener = View.OnClickListener {
        val intent = Intent(activity, AccountCountryAreaActivity::class.java)
        // Passes the currently shown code under "default_key", so the country area activity
        // receives the present selection as an extra.
        intent.putExtra(
            "default_key", binding.tvCountryCode.text
        )
        AccountUtils.startActivitySafely(activity, intent)
    }

    /**
     * True when the password field uses HideReturnsTransformationMethod, which shows its text in
     * plain form instead of masked.
     */
    val isPasswordVisible: Boolean
        get() = binding.etSetPassword.transformationMethod is HideReturnsTransformationMethod

    override fun clearInputs() {
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = AccountFragmentRegisterPhoneBinding.inflate(inflater)

        CountryCodeHelper.countryObservable.addObserver(countryCodeObserver)
        binding.llCountryCode.setOnClickListener(countryClickListener)
        binding.ivSetPwdIcon.setOnClickListener(PasswordVisibilityListener(this))
        binding.ivSetPwdIcon.isSelected = false
        binding.etSetPassword.typeface = Typeface.DEFAULT
        binding.etPhone.typeface = Typeface.DEFAULT
        binding.etPhone.requestFocus()
        AccountUtils.bindClearIcon(binding.ivClearPhoneIcon, binding.etPhone)
        AccountUtils.bindClearIcon(binding.ivClearPhonePwdIcon, binding.etSetPassword)

        // Set from the defaults directly, so the field shows a code before any country change
        // reaches the observer.
        binding.tvCountryCode.text = CountryDefaults.countryCode

        // The callback given here moves focus from the phone field to the password field.
        AccountUtils.onTextChanged(binding.etPhone) {
            binding.etSetPassword.requestFocus()
        }

        AccountUtils.onTextChanged(binding.etSetPassword) {
            // The callback posts the value 1000 to submitEvent, which any observer of the shared
            // view model receives.
            viewModel.submitEvent.postValue(1000)
        }

        // The spacer is shown only when the device has a navigation bar
        binding.vSpace.visibility = if (AccountUtils.hasNavigationBar(binding.root.context)) View.VISIBLE else View.GONE

        AccountUtils.observeInputState(binding.etPhone, binding.etSetPassword) { isEnabled ->
            viewModel.submitEnabled.postValue(isEnabled)
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        CountryCodeHelper.countryObservable.deleteObserver(countryCodeObserver)
    }

    override fun getPhoneText(): String {
        return binding.etPhone.text.toString()
    }

    override fun getPasswordText(): String {
        return binding.etSetPassword.text.toString()
    }
}
