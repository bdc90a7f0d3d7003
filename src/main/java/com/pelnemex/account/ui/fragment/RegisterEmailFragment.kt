/*
 * Collects an email and password for account registration and shows the chosen country, exposing
 * the typed text through the RegisterAccountProvider properties. onCreateView inflates the
 * binding, subscribes to country-selection events and wires the clear icons, password visibility
 * and input callbacks. It then pushes the next-button state and other events into the
 * activity-scoped AccountViewModel. The observer added in onCreateView is removed in
 * onDestroyView, so those two calls must stay paired.
 */
package com.pelnemex.account.ui.fragment

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.pelnemex.account.databinding.AccountFragmentRegisterEmailBinding
import com.pelnemex.account.ui.activity.AccountCountryAreaActivity
import lib.common.account.AccountUtils
import lib.common.account.callback.RegisterAccountProvider
import lib.common.account.event.CountrySelectEvent
import lib.common.account.ui.helper.CountryCodeHelper
import lib.common.account.ui.helper.CountryCodeHelper.CountryModel
import lib.common.account.ui.listener.PasswordVisibleClickListener
import lib.common.account.viewmodel.AccountViewModel
import lib.common.base.BaseFragment
import java.util.Observable
import java.util.Observer

class RegisterEmailFragment : BaseFragment(), RegisterAccountProvider {

    private lateinit var viewBinding: AccountFragmentRegisterEmailBinding

    /**
     * Scoped to the host activity, so this model is shared with the activity and its other
     * fragments.
     */
    private val viewModel by activityViewModels<AccountViewModel>()

    /**
     * Reads the field's text at each access, so it is only usable after onCreateView has set the
     * lateinit binding.
     */
    override val email: String
        get() = viewBinding.etEmail.text.toString()

    override val password: String
        get() = viewBinding.etPassword.text.toString()

    private val countryObserver = object : Observer {
        override fun update(observable: Observable?, any: Any?) {
            // Unchecked cast: any payload other than a CountryModel throws ClassCastException.
            val countryModel = any as CountryModel
            viewBinding.tvCountry.text = countryModel.displayName
        }
    }

    private val countryClickListener = object : View.OnClickListener {
        override fun onClick(view: View?) {
            val intent = Intent(activity, AccountCountryAreaActivity::class.java)
            intent.putExtra("default_key", CountryCodeHelper.defaultKey)
            AccountUtils.startActivity(activity, intent)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = AccountFragmentRegisterEmailBinding.inflate(inflater)
        // The observable outlives this view, so the observer is deleted in onDestroyView or it
        // would keep writing to a stale binding.
        CountrySelectEvent.observable.addObserver(countryObserver)
        viewBinding.rlCountry.setOnClickListener(countryClickListener)
        //清理输入框icon
        AccountUtils.bindClearIcon(viewBinding.ivClearEmailIcon, viewBinding.etEmail)
        AccountUtils.bindClearIcon(viewBinding.ivClearEmailPwdIcon, viewBinding.etPassword)
        //密码可见性
        viewBinding.ivPwdIcon.setOnClickListener(
                PasswordVisibleClickListener(
                        this
                )
        )
        viewBinding.ivPwdIcon.isSelected = false
        // Typefaces are set explicitly so both fields render with the default font.
        viewBinding.etPassword.typeface = Typeface.DEFAULT
        viewBinding.etEmail.typeface = Typeface.DEFAULT
        // Puts the cursor after any prefilled email text.
        viewBinding.etEmail.setSelection(viewBinding.etEmail.text.length)
        viewBinding.tvCountry.text = CountryCodeHelper.currentCountry.displayName
        AccountUtils.bindInputCallback(viewBinding.etEmail) {
            requestInputFocus(viewBinding.etPassword, viewBinding.etPassword.context)
        }
        AccountUtils.bindInputCallback(viewBinding.etPassword) {
            viewModel.txtResIdEvent.postValue(1000)
        }

        AccountUtils.watchInputs(viewBinding.etEmail, viewBinding.etPassword) {
            // Forwards the watcher's result so the host can enable or disable its next button.
            viewModel.nextBtnEnableEvent.postValue(it)
        }
        return viewBinding.root
    }

    /**
     * Does nothing, so clearing registration leaves the typed fields unchanged.
     */
    override fun onRegisterCleared() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        CountrySelectEvent.observable.deleteObserver(countryObserver)
    }
}
