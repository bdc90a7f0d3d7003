/*
 * Builds the password login screen: it inflates the layout binding, gets a fragment-scoped
 * LoginViewModel, observes its login, agreement and third-party item LiveData, and wires up the
 * fields and buttons. The login button and the agreement checkbox are handled by
 * ActionClickListener, which reads the binding through getBinding and calls back into
 * validateAgreement, getAccountType and viewModel. The third-party buttons come from
 * loadThirdLoginItems, which posts a list to the thirdLoginItems LiveData observed here. Both
 * password login and third-party login require the agreement checkbox to be selected. viewBinding
 * and viewModel are lateinit and set in onCreateView, so every member that reads them needs
 * onCreateView to have run first.
 */
package com.pelnemex.account.ui.fragment

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.InputType
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelnemex.account.bean.ThirdLoginItem
import com.pelnemex.account.databinding.LayoutAccountLoginPwdBinding
import com.pelnemex.common.DeviceUtil
import com.pelnemex.common.HandlerUtil
import com.pelnemex.common.StringUtil
import com.pelnemex.common.function.DeviceInfoUtil
import com.pelnemex.documentscan.R
import com.drakeet.multitype.MultiTypeAdapter
import lib.common.account.AccountUtil
import lib.common.account.ui.fragment.AgreementObserver
import lib.common.account.ui.fragment.GlobalLayoutListener
import lib.common.account.ui.fragment.LoginStateObserver
import lib.common.account.ui.fragment.PolicyHelper
import lib.common.account.ui.fragment.RegisterClickListener
import lib.common.account.ui.fragment.ThirdLoginItemsObserver
import lib.common.account.view.ViewHelper
import lib.common.account.adapter.ThirdLoginItemAdapter
import lib.common.account.viewmodel.LoginViewModel
import lib.common.account.viewmodel.SharedLoginViewModel
import lib.common.login.thirdparty.FacebookLogin
import lib.common.login.thirdparty.GoogleLogin
import lib.common.login.thirdparty.TwitterLogin
import lib.common.base.BaseFragment

class PwdFragment : BaseFragment() {

    /**
     * This is public so that ActionClickListener can call login on it; it is assigned in
     * onCreateView.
     */
    lateinit var viewModel: LoginViewModel

    private lateinit var viewBinding: LayoutAccountLoginPwdBinding
    /**
     * This is shared with the host activity and supplies the prefilled account and the loginType
     * that can start a third-party login straight away.
     */
    private val activityViewModel: SharedLoginViewModel by activityViewModels()

    private val thirdLoginAdapter = MultiTypeAdapter()

    /**
     * Each item click first checks the agreement; if the agreement fails, or if the item type
     * matches none of the three branches, nothing happens.
     */
    private val thirdLoginItemAdapter =
        ThirdLoginItemAdapter(object : ThirdLoginItemAdapter.OnItemClickListener {
            override fun onItemClick(item: ThirdLoginItem, view: View) {
                if (!validateAgreement()) { return }
                when (item.type) {
                    ThirdLoginItem.THIRD_LOGIN_FACEBOOK -> loginWithFacebook(view.context)
                    ThirdLoginItem.THIRD_LOGIN_GOOGLE -> loginWithGoogle(view.context)
                    ThirdLoginItem.THIRD_LOGIN_TWITTER -> loginWithTwitter(view.context)
                }
            }
        })

    /**
     * The codes 1 and 0 select the login branch and the checkbox branch in ActionClickListener.
     */
    private val loginClickListener = ActionClickListener(1, this)
    private val checkBoxClickListener = ActionClickListener(0, this)

    var flag = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        viewBinding = LayoutAccountLoginPwdBinding.inflate(inflater)

        // This is scoped to the fragment, unlike activityViewModel, so its state does not outlive
        // this fragment.
        viewModel = ViewModelProvider(this).get(LoginViewModel::class.java)
        // The observers are bound to viewLifecycleOwner, so they are removed when the view is
        // destroyed and are not added twice when the view is created again.
        viewModel.loginState.observe(this.viewLifecycleOwner, LoginStateObserver(this))
        viewModel.agreementState.observe(this.viewLifecycleOwner, AgreementObserver(this))
        viewModel.thirdLoginItems.observe(this.viewLifecycleOwner, ThirdLoginItemsObserver(this))

        //标题
        viewBinding.apply {
            AccountUtil.applyTitleStyle(tvTitle)
        }
        //第三方登录
        thirdLoginAdapter.register(ThirdLoginItem::class.java, thirdLoginItemAdapter)
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        layoutManager.stackFromEnd=false
        viewBinding.rvLogin.layoutManager = layoutManager
        viewBinding.rvLogin.adapter = thirdLoginAdapter

        viewBinding.apply {
            flThirdLogin.visibility = View.VISIBLE
            layoutAccountReset.tvPsdLogin.visibility = View.GONE
            layoutAccountReset.tvMsgLogin.setOnClickListener(
                PwdClickListener(0,this@PwdFragment)
            )
            layoutAccountReset.tvResetPsd.setOnClickListener(
                PwdClickListener(1,this@PwdFragment)
            )
            llRegister.visibility = View.VISIBLE
            llRegister.setOnClickListener(RegisterClickListener.instance)

            root.viewTreeObserver.addOnGlobalLayoutListener(GlobalLayoutListener(this@PwdFragment))
            etAccount.setHint(R.string.account_phone_email)
            AccountUtil.bindClearIcon(ivClearAccountIcon, etAccount)
            AccountUtil.bindClearIcon(ivClearPasswordIcon, etPassword)
            tvLogin.setOnClickListener(loginClickListener)
            // The button starts disabled and is enabled later by the bindLoginButtonState callback
            // or by the checkbox branch of ActionClickListener.
            tvLogin.isEnabled = false
            // Because the checkbox starts unselected, validateAgreement fails until the user taps
            // it. Its visibility is changed here only when the manifest category is "chn-huawei".
            ivCheckBox.isSelected = false//默认false
            ivCheckBox.setOnClickListener(checkBoxClickListener)
            if (DeviceInfoUtil.getAppMetaData(activity, "category") == "chn-huawei") {
                ivCheckBox.visibility = View.VISIBLE
            }

            // The font is set explicitly so that the password field uses the default typeface
            // instead of one picked for its input type.
            etPassword.typeface = Typeface.DEFAULT

            // On EMUI devices running API 27 or newer, the field takes a plain text input type and
            // is masked only by PasswordTransformationMethod.
            if (DeviceUtil.isEMUI() && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O_MR1) {
                etPassword.inputType = InputType.TYPE_CLASS_TEXT
                etPassword.transformationMethod = PasswordTransformationMethod.getInstance()
            }

            AccountUtil.bindLoginButtonState(etAccount, etPassword) { enabled ->
                tvLogin.isEnabled = enabled
            }
            etAccount.typeface = Typeface.DEFAULT
            etAccount.setSelection(etAccount.text.length)

            // 控制密码可见性，管理密码是否显示明文
            ivSetPwdIcon.setOnClickListener(
                PwdClickListener(
                    2,
                    this@PwdFragment
                )
            )
            // This starts unselected to match the masked field; isPasswordVisible reports the real
            // state from the transformation method.
            ivSetPwdIcon.isSelected = false

            // 输入账户处理
            AccountUtil.bindTextChanged(etAccount) {
                hideKeyboard(etPassword,etPassword.context)
            }

            // 密码输入监听与按钮联动
            AccountUtil.bindTextChanged(etPassword) {
                tvLogin.performClick()
            }

            PolicyHelper.bindPolicy(activity, tvPolicy)
        }

        // 给编辑框设置数据
        viewBinding.etAccount.setText(activityViewModel.account)

        //判断是否用第三方登录
        when(activityViewModel.loginType){
            "facebook" -> {
                // A loginType set on the shared model starts that provider's login as soon as the
                // view is built; any other value skips all three branches.
                loginWithFacebook(viewBinding.root.context)
            }
            "google" -> {
                loginWithGoogle(viewBinding.root.context)
            }
            "twitter" -> {
                loginWithTwitter(viewBinding.root.context)
            }
        }

        return viewBinding.root
    }

    /**
     * Each provider method stops early when hasLoginRestriction reports a restriction, and starts
     * the provider only while the fragment is attached to an activity.
     */
    private fun loginWithFacebook(context:Context){
        if (AccountUtil.hasLoginRestriction(context,true)) return
        activity?.let {
            FacebookLogin.instance.login(it)
            AccountUtil.logInfo("PwdFragment", "facebook")
        }
    }
    private fun loginWithGoogle(context:Context){
        if (AccountUtil.hasLoginRestriction(context,true)) return
        activity?.let {
            GoogleLogin.instance.login(it)
            AccountUtil.logInfo("PwdFragment", "google")
        }
    }
    private fun loginWithTwitter(context:Context){
        if (AccountUtil.hasLoginRestriction(context,true)) return
        activity?.let {
            TwitterLogin.instance.login(it)
            AccountUtil.logInfo("PwdFragment", "twitter")
        }
    }

    /**
     * Google is added before Facebook, which sets their order in the horizontal list. postValue
     * lets this run off the main thread, and the observer registered in onCreateView receives the
     * list.
     */
    override fun loadThirdLoginItems() {
        val itemList = ArrayList<ThirdLoginItem>()
        itemList.add(
            ThirdLoginItem(
                R.drawable.account__login_google,
                ThirdLoginItem.THIRD_LOGIN_GOOGLE
            )
        )
        itemList.add(
            ThirdLoginItem(
                R.drawable.account__login_facebook,
                ThirdLoginItem.THIRD_LOGIN_FACEBOOK
            )
        )
        viewModel.thirdLoginItems.postValue(itemList)
    }

    /**
     * An account that StringUtil treats as a phone number gives "pwd"; anything else, including an
     * email address or empty text, gives "email".
     */
    fun getAccountType() = if (StringUtil.isPhone(viewBinding.etAccount.text.toString())) "pwd" else "email"

    fun validateAgreement(): Boolean {
        // When the box is unchecked, the inline notice is shown, ViewHelper is posted to run 2000
        // ms later on the main thread, and the soft keyboard is hidden using the activity window's
        // token; the keyboard step is skipped when the fragment is not attached.
        if (!viewBinding.ivCheckBox.isSelected){
            viewBinding.ptvToast.visibility = View.VISIBLE
            val toastHandler = ViewHelper(viewBinding.ptvToast)
            HandlerUtil.getMainHandler().postDelayed(toastHandler, 2000L)
            activity?.apply {
                (this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(this.window.decorView.windowToken, 0)
            }
            return false
        }
        return true
    }

    companion object {
        /**
         * This extension sits in the companion object so that it can read the private viewBinding.
         * It returns true when the password is shown as plain text.
         */
        fun PwdFragment.isPasswordVisible(): Boolean {
            return viewBinding.etPassword.transformationMethod is HideReturnsTransformationMethod
        }

        // 提供给ActionClickListener访问binding
        fun getBinding(fragment: PwdFragment) : LayoutAccountLoginPwdBinding = fragment.viewBinding
    }

}
