/*
 * Binds a phone number to an account using an SMS-style captcha. A tap on the get button checks
 * the number and runs a CaptchaThread on a short pool; the result comes back through
 * CaptchaViewModel LiveData, which starts a resend countdown. A tap on confirm checks consent,
 * then submitBind validates the input and queues one of three runnables on AccountBindViewModel.
 * Bind and verify states share one observer that drives the host's loading and error dialogs, and
 * either user-info emission ends in handleBindSuccess. The argument fields must be filled before
 * onCreateView, because the captcha ViewModel's scene is fixed when it is created.
 */
package com.dratalor.accountui.ui.fragment

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.ui.base.KeyboardFragment
import com.pelnemex.account.api.CaptchaApi
import com.pelnemex.account.utils.ErrorToastHelper
import com.pelnemex.account.viewmodel.AccountBindViewModel
import com.pelnemex.account.viewmodel.BindAccountFormRunnable
import com.pelnemex.account.viewmodel.BindAccountRunnable
import com.pelnemex.account.viewmodel.BindPhoneRunnable
import com.pelnemex.account.viewmodel.CaptchaViewModel
import com.pelnemex.common.StringUtil
import com.pelnemex.common.Thread.ThreadManager
import com.pelnemex.common.event.LiveEventBus
import com.pelnemex.common.network.NetWorkUtil
import com.pelnemex.common.util.ToastUtil
import com.pelnemex.documentscan.R
import com.dratalor.account.main.databinding.WxaccountFragmentBindPhoneBinding
import com.dratalor.accountui.AccountUIApplication
import com.dratalor.accountui.ui.activity.AccountBinderActivity
import com.dratalor.accountui.util.EditorActionListener
import com.dratalor.accountui.util.showPassword
import com.dratalor.commondata.bean.BaseUserInfo
import com.zhy.http.okhttp.model.State
import app.account.ui.AccountConfirmDialog
import app.account.ui.BindResultDialog
import app.login.AccountValidator
import app.login.OneKeyHelper
import navigation.ActivityNavigator
import privacy.PrivacyManager
import web.WebPageLauncher

class BindPhoneFragment : KeyboardFragment() {
    /**
     * All three lateinit properties are assigned in onCreateView and then used by the listeners
     * and observers registered there.
     */
    lateinit var viewBinding: WxaccountFragmentBindPhoneBinding
    lateinit var getCaptchaViewModel: CaptchaViewModel
    lateinit var bindViewModel: AccountBindViewModel

    /**
     * These defaults hold until handleArguments overwrites them from the bundle keys extra_from,
     * extra_oauth_id, extra_user_id, extra_token and extra_scene.
     */
    var fromSource = false
    var oauthId: String = ""
    var userId: String = ""
    var token: String = ""
    /**
     * Read once when the CaptchaViewModel factory is built, and again in submitBind to choose the
     * rebind route.
     */
    var captchaScene: CaptchaApi.CaptchaScene = CaptchaApi.CaptchaScene.SCENE_BIND

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        viewBinding = WxaccountFragmentBindPhoneBinding.inflate(inflater)

        // Scoped to this fragment, so the same AccountBindViewModel outlives view recreation,
        // while each observer is tied to viewLifecycleOwner.
        bindViewModel = ViewModelProvider(this).get(AccountBindViewModel::class.java)
        // Both user-info streams lead to the same success handling, so whichever one the ViewModel
        // emits completes the flow.
        bindViewModel.userInfoLiveData.observe(viewLifecycleOwner) { baseUserInfo ->
            handleBindSuccess(baseUserInfo)
        }
        bindViewModel.saveUserInfoLiveData.observe(viewLifecycleOwner) { baseUserInfo ->
            handleBindSuccess(baseUserInfo)
        }
        // Bind and verify requests report through one shared observer, so their loading and error
        // handling is identical.
        bindViewModel.bindStateLiveData.observe(viewLifecycleOwner, bindingStateObserver)
        bindViewModel.verifyStateLiveData.observe(viewLifecycleOwner, bindingStateObserver)

        viewBinding.run {
            // The factory's captchaScene is used only when the ViewModel is first created for this
            // owner; later lookups return the cached instance with the scene it started with.
            getCaptchaViewModel =
                ViewModelProvider(
                    this@BindPhoneFragment,
                    CaptchaViewModel.CaptchaViewModelFactory(captchaScene)
                ).get(CaptchaViewModel::class.java)
            // Fires after a captcha request succeeds: it confirms to the user, starts the resend
            // countdown and moves the keyboard to the captcha field.
            getCaptchaViewModel.captchaResult.observe(viewLifecycleOwner) {
                ToastUtil.show(PrivacyManager.appContext, R.string.account_bind_captcha_success)
                getCaptchaViewModel.startCountdown()
                showKeyboard(etCaptcha)
            }
            // A negative value means no countdown is running, so the button is clickable and shows
            // the get label; a value of 42 shows "42s" and ignores taps until the value drops
            // below zero.
            getCaptchaViewModel.countdownLiveData.observe(viewLifecycleOwner) { countdown ->
                tvCaptchaGet.isClickable = countdown < 0
                tvCaptchaGet.text =
                    if (countdown < 0) getString(R.string.account_get) else "${countdown}s"
            }
            getCaptchaViewModel.stateLiveData.observe(viewLifecycleOwner) { state ->
                val activity  = activity
                // This is null under any other host; the loading-dialog calls then do nothing, but
                // the error toasts and dialogs below still appear, unlike bindingStateObserver,
                // which returns early.
                val binderActivity = activity as? AccountBinderActivity

                when (state) {
                    is State.Error -> {
                        binderActivity?.hideLoadingDialog()
                        // 11020：手机号已绑定其他账号
                        if (state.status == 11020 && AccountUIApplication.hasExtraInfo()) {
                            val solutionUrl = AccountUIApplication.extraInfo
                            val dialog = BindResultDialog.newInstance()
                            // An empty extra-info string marks the dialog as a failed bind; a
                            // non-empty one is the page that the cancel action opens.
                            val bindFailed = solutionUrl.isEmpty()
                            dialog.bindFailed = bindFailed
                            // The companion copies are written with the same values as the
                            // instance fields.
                            BindResultDialog.savedBindFailed = bindFailed
                            dialog.content = ""
                            BindResultDialog.savedContent = ""
                            // Confirm only reports failure; cancel opens the extra-info page under
                            // the how-to-bind title.
                            dialog.confirmListener = {
                                ToastUtil.showSafe(
                                    context,
                                    R.string.account_bind_fail
                                )
                            }
                            dialog.cancelListener = {
                                WebPageLauncher.startWebPage(
                                    this@BindPhoneFragment.activity,
                                    getString(R.string.account_binding_howBind),
                                    solutionUrl,
                                    PrivacyManager.instance.webFlag
                                )
                            }
                            dialog.show(childFragmentManager, "")
                        } else {
                            // Every other error, including 11020 when no extra info exists, is
                            // shown as a generic state toast.
                            ErrorToastHelper.showStateError(PrivacyManager.appContext, state)
                        }
                    }

                    is State.Loading -> {
                        binderActivity?.showLoadingDialog("", false)
                    }

                    else -> {
                        binderActivity?.hideLoadingDialog()
                    }
                }
            }

            tvCaptchaGet.setOnClickListener(captchaClickListener)
            tvConfirm.setOnClickListener(bindListener)

            etPhone.typeface = Typeface.DEFAULT
            etPhone.showPassword()
            etCaptcha.typeface = Typeface.DEFAULT
            etCaptcha.showPassword()

            etPhone.addTextChangedListener(BindPhoneTextWatcher(this@BindPhoneFragment))
            // On the phone field, the keyboard action moves input to the captcha field instead of
            // submitting.
            etPhone.setOnEditorActionListener(
                EditorActionListener {
                    showKeyboard(etCaptcha)
                }
            )
            etCaptcha.setOnEditorActionListener(
                EditorActionListener {
                    // 点击键盘发送 等同点击提交按钮
                    tvConfirm.performClick()
                }
            )

            etPhone.setHintTextColor(resources.getColor(R.color.account__gray_8C8B99_50))
            etCaptcha.setHintTextColor(resources.getColor(R.color.account__gray_8C8B99_50))

            // The selected state is the consent flag that bindListener checks before binding.
            ivCheckBox.setOnClickListener {
                ivCheckBox.isSelected = !ivCheckBox.isSelected
            }

            WebPageLauncher.initPolicyText(activity, tvPolicy)
        }
        return viewBinding.root
    }

    override fun handleArguments(savedInstanceState: Bundle?) {
        // A missing key falls back to an empty string, and a null bundle also gives an empty
        // string through orEmpty.
        oauthId = savedInstanceState?.getString("extra_oauth_id", "").orEmpty()
        userId = savedInstanceState?.getString("extra_user_id", "").orEmpty()
        token = savedInstanceState?.getString("extra_token", "").orEmpty()
        // The scene chooses which request submitBind sends and which scene the captcha ViewModel
        // is built with.
        captchaScene = savedInstanceState?.getSerializable("extra_scene") as CaptchaApi.CaptchaScene
        fromSource = savedInstanceState.getBoolean(
            "extra_from"
        )
    }

    private val bindingStateObserver = Observer<State> { state ->
        val activity  = activity
        // A host other than AccountBinderActivity gets no handling at all: no loading dialog and
        // no error message.
        val binderActivity = activity as? AccountBinderActivity ?: return@Observer

        when (state) {
            is State.Error -> {
                binderActivity.hideLoadingDialog()
                when (state.status) {
                    // 11020：手机号已绑定其他账号
                    11020 -> {
                        if (AccountUIApplication.hasExtraInfo()) {
                            val solutionUrl = AccountUIApplication.extraInfo
                            // The companion values are cleared before the dialog is built, then
                            // bindFailed and content are written again so they match the instance.
                            BindResultDialog.savedBindFailed = false
                            BindResultDialog.savedTitle = ""
                            BindResultDialog.savedContent = ""
                            BindResultDialog.savedConfirmText = ""
                            BindResultDialog.savedCancelText = ""
                            val dialog = BindResultDialog()
                            // Empty extra info marks the result as failed; otherwise the cancel
                            // action opens that page.
                            val bindFailed = solutionUrl.isEmpty()
                            dialog.bindFailed = bindFailed
                            BindResultDialog.savedBindFailed = bindFailed
                            dialog.content = ""
                            BindResultDialog.savedContent = ""
                            dialog.confirmListener = { ToastUtil.showSafe(context, R.string.account_bind_fail) }
                            dialog.cancelListener = {
                                WebPageLauncher.startWebPage(
                                    this.activity,
                                    getString(R.string.account_binding_howBind),
                                    solutionUrl,
                                    PrivacyManager.instance.webFlag
                                )
                            }
                            dialog.show(childFragmentManager, "")
                        } else {
                            // Without extra info, a plain confirm dialog states the conflict;
                            // confirming leaves the screen through the host's back handling and
                            // then reports failure.
                            AccountConfirmDialog.savedTitle = ""
                            AccountConfirmDialog.savedSubTitle = ""
                            AccountConfirmDialog.savedContent = ""
                            AccountConfirmDialog.savedConfirmText = ""
                            AccountConfirmDialog.savedCancelText = ""
                            val dialog = AccountConfirmDialog()
                            val content = getString(R.string.account_center_alreadyPhoneBoundAnotherUser)
                            dialog.content = content
                            AccountConfirmDialog.savedContent = content
                            dialog.confirmListener = {
                                (this.activity as? AccountBinderActivity)?.onBackPressed()
                                ToastUtil.showSafe(context, R.string.account_bind_fail)
                            }
                            dialog.show(childFragmentManager, "")
                        }
                    }

                    else -> {
                        // Any other status goes through ErrorToastHelper, tagged with the BINDER
                        // request type.
                        ErrorToastHelper.showStateError(
                            binderActivity,
                            state,
                            ErrorToastHelper.RequestErrorType.BINDER
                        )
                    }
                }
            }

            is State.Loading -> {
                binderActivity.showLoadingDialog("", false)
            }

            else -> {
                binderActivity.hideLoadingDialog()
            }
        }
    }

    /**
     * Posts the new user info under the account_new_binding_phone key so bus observers receive it,
     * then notifies the host and finishes the one-key activity; this runs on every emission of
     * either user-info LiveData.
     */
    private fun handleBindSuccess(info: BaseUserInfo) {
        LiveEventBus.get().with(
            "account_new_binding_phone",
            BaseUserInfo::class.java
        ).postValue(info)
        ToastUtil.showSafe(context, R.string.account_bind_success)
        (activity as? AccountBinderActivity)?.onBindSuccess()
        OneKeyHelper.finishActivity()
    }

    /**
     * The checks run in order and stop at the first failure: empty number, invalid number, then no
     * network. Only when all three pass does CaptchaThread run off the main thread with the
     * current number; its outcome returns through captchaResult and stateLiveData.
     */
    private val captchaClickListener = View.OnClickListener {
        if (viewBinding.etPhone.text.toString().isEmpty()) {
            ToastUtil.showSafe(context, R.string.account_phone_empty)
            return@OnClickListener
        }

        if (!AccountValidator.isValidPhone(
                viewBinding.etPhone.text.toString()
            )
        ) {
            ToastUtil.showSafe(context, R.string.account_phone_illegal)
            return@OnClickListener
        }

        if (!NetWorkUtil.isConnectNet(activity)) {
            ToastUtil.show(activity, R.string.account_not_net)
            return@OnClickListener
        }

        ThreadManager.getShortPool().execute(
            CaptchaThread(getCaptchaViewModel, viewBinding.etPhone.text.toString())
        )
    }

    private val bindListener = View.OnClickListener {
        // Rapid repeat taps are ignored. If there is no host activity, the consent check is
        // skipped and submitBind runs directly.
        if (ActivityNavigator.isFastClick()) return@OnClickListener
        val fragmentActivity = activity
        if (fragmentActivity != null) {
            // Without consent, the soft keyboard is hidden before the consent dialog is shown.
            if (!viewBinding.ivCheckBox.isSelected) {
                activity?.let {
                    // 隐藏键盘
                    val inputMethodManager = it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputMethodManager.hideSoftInputFromWindow(it.window.decorView.windowToken, 0)
                }
            }
            if (!viewBinding.ivCheckBox.isSelected) {
                // The companion flags are set before the dialog is created; only the agree
                // callback leads on here, by ticking the box and then calling submitBind.
                PrivacyAffirmDialogFragment.finishOnDismiss = false
                PrivacyAffirmDialogFragment.showTitle = false
                PrivacyAffirmDialogFragment.showOperatorPolicy = false
                PrivacyAffirmDialogFragment.useLocalizedResources = false
                val dialog = PrivacyAffirmDialogFragment()
                dialog.agreeCallback = {
                    viewBinding.ivCheckBox.isSelected = true
                    submitBind()
                }
                dialog.show(fragmentActivity.supportFragmentManager, "")
                return@OnClickListener
            }
        }
        submitBind()
    }

    /**
     * The checks are nested, so only the first failure shows a toast, in this order: empty phone,
     * invalid phone, empty captcha, invalid captcha, no network. For example, a valid phone with
     * an empty captcha shows only the captcha-empty toast and sends nothing.
     */
    private fun submitBind() {
        val phone: String = viewBinding.etPhone.text.toString()
        val captcha: String = viewBinding.etCaptcha.text.toString()

        var phoneResult = false
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showSafe(context, R.string.account_phone_empty)
        } else {
            if (!AccountValidator.isValidPhone(phone)) {
                ToastUtil.showSafe(context, R.string.account_phone_illegal)
            } else {
                phoneResult = true
            }
        }

        if (phoneResult) {
            if (TextUtils.isEmpty(captcha)) {
                ToastUtil.showSafe(context, R.string.account_captcha_empty)
            } else {
                if (!StringUtil.isValidCaptcha(captcha)) {
                    ToastUtil.showSafe(context, R.string.account_captcha_error)
                } else {
                    if (!NetWorkUtil.isConnectNet(activity)) {
                        ToastUtil.show(activity, R.string.account_not_net)
                    } else {
                        // Rebind takes precedence over oauthId and sends token and userId through
                        // BindAccountFormRunnable. Otherwise a non-empty oauthId sends the OAuth
                        // bind, and with neither the token and userId bind the phone directly.
                        if (captchaScene == CaptchaApi.CaptchaScene.SCENE_REBIND) {
                            ThreadManager.getShortPool().execute(
                                BindAccountFormRunnable(bindViewModel, token, userId, phone, captcha, 0)
                            )
                        } else if (oauthId.isNotEmpty()) {
                            // bindType and fromBindPage are set before the runnable is queued so
                            // the worker sees them; the rebind route leaves them untouched.
                            bindViewModel.bindType = "bindPhone"
                            bindViewModel.fromBindPage = fromSource
                            ThreadManager.getShortPool().execute(
                                BindAccountRunnable(bindViewModel, oauthId, phone, captcha, 1)
                            )
                        } else {
                            bindViewModel.bindType = "bindPhone"
                            bindViewModel.fromBindPage = fromSource
                            ThreadManager.getShortPool().execute(
                                BindPhoneRunnable(bindViewModel, token, userId, phone, captcha)
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Nothing is fetched here; the screen works only from user actions and LiveData updates.
     */
    override fun loadData() {
    }

    override fun onDestroy() {
        // The keyboard is hidden only while the fragment is still visible.
        if (isVisible) {
            hideKeyboard(viewBinding.etCaptcha)
        }
        super.onDestroy()
    }

    companion object
}
