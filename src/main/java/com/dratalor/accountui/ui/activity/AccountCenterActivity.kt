/*
 * Runs the account management screen: it shows the user's primary contact (a phone number in
 * mainland mode, an email otherwise) and the third-party sign-in links, and lets the user bind,
 * rebind, change the password, or link and unlink providers. initView sets up the rows for the
 * region and wires every click, and initData renders from LoginDataManager's current user and
 * starts loadOauthBindings on a background pool. The view model observers in initViewModel turn
 * the results into row updates, loading dialogs and error dialogs. refreshOauthData stores each
 * provider's OauthInfo in that row's tag, and the click handlers read the tag to choose between
 * bind and unbind. Rebinding and password changes first open AccountSafetyVerifyActivity through
 * safetyVerifyLauncher, whose result picks the next screen by captcha scene.
 */
package com.dratalor.accountui.ui.activity

import android.content.Intent
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import app.login.AccountValidator
import app.login.OneKeyHelper
import com.pelnemex.account.api.CaptchaApi
import com.pelnemex.account.utils.ErrorToastHelper
import com.pelnemex.account.viewmodel.AccountBindViewModel
import com.pelnemex.account.viewmodel.AccountSafetyViewModel
import com.pelnemex.account.viewmodel.MultiTaskRunnable
import com.pelnemex.account.viewmodel.ThirdBindTask
import com.pelnemex.account.viewmodel.ThirdUnbindTask
import com.pelnemex.common.Thread.ThreadManager
import com.pelnemex.common.safeStartActivity
import com.pelnemex.common.util.ToastUtil
import com.pelnemex.documentscan.R
import com.dratalor.account.main.databinding.WxaccountActivityAccountCenterBinding
import com.dratalor.accountui.AccountUIApplication
import com.dratalor.accountui.util.AccountStartUtil
import com.dratalor.accountui.util.maskEmail
import com.dratalor.accountui.util.maskPhone
import com.dratalor.commondata.LoginDataManager
import com.dratalor.commondata.bean.BaseUserInfo
import com.zhy.http.okhttp.model.State
import app.account.ui.AccountConfirmDialog
import app.account.ui.BindResultDialog
import navigation.ActivityNavigator
import account.model.BindingInfo
import account.model.OauthInfo
import privacy.PrivacyManager
import app.login.ui.SystemUiHelper
import app.login2.DingTalkLoginManager
import app.login2.FacebookLoginManager
import app.login2.GoogleLoginManager
import app.login2.LoginActivityResult
import app.login2.QQLoginManager
import app.login2.WechatLoginManager
import web.WebPageLauncher

/**
 * 账号管理页
 */
class AccountCenterActivity : BaseAccountActivity<WxaccountActivityAccountCenterBinding>() {

    /**
     * Drives the mainland one-key phone bind started by startBind. initViewModel observes its
     * userInfoLiveData as the success signal and its bindStateLiveData for loading and errors.
     */
    private val oneKeyBindViewModel: AccountBindViewModel by viewModels()
    /**
     * Receives the work of the MultiTaskRunnable, ThirdBindTask and ThirdUnbindTask instances that
     * this class submits to ThreadManager's short pool. Its live data then drive the binding rows,
     * the loading dialog and the bind and unbind failure dialogs.
     */
    private val accountSafetyViewModel:AccountSafetyViewModel by viewModels()
    /**
     * Read once when the activity is constructed. Every phone-versus-email branch and every choice
     * of provider rows uses this snapshot, so a region change is not picked up while the screen is
     * alive.
     */
    private val isMainland = AccountValidator.isMainland()
    /**
     * Written only by requestThirdBind. The securityStateLiveData error handler reads it to name
     * the provider in the failure dialog. Before any bind request it is "", which falls into the
     * else branches of onThirdBindFail and onCnThirdBindFail. A second request made before the
     * first one fails overwrites it.
     */
    private var lastThirdBindProvider: String = ""
    /**
     * Holds the params of the most recent requestThirdBind call, together with
     * lastThirdBindProvider.
     */
    private var lastThirdBindParams: Map<String, String> = LinkedHashMap()
    /**
     * Shared by startRebind and changePassword. The callback acts only when the result is
     * RESULT_OK and carries data; any other outcome, such as the user backing out, does nothing.
     */
    private val safetyVerifyLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            result.data?.let { data ->
                val scene = data.getSerializableExtra("extra_scene") as? CaptchaApi.CaptchaScene
                    ?: return@registerForActivityResult
                // The user id and token are read again from LoginDataManager when the result
                // arrives, not captured at launch time. Both must still be non-null, or no
                // follow-up screen opens.
                val user = getUserInfo() ?: return@registerForActivityResult
                val userId = user.user_id ?: return@registerForActivityResult
                val token = user.api_token ?: return@registerForActivityResult
                when (scene) {
                    // A verified password reset continues to AccountResetPwdActivity, which
                    // receives the user id and token as extras.
                    CaptchaApi.CaptchaScene.SCENE_RESET_PWD -> {
                        val intent = Intent(this, AccountResetPwdActivity::class.java)
                        intent.putExtra("extra_user_id", userId)
                        intent.putExtra("extra_token", token)
                        safeStartActivity(intent)
                    }

                    // A verified rebind continues to AccountBinderActivity with SCENE_REBIND. This
                    // is the same call the overseas startBind path makes, except for the scene.
                    CaptchaApi.CaptchaScene.SCENE_REBIND -> {
                        AccountBinderActivity.start(this, "", userId, token, scene, false, false)
                    }

                    else -> {}
                }
            }
        }
    }

    override fun initView() {
        SystemUiHelper.setFullscreen(this)
        // 设置点击事件
        viewBinding.ivClose.setOnClickListener { finishWithAnimation() }

        // The same gray is applied to both the status bar and the navigation bar. Passing a null
        // theme to getColor resolves the color without theme attributes.
        val bgWhite = resources.getColor(R.color.account__gray_EBEBEB, null)
        window.statusBarColor = bgWhite
        window.navigationBarColor = bgWhite

        // The region decides which provider group is visible. Mainland shows the phone row and the
        // llMainland group with WeChat, QQ and DingTalk. Other regions show the email row and the
        // llOverseas group, where the Twitter row and its divider are always hidden. This method
        // never sets the Google row's visibility, so that row keeps the value from the layout.
        if (isMainland) {
            viewBinding.ivAccountIcon.setImageResource(R.drawable.account_icon_phone)
            viewBinding.tvAccount.setText(R.string.account_center_phone)
            viewBinding.llMainland.visibility = View.VISIBLE
            viewBinding.llOverseas.visibility = View.GONE
            viewBinding.rlWechat.visibility = View.VISIBLE
            // The QQ row and its divider read the same isPrivacyAccepted flag, so they appear and
            // disappear together.
            viewBinding.rlQq.visibility =
                if (AccountUIApplication.isPrivacyAccepted) View.VISIBLE else View.GONE
            viewBinding.rlDingtalk.visibility = View.VISIBLE
            viewBinding.vDividerQq.visibility =
                if (AccountUIApplication.isPrivacyAccepted) View.VISIBLE else View.GONE
            viewBinding.vDividerDingtalk.visibility = View.VISIBLE
        } else {
            viewBinding.ivAccountIcon.setImageResource(R.drawable.account_icon_email)
            viewBinding.tvAccount.setText(R.string.account_center_email)
            viewBinding.llMainland.visibility = View.GONE
            viewBinding.llOverseas.visibility = View.VISIBLE
            // The Facebook row and its divider both follow isAgreementShown, the same way the QQ
            // pair follows the privacy flag.
            viewBinding.rlFacebook.visibility =
                if (AccountUIApplication.isAgreementShown) View.VISIBLE else View.GONE
            viewBinding.rlTwitter.visibility = View.GONE
            viewBinding.vDividerFacebook.visibility =
                if (AccountUIApplication.isAgreementShown) View.VISIBLE else View.GONE
            viewBinding.vDividerTwitter.visibility = View.GONE
        }
        // Every row listener first asks ActivityNavigator.shouldIgnoreClick with the view's
        // context and drops the click when it returns true.
        viewBinding.rlAccount.setOnClickListener { view ->
            if (ActivityNavigator.shouldIgnoreClick(view.context)) return@setOnClickListener
            onAccountClick()
        }
        viewBinding.rlPassword.setOnClickListener { view ->
            if (ActivityNavigator.shouldIgnoreClick(view.context)) return@setOnClickListener
            onPasswordClick()
        }
        viewBinding.rlWechat.setOnClickListener { view ->
            if (ActivityNavigator.shouldIgnoreClick(view.context)) return@setOnClickListener
            // The tag is the OauthInfo that refreshOauthData wrote. It is null until the bindings
            // have loaded, and also when the provider is not bound, so a tap before the first load
            // takes the bind path.
            val wechatData = viewBinding.rlWechat.tag as OauthInfo?
            onWechatClick(wechatData)
        }
        viewBinding.rlQq.setOnClickListener { view ->
            if (ActivityNavigator.shouldIgnoreClick(view.context)) return@setOnClickListener
            val qqData = viewBinding.rlQq.tag as OauthInfo?
            onQqClick(qqData)
        }
        viewBinding.rlDingtalk.setOnClickListener { view ->
            if (ActivityNavigator.shouldIgnoreClick(view.context)) return@setOnClickListener
            val dingtalkData = viewBinding.rlDingtalk.tag as OauthInfo?
            onDingtalkClick(dingtalkData)
        }
        viewBinding.rlGoogle.setOnClickListener { view ->
            if (ActivityNavigator.shouldIgnoreClick(view.context)) return@setOnClickListener
            val googleData = viewBinding.rlGoogle.tag as OauthInfo?
            onGoogleClick(googleData)
        }
        viewBinding.rlFacebook.setOnClickListener { view ->
            if (ActivityNavigator.shouldIgnoreClick(view.context)) return@setOnClickListener
            val facebookData = viewBinding.rlFacebook.tag as OauthInfo?
            onFacebookClick(facebookData)
        }
    }

    /**
     * Renders at once from the cached user, then keeps the screen in step with later login-data
     * changes, and finally fetches the third-party bindings from the server.
     */
    override fun initData() {
        // 设置初始数据
        getUserInfo()?.let {
            refreshUserData(it)
        }

        // This observer is tied to the activity's lifecycle. Null emissions are ignored, so the
        // rows keep their last values rather than being cleared.
        LoginDataManager.instance.liveData.observe(this) { userInfo ->
            userInfo?.let {
                refreshUserData(it)
            }
        }
        // The result comes back asynchronously through accountSafetyViewModel.safetyInfoLiveData,
        // which refreshBindingData handles.
        loadOauthBindings()
    }

    override fun initViewModel() {
        // Any emission is treated as a successful one-key bind and its value is ignored. The
        // handler closes the one-key UI, shows a success toast and reloads the bindings so the
        // rows reflect the change.
        oneKeyBindViewModel.userInfoLiveData.observe(this) {
            OneKeyHelper.finishActivity()
            ToastUtil.showSafe(this, R.string.account_bind_success)
            loadOauthBindings()
        }

        // Loading shows the shared loading dialog with empty text. Every other state hides that
        // dialog first, so the dialog never outlives the request.
        oneKeyBindViewModel.bindStateLiveData.observe(this) { state ->
            when (state) {
                is State.Loading -> {
                    showLoadingDialog("", false)
                }

                is State.Error -> {
                    hideLoadingDialog()
                    // Status 11020 has its own path. In mainland mode with extra info present, the
                    // one-key loading is hidden and AccountHostBindActivity opens with that extra
                    // info, leaving the one-key screen in place. Otherwise the one-key flow is
                    // closed and a dialog says the phone or email already belongs to another user.
                    // Confirming that dialog returns to AccountLoginActivity with CLEAR_TOP and
                    // SINGLE_TOP.
                    if (state.status == 11020) {
                        if (isMainland && AccountUIApplication.hasExtraInfo()) {
                            OneKeyHelper.hideLoading()
                            AccountHostBindActivity.start(this, AccountUIApplication.extraInfo)
                        } else {
                            OneKeyHelper.finishActivity()
                            val message = if (isMainland) {
                                getString(R.string.account_center_alreadyPhoneBoundAnotherUser)
                            } else {
                                getString(R.string.account_center_alreadyEmailBoundAnotherUser)
                            }
                            val dialog = AccountConfirmDialog.newInstance()
                            dialog.message = message
                            // The text is written both to the dialog instance and to the
                            // companion's saved field. Every dialog built in this class follows
                            // the same pattern, so keep each pair in step when changing the text.
                            AccountConfirmDialog.savedMessage = message
                            dialog.onConfirm = {
                                startActivity(Intent(this@AccountCenterActivity, AccountLoginActivity::class.java).apply {
                                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                                })
                            }
                            dialog.show(supportFragmentManager, "")
                        }
                    } else {
                        // Any other bind error also closes the one-key flow. It then shows a toast
                        // through ErrorToastHelper with the BINDER error type.
                        OneKeyHelper.finishActivity()
                        ErrorToastHelper.showStateError(this, state, ErrorToastHelper.RequestErrorType.BINDER)
                    }
                }

                else -> {
                    hideLoadingDialog()
                }
            }
        }

        // Each binding snapshot rewrites the primary-account row and the tag of every provider
        // row. This is the only place the row tags are filled from server data.
        accountSafetyViewModel.safetyInfoLiveData.observe(this) { bindingInfo ->
            refreshBindingData(bindingInfo)
        }
        accountSafetyViewModel.safetyDetailLiveData.observe(this) { }
        // Carries the state of ThirdBindTask. Status 11060 or 11020 is reported as "this provider
        // is already bound". In mainland mode with extra info, that report uses the
        // BindResultDialog, which has a help link; otherwise it uses the plain confirm dialog. Any
        // other error becomes a BINDER-type error toast.
        accountSafetyViewModel.securityStateLiveData.observe(this) { state ->
            when (state) {
                is State.Loading -> {
                    showLoadingDialog("", false)
                }

                is State.Error -> {
                    hideLoadingDialog()
                    if (state.status == 11060 || state.status == 11020) {
                        if (isMainland && AccountUIApplication.hasExtraInfo()) {
                            onCnThirdBindFail(lastThirdBindProvider, AccountUIApplication.extraInfo)
                        } else {
                            onThirdBindFail(lastThirdBindProvider)
                        }
                    } else {
                        ErrorToastHelper.showStateError(this, state, ErrorToastHelper.RequestErrorType.BINDER)
                    }
                }

                else -> {
                    hideLoadingDialog()
                }
            }
        }
        // After a successful unbind, the bindings are reloaded so the row flips back to "not
        // bound" and its tag is cleared.
        accountSafetyViewModel.unbindSuccessLiveData.observe(this) {
            ToastUtil.showSafe(this, R.string.account_center_removeBindingSuccess)
            loadOauthBindings()
        }
        // Also delivers the Loading state for unbind requests. Status 11051 opens the
        // unbind-failure dialog. Other errors go to showStateError without an error type, unlike
        // the two bind observers.
        accountSafetyViewModel.unbindFailStateLiveData.observe(this) { state ->
            when (state) {
                is State.Loading -> {
                    showLoadingDialog("", false)
                }

                is State.Error -> {
                    hideLoadingDialog()
                    if (state.status == 11051) {
                        onThirdUnbindFail()
                    } else {
                        ErrorToastHelper.showStateError(this, state)
                    }
                }

                else -> {
                    hideLoadingDialog()
                }
            }
        }
    }

    /**
     * Public entry used for the cached user and for LoginDataManager updates. Only the contact
     * field that matches the region is passed on.
     */
    fun refreshUserData(userInfo: BaseUserInfo) {
        if (isMainland) {
            refreshPhoneData(userInfo.telephone)
        } else {
            refreshEmailData(userInfo.email)
        }
    }

    /**
     * Each of this method and refreshEmailData re-checks the region, so calling the wrong one for
     * the current region does nothing. For a null or empty value, the hint is hidden and the state
     * reads "not bound". Otherwise, the masked value is shown and the state offers to change it.
     * The same string then decides the password row.
     */
    private fun refreshPhoneData(userInfo: String?) {
        if (isMainland) {
            if (userInfo.isNullOrEmpty()) {
                viewBinding.tvAccountHint.visibility = View.GONE
                viewBinding.tvAccountBindingState.setText(R.string.account_center_notBind)
            } else {
                viewBinding.tvAccountHint.visibility = View.VISIBLE
                viewBinding.tvAccountHint.text = maskPhone(userInfo)
                viewBinding.tvAccountBindingState.setText(R.string.account_center_changePhone)
            }
            refreshPasswordData(userInfo)
        }
    }

    private fun refreshEmailData(userInfo: String?) {
        if (!isMainland) {
            if (userInfo.isNullOrEmpty()) {
                viewBinding.tvAccountHint.visibility = View.GONE
                viewBinding.tvAccountBindingState.setText(R.string.account_center_notBind)
            } else {
                viewBinding.tvAccountHint.visibility = View.VISIBLE
                viewBinding.tvAccountHint.text = maskEmail(userInfo)
                viewBinding.tvAccountBindingState.setText(R.string.account_center_changeEmail)
            }
            refreshPasswordData(userInfo)
        }
    }

    /**
     * For an empty account, the hint is always visible and shows the region's subtitle. For a
     * non-empty account, "******" is shown only when the current user reports hasPassword. That
     * flag is read from LoginDataManager, not from the argument. So when refreshBindingData calls
     * this method, the account comes from server data but the password flag comes from the cached
     * user. A null user counts as no password.
     */
    private fun refreshPasswordData(account: String?) {
        if (account.isNullOrEmpty()) {
            viewBinding.tvPasswordHint.visibility = View.VISIBLE
            if (isMainland) {
                viewBinding.tvPasswordHint.setText(R.string.account_center_editPhonePasswordSubtitle)
            } else {
                viewBinding.tvPasswordHint.setText(R.string.account_center_editEmailPasswordSubtitle)
            }
        } else {
            // 根据用户信息中的密码标记决定是否显示密码标签
            val userInfo = getUserInfo()
            val hasPassword = userInfo?.hasPassword() ?: false
            viewBinding.tvPasswordHint.visibility = if (hasPassword) View.VISIBLE else View.GONE
            viewBinding.tvPasswordHint.setText("******")
        }
    }

    /**
     * Writes the same primary-account rows as refreshUserData, so whichever source arrives last
     * decides what those rows show. All six providers are then looked up, including rows that the
     * region hides. A provider missing from the list gets null, which resets its row to "not
     * bound".
     */
    private fun refreshBindingData(bindingInfo: BindingInfo) {
        if (isMainland) {
            refreshPhoneData(bindingInfo.telephone)
        } else {
            refreshEmailData(bindingInfo.email)
        }
        refreshOauthData("wechat", getOauthInfo(bindingInfo.oauths, "wechat"))
        refreshOauthData("qq", getOauthInfo(bindingInfo.oauths, "qq"))
        refreshOauthData(
            "dingtalk",
            getOauthInfo(bindingInfo.oauths, "dingtalk")
        )
        refreshOauthData(
            "google",
            getOauthInfo(bindingInfo.oauths, "google")
        )
        refreshOauthData(
            "facebook",
            getOauthInfo(bindingInfo.oauths, "facebook")
        )
        refreshOauthData(
            "twitter",
            getOauthInfo(bindingInfo.oauths, "twitter")
        )
    }

    /**
     * For a bound provider, this clears and hides the hint, shows the unbind action text and
     * stores the OauthInfo in the row tag. For an unbound provider, it hides the hint, shows "not
     * bound" and clears the tag. A provider string with no matching branch changes nothing. The
     * tag is the only binding record that the click handlers consult.
     */
    private fun refreshOauthData(provider: String?, oauthInfo: OauthInfo?) {
        when (provider) {
            "wechat" -> {
                if (oauthInfo != null) {
                    viewBinding.tvWechatHint.setText(null)
                    viewBinding.tvWechatHint.visibility = View.GONE
                    viewBinding.tvWechatBindingState.setText(R.string.account_center_unBinding)
                    viewBinding.rlWechat.tag = oauthInfo
                } else {
                    viewBinding.tvWechatHint.visibility = View.GONE
                    viewBinding.tvWechatBindingState.setText(R.string.account_center_notBind)
                    viewBinding.rlWechat.tag = null
                }
            }

            "qq" -> {
                if (oauthInfo != null) {
                    viewBinding.tvQqHint.setText(null)
                    viewBinding.tvQqHint.visibility = View.GONE
                    viewBinding.tvQqBindingState.setText(R.string.account_center_unBinding)
                    viewBinding.rlQq.tag = oauthInfo
                } else {
                    viewBinding.tvQqHint.visibility = View.GONE
                    viewBinding.tvQqBindingState.setText(R.string.account_center_notBind)
                    viewBinding.rlQq.tag = null
                }
            }

            "dingtalk" -> {
                if (oauthInfo != null) {
                    viewBinding.tvDingtalkHint.setText(null)
                    viewBinding.tvDingtalkHint.visibility = View.GONE
                    viewBinding.tvDingtalkBindingState.setText(R.string.account_center_unBinding)
                    viewBinding.rlDingtalk.tag = oauthInfo
                } else {
                    viewBinding.tvDingtalkHint.visibility = View.GONE
                    viewBinding.tvDingtalkBindingState.setText(R.string.account_center_notBind)
                    viewBinding.rlDingtalk.tag = null
                }
            }

            "google" -> {
                if (oauthInfo != null) {
                    viewBinding.tvGoogleHint.setText(null)
                    viewBinding.tvGoogleHint.visibility = View.GONE
                    viewBinding.tvGoogleBindingState.setText(R.string.account_center_unBinding)
                    viewBinding.rlGoogle.tag = oauthInfo
                } else {
                    viewBinding.tvGoogleHint.visibility = View.GONE
                    viewBinding.tvGoogleBindingState.setText(R.string.account_center_notBind)
                    viewBinding.rlGoogle.tag = null
                }
            }

            "twitter" -> {
                if (oauthInfo != null) {
                    viewBinding.tvTwitterHint.setText(null)
                    viewBinding.tvTwitterHint.visibility = View.GONE
                    viewBinding.tvTwitterBindingState.setText(R.string.account_center_unBinding)
                    viewBinding.rlTwitter.tag = oauthInfo
                } else {
                    viewBinding.tvTwitterHint.visibility = View.GONE
                    viewBinding.tvTwitterBindingState.setText(R.string.account_center_notBind)
                    viewBinding.rlTwitter.tag = null
                }
            }

            "facebook" -> {
                if (oauthInfo != null) {
                    viewBinding.tvFacebookHint.setText(null)
                    viewBinding.tvFacebookHint.visibility = View.GONE
                    viewBinding.tvFacebookBindingState.setText(R.string.account_center_unBinding)
                    viewBinding.rlFacebook.tag = oauthInfo
                } else {
                    viewBinding.tvFacebookHint.visibility = View.GONE
                    viewBinding.tvFacebookBindingState.setText(R.string.account_center_notBind)
                    viewBinding.rlFacebook.tag = null
                }
            }
        }
    }

    /**
     * Without a logged-in user, nothing happens. With no primary contact, this goes straight to
     * startBind. Otherwise, a confirm dialog shows the masked contact, and confirming passes the
     * unmasked value, as read when the row was tapped, to startRebind.
     */
    private fun onAccountClick() {
        getUserInfo()?.let { userInfo ->
            if (isMainland) {
                if (userInfo.telephone.isNullOrEmpty()) {
                    startBind()
                } else {
                    val dialog = AccountConfirmDialog.newInstance()
                    val title = getString(R.string.account_center_editBindPhoneTitle)
                    dialog.title = title
                    AccountConfirmDialog.savedTitle = title
                    val prefix = getString(R.string.account_center_alertPhoneBind)
                    dialog.prefix = prefix
                    AccountConfirmDialog.savedPrefix = prefix
                    dialog.setContent(maskPhone(userInfo.telephone))
                    val confirmText = getString(R.string.account_center_edit)
                    dialog.confirmText = confirmText
                    AccountConfirmDialog.savedConfirmText = confirmText
                    dialog.onConfirm = {
                        startRebind(userInfo.telephone)
                    }
                    dialog.show(supportFragmentManager, "")
                }
            } else {
                if (userInfo.email.isNullOrEmpty()) {
                    startBind()
                } else {
                    val dialog = AccountConfirmDialog.newInstance()
                    val title = getString(R.string.account_center_editBindEmailTitle)
                    dialog.title = title
                    AccountConfirmDialog.savedTitle = title
                    val prefix = getString(R.string.account_center_alertEmailBind)
                    dialog.prefix = prefix
                    AccountConfirmDialog.savedPrefix = prefix
                    dialog.setContent(maskEmail(userInfo.email))
                    val confirmText = getString(R.string.account_center_edit)
                    dialog.confirmText = confirmText
                    AccountConfirmDialog.savedConfirmText = confirmText
                    dialog.onConfirm = {
                        startRebind(userInfo.email)
                    }
                    dialog.show(supportFragmentManager, "")
                }
            }
        }
    }

    /**
     * Runs only after checkBoundPrimaryAccount succeeds. It passes the region's contact as the
     * account for SCENE_RESET_PWD verification.
     */
    private fun onPasswordClick() {
        checkBoundPrimaryAccount { userInfo ->
            val account = if (isMainland) userInfo.telephone else userInfo.email
            changePassword(account)
        }
    }

    /**
     * A null tag means the provider is not bound. After the primary-account check, a WeChat login
     * starts with a WechatBindCallback that holds this activity. A non-null tag leads to an unbind
     * confirmation. The QQ, DingTalk, Google and Facebook handlers below follow this same pattern.
     */
    private fun onWechatClick(wechatData: OauthInfo?) {
        if (wechatData == null) {
            checkBoundPrimaryAccount { _ ->
                WechatLoginManager.instance.login(this, WechatBindCallback(this))
            }
        } else {
            val dialog = AccountConfirmDialog.newInstance()
            dialog.setContent(
                getUnbindHint(R.string.account_center_thirdAccount_wechat)
            )
            val confirmText = getString(R.string.account_center_removeBinding)
            dialog.confirmText = confirmText
            AccountConfirmDialog.savedConfirmText = confirmText
            // The id sent to the unbind task is the OauthInfo's oauthId converted to Int. It is
            // read from the tag captured when the row was tapped.
            dialog.onConfirm = {
                requestThirdUnbind(wechatData.oauthId.toInt())
            }
            dialog.show(supportFragmentManager, "")
        }
    }

    /**
     * Works the same way as the WeChat handler, using QQLoginManager and QqBindCallback to bind.
     */
    private fun onQqClick(qqData: OauthInfo?) {
        if (qqData == null) {
            checkBoundPrimaryAccount { _ ->
                QQLoginManager.instance.login(this, QqBindCallback(this))
            }
        } else {
            val dialog = AccountConfirmDialog.newInstance()
            dialog.setContent(
                getUnbindHint(R.string.account_center_thirdAccount_qq)
            )
            val confirmText = getString(R.string.account_center_removeBinding)
            dialog.confirmText = confirmText
            AccountConfirmDialog.savedConfirmText = confirmText
            dialog.onConfirm = {
                requestThirdUnbind(qqData.oauthId.toInt())
            }
            dialog.show(supportFragmentManager, "")
        }
    }

    /**
     * Works the same way as the WeChat handler, using DingTalkLoginManager and
     * DingtalkBindCallback to bind.
     */
    private fun onDingtalkClick(dingtalkData: OauthInfo?) {
        if (dingtalkData == null) {
            checkBoundPrimaryAccount { _ ->
                DingTalkLoginManager.instance.login(this, DingtalkBindCallback(this))
            }
        } else {
            val dialog = AccountConfirmDialog.newInstance()
            dialog.setContent(
                getUnbindHint(R.string.account_center_thirdAccount_dingtalk)
            )
            val confirmText = getString(R.string.account_center_removeBinding)
            dialog.confirmText = confirmText
            AccountConfirmDialog.savedConfirmText = confirmText
            dialog.onConfirm = {
                requestThirdUnbind(dingtalkData.oauthId.toInt())
            }
            dialog.show(supportFragmentManager, "")
        }
    }

    /**
     * Works the same way as the WeChat handler, using GoogleLoginManager and GoogleBindCallback to
     * bind.
     */
    private fun onGoogleClick(googleData: OauthInfo?) {
        if (googleData == null) {
            checkBoundPrimaryAccount { _ ->
                GoogleLoginManager.instance.login(this, GoogleBindCallback(this))
            }
        } else {
            val dialog = AccountConfirmDialog.newInstance()
            dialog.setContent(
                getUnbindHint(R.string.account_center_thirdAccount_google)
            )
            val confirmText = getString(R.string.account_center_removeBinding)
            dialog.confirmText = confirmText
            AccountConfirmDialog.savedConfirmText = confirmText
            dialog.onConfirm = {
                requestThirdUnbind(googleData.oauthId.toInt())
            }
            dialog.show(supportFragmentManager, "")
        }
    }

    /**
     * Works the same way as the WeChat handler, using FacebookLoginManager and
     * FacebookBindCallback to bind.
     */
    private fun onFacebookClick(facebookData: OauthInfo?) {
        if (facebookData == null) {
            checkBoundPrimaryAccount { _ ->
                FacebookLoginManager.instance.login(this, FacebookBindCallback(this))
            }
        } else {
            val dialog = AccountConfirmDialog.newInstance()
            dialog.setContent(
                getUnbindHint(R.string.account_center_thirdAccount_facebook)
            )
            val confirmText = getString(R.string.account_center_removeBinding)
            dialog.confirmText = confirmText
            AccountConfirmDialog.savedConfirmText = confirmText
            dialog.onConfirm = {
                requestThirdUnbind(facebookData.oauthId.toInt())
            }
            dialog.show(supportFragmentManager, "")
        }
    }

    /**
     * Runs block only when the region's primary contact (phone or email) is non-empty. Otherwise
     * it shows a prompt whose confirm button calls startBind. In that case block is never run, so
     * the user must tap the row again after binding. Without a logged-in user, neither happens.
     */
    private fun checkBoundPrimaryAccount(block: (BaseUserInfo) -> Unit) {
        getUserInfo()?.let { userInfo ->
            if (isMainland) {
                if (userInfo.telephone.isNullOrEmpty()) {
                    val dialog = AccountConfirmDialog.newInstance()
                    val message = getString(R.string.account_center_toBindPhone)
                    dialog.message = message
                    AccountConfirmDialog.savedMessage = message
                    dialog.onConfirm = {
                        startBind()
                    }
                    dialog.show(supportFragmentManager, "")
                } else {
                    block.invoke(userInfo)
                }
            } else {
                if (userInfo.email.isNullOrEmpty()) {
                    val dialog = AccountConfirmDialog.newInstance()
                    val message = getString(R.string.account_center_toBindEmail)
                    dialog.message = message
                    AccountConfirmDialog.savedMessage = message
                    dialog.onConfirm = {
                        startBind()
                    }
                    dialog.show(supportFragmentManager, "")
                } else {
                    block.invoke(userInfo)
                }
            }
        }
    }

    /**
     * Each bare return inside the let exits startBind when the id or token is null. In mainland
     * mode, AccountStartUtil runs the one-key flow and hands back bindParams, which go to
     * bindPhoneOneKey with the same id and token; the outcome arrives through the
     * oneKeyBindViewModel observers. Other regions open AccountBinderActivity with SCENE_BIND.
     */
    private fun startBind() {
        getUserInfo()?.let { userInfo ->
            val userId = userInfo.user_id ?: return
            val token = userInfo.api_token ?: return
            if (isMainland) {
                AccountStartUtil.startOneKeyBind(
                    this,
                    "",
                    userId,
                    token,
                    false,
                    false
                ) { _, bindParams ->
                    oneKeyBindViewModel.bindPhoneOneKey(userId, token, bindParams, false)
                }
            } else {
                AccountBinderActivity.start(this, "", userId, token, CaptchaApi.CaptchaScene.SCENE_BIND, false, false)
            }
        }
    }

    /**
     * Rebinding takes two screens. First, AccountSafetyVerifyActivity verifies the current account
     * with SCENE_REBIND. Then the launcher callback opens AccountBinderActivity.
     */
    private fun startRebind(account: String) {
        getUserInfo()?.let { userInfo ->
            val userId = userInfo.user_id ?: return
            val token = userInfo.api_token ?: return
            val intent = AccountSafetyVerifyActivity.createIntent(
                this,
                userId,
                account,
                token,
                CaptchaApi.CaptchaScene.SCENE_REBIND
            )
            safetyVerifyLauncher.launch(intent)
        }
    }

    /**
     * Uses the same verification step as startRebind but with SCENE_RESET_PWD, so the launcher
     * callback continues to AccountResetPwdActivity.
     */
    private fun changePassword(account: String) {
        getUserInfo()?.let { userInfo ->
            val userId = userInfo.user_id ?: return
            val token = userInfo.api_token ?: return
            val intent = AccountSafetyVerifyActivity.createIntent(
                this,
                userId,
                account,
                token,
                CaptchaApi.CaptchaScene.SCENE_RESET_PWD
            )
            safetyVerifyLauncher.launch(intent)
        }
    }

    /**
     * Called from initData, after a one-key bind succeeds and after an unbind succeeds. The
     * runnable gets the view model, token and user id, and its results come back through that view
     * model's live data.
     */
    private fun loadOauthBindings() {
        getUserInfo()?.let { userInfo ->
            val userId = userInfo.user_id ?: return
            val token = userInfo.api_token ?: return
            ThreadManager.getShortPool().execute(MultiTaskRunnable(accountSafetyViewModel,
                token,
                userId)
            )
        }
    }

    /**
     * Public. The task is submitted first, and then the provider and params are recorded so that a
     * later failure state can name the provider. Without a logged-in user, or with a null id or
     * token, nothing is sent and nothing is recorded.
     */
    fun requestThirdBind(provider: String, params: Map<String, String>) {
        getUserInfo()?.let { userInfo ->
            val userId = userInfo.user_id ?: return
            val token = userInfo.api_token ?: return
            ThreadManager.getShortPool().execute(ThirdBindTask(accountSafetyViewModel,token, userId,provider,params))
            lastThirdBindProvider = provider
            lastThirdBindParams = params
        }
    }

    /**
     * The provider is not recorded here, so the unbind-failure path does not name which account
     * failed.
     */
    private fun requestThirdUnbind(bindingId: Int) {
        getUserInfo()?.let { userInfo ->
            val userId = userInfo.user_id ?: return
            val token = userInfo.api_token ?: return
            ThreadManager.getShortPool().execute(ThirdUnbindTask(accountSafetyViewModel, token, userId,bindingId))
        }
    }

    private fun confirmThirdBind(accountName: String, provider: String, params: Map<String, String>) {
        val content = when (provider) {
            "wechat" -> {
                getBindAnotherHint(R.string.account_center_thirdAccount_wechat, accountName)
            }
            "qq" -> {
                getBindAnotherHint(R.string.account_center_thirdAccount_qq, accountName)
            }
            "dingtalk" -> {
                getBindAnotherHint(R.string.account_center_thirdAccount_dingtalk, accountName)
            }
            "google" -> {
                getBindAnotherHint(R.string.account_center_thirdAccount_google, accountName)
            }
            "facebook" -> {
                getBindAnotherHint(R.string.account_center_thirdAccount_facebook, accountName)
            }
            "twitter" -> {
                getBindAnotherHint(R.string.account_center_thirdAccount_twitter, accountName)
            }
            else -> ""
        }
        val dialog = AccountConfirmDialog.newInstance()
        dialog.setContent(content)
        dialog.onConfirm = {
            requestThirdBind(provider, params)
        }
        dialog.show(supportFragmentManager, "")
    }

    /**
     * Replaces every "##" in the unbind template with the provider's display name. For example, a
     * template "Unbind ##?" with the name "QQ" becomes "Unbind QQ?".
     */
    private fun getUnbindHint(resId: Int): String {
        val unbindText = getString(R.string.account_center_notBindType)
        val appName = getString(resId)
        return unbindText.replace("##", appName)
    }

    private fun getHasBoundHint(resId: Int): String {
        return getString(R.string.account_error_has_registered)
    }

    private fun getBindAnotherHint(resId: Int, otherAccount: String?): String {
        var content = getString(R.string.account_center_hasBindAnother)
        val appName = getString(resId)
        content = content.replace("##", appName)
        content = content.replace("#PicWish#", otherAccount?: "")
        return content
    }

    /**
     * 提示该第三方账号已被绑定
     */
    private fun onThirdBindFail(provider: String?) {
        // Picks the already-registered message for the provider recorded by requestThirdBind. An
        // unknown or empty provider produces empty dialog content. Confirming only shows a
        // bind-failed toast.
        val content = when (provider) {
            "wechat" ->
                getHasBoundHint(R.string.account_center_thirdAccount_wechat)
            "qq" ->
                getHasBoundHint(R.string.account_center_thirdAccount_qq)
            "dingtalk" ->
                getHasBoundHint(R.string.account_center_thirdAccount_dingtalk)
            "google" ->
                getHasBoundHint(R.string.account_center_thirdAccount_google)
            "twitter" ->
                getHasBoundHint(R.string.account_center_thirdAccount_twitter)
            "facebook" ->
                getHasBoundHint(R.string.account_center_thirdAccount_facebook)
            else -> ""
        }
        val dialog = AccountConfirmDialog.newInstance()
        dialog.setContent(content)
        dialog.onConfirm = {
            ToastUtil.showSafe(this@AccountCenterActivity, R.string.account_bind_fail)
        }
        dialog.show(supportFragmentManager, "")
    }

    /**
     * 处理国内第三方绑定失败的情况
     */
    private fun onCnThirdBindFail(provider: String?, solutionUrl: String) {
        // Names WeChat, QQ or DingTalk specifically and uses a generic text for any other
        // provider. bindFailed is set from whether the url is empty, so "" gives true. Confirming
        // shows a bind-failed toast. The cancel action opens solutionUrl in a web page titled with
        // the how-to-bind string and PrivacyManager's web flag.
        val content = when (provider) {
            "wechat" ->
                getString(R.string.account_binding_aReadyWechat)
            "qq" ->
                getString(R.string.account_binding_aReadyQQ)
            "dingtalk" ->
                getString(R.string.account_binding_aReadyDingTalk)
            else ->
                getString(R.string.account_error_has_registered)
        }
        val dialog = BindResultDialog.newInstance()
        val bindFailed = solutionUrl.isEmpty()
        dialog.bindFailed = bindFailed
        BindResultDialog.savedBindFailed = bindFailed
        dialog.message = content
        BindResultDialog.savedMessage = content
        dialog.onConfirm = {
            ToastUtil.showSafe(this@AccountCenterActivity, R.string.account_bind_fail)
        }
        dialog.cancelListener = {
            WebPageLauncher.open(
                this@AccountCenterActivity,
                getString(R.string.account_binding_howBind),
                solutionUrl,
                PrivacyManager.instance.webFlag
            )
        }
        dialog.show(supportFragmentManager, "")
    }

    /**
     * Only tells the user that removing the binding failed. Its confirm listener does nothing, so
     * the dialog just closes.
     */
    private fun onThirdUnbindFail() {
        val dialog = AccountConfirmDialog.newInstance()
        val message = getString(R.string.account_center_removeBindFail)
        dialog.message = message
        AccountConfirmDialog.savedMessage = message
        dialog.setOnConfirmListener { }
        dialog.show(supportFragmentManager, "")
    }

    private fun finishWithAnimation() {
        finish()
    }

    /**
     * Back uses the same exit path as the close icon.
     */
    override fun onBackPressed() {
        finishWithAnimation()
    }

    /**
     * Every result first goes to LoginActivityResult, then to super. Requests that were not
     * started through the registered safetyVerifyLauncher are handled here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        LoginActivityResult.dispatchActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Returns the live LoginDataManager value on every call, never a copy held by this screen. A
     * null result makes every caller in this class do nothing.
     */
    private fun getUserInfo(): BaseUserInfo? {
        return LoginDataManager.instance.currentData
    }

    /**
     * Scans the list in order and returns the first entry whose provider matches, so with
     * duplicates the earliest one wins. A null list or no match returns null, and a null element
     * never matches a non-null provider.
     */
    private fun getOauthInfo(
        oauthInfos: List<OauthInfo?>?,
        provider: String?
    ): OauthInfo? {
        oauthInfos?.forEach {
            if (it?.provider == provider) {
                return it
            }
        }
        return null
    }

    companion object {
        // The observer routers hand a LiveData value to the callback of this screen through these.
        @JvmStatic
        fun <T> invokeInitViewModel4(callback: (T) -> Unit, value: T) = callback(value)

        @JvmStatic
        fun <T> invokeInitViewModel5(callback: (T) -> Unit, value: T) = callback(value)

        @JvmStatic
        fun <T> invokeInitViewModel6(callback: (T) -> Unit, value: T) = callback(value)

        @JvmStatic
        fun <T> invokeInitViewModel7(callback: (T) -> Unit, value: T) = callback(value)

        @JvmStatic
        fun <T> invokeInitViewModel8(callback: (T) -> Unit, value: T) = callback(value)

        @JvmStatic
        fun <T> invokeInitViewModel9(callback: (T) -> Unit, value: T) = callback(value)

        @JvmStatic
        fun <T> invokeInitViewModel10(callback: (T) -> Unit, value: T) = callback(value)
    }
}
