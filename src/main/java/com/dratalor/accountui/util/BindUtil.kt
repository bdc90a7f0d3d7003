/*
 * Decides, after an authorized login, whether to finish the login right away or first route the
 * user through binding a phone number. The login completes directly through LoginHelper and
 * finishActivity when any of these hold: one-key initialization is off, the user status is not 3,
 * a phone is already present, or binding is not forced and the login method is not qq, dingding or
 * wechat. Otherwise it subscribes to two LiveEventBus keys and either opens AccountBinderActivity
 * or runs a one-key bind through AccountBindViewModel. That view model's result and error LiveData
 * lead back to the same finish path. Exceptions thrown inside the try block are printed and end
 * with finishActivity.
 */
package com.dratalor.accountui.util

import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import com.pelnemex.account.api.CaptchaApi
import com.pelnemex.account.utils.ErrorToastHelper
import com.pelnemex.account.viewmodel.AccountBindViewModel
import com.pelnemex.common.event.LiveEventBus
import com.pelnemex.common.util.ToastUtil
import com.pelnemex.documentscan.R
import com.dratalor.accountui.AccountUIApplication
import com.dratalor.accountui.ui.activity.AccountBinderActivity
import com.dratalor.accountui.ui.activity.AccountHostBindActivity
import com.dratalor.commondata.bean.BaseUserInfo
import com.zhy.http.okhttp.model.State
import app.account.ui.AccountConfirmDialog
import app.login.state.LoginStateEvent.LoginSuccessEvent
import app.login.LoginHelper
import app.login.OneKeyHelper
import privacy.PrivacyManager

/**
 * 授权登录成功后，跳转绑定手机页面
 */
fun bindPhoneAfterAuthLogin(
    activity: FragmentActivity?,
    loginSuccessEvent: LoginSuccessEvent,
    useBinderPage: Boolean = false,
    forceBindPhone: Boolean = false,
    finishActivity: () -> Unit
) {
    // A missing or finishing activity cannot host observers or pages, so the caller is released
    // without completing the login.
    if (activity == null || activity.isFinishing) {
        finishActivity.invoke()
        return
    }
    val oneKeyInit = PrivacyManager.instance.isOneKeyInitEnabled
    if (oneKeyInit) {
        try {
            val userInfo = loginSuccessEvent.baseUserInfo
            val mobile = userInfo.telephone
            val userId = userInfo.user_id ?: ""
            val token = userInfo.api_token ?: ""
            val oauthId = userInfo.oauth_id ?: ""
            // Any status other than 3 completes the login at once, but only when both user id and
            // token are present; otherwise the throw lands in the catch below, which only calls
            // finishActivity.
            if (userInfo.status != 3) {
                if (userId.isEmpty() || token.isEmpty()) {
                    throw Exception("user id or token isNullOrEmpty!")
                }
                LoginHelper.handleLoginSuccess(loginSuccessEvent)
                finishActivity.invoke()
                return
            }
            // From here on the status is 3, and an empty oauth id is treated as a failure.
            if (oauthId.isEmpty()) {
                throw Exception("oauthId isNullOrEmpty!")
            }
            //已经绑手机号码
            if (!mobile.isNullOrEmpty()) {
                LoginHelper.handleLoginSuccess(loginSuccessEvent)
                finishActivity.invoke()
                return
            }
            //不需要强制绑定手机号码
            if (!forceBindPhone && loginSuccessEvent.loginMethod != "qq"
                && loginSuccessEvent.loginMethod != "dingding"
                && loginSuccessEvent.loginMethod != "wechat") {
                LoginHelper.handleLoginSuccess(loginSuccessEvent)
                finishActivity.invoke()
                return
            }
            // Both subscriptions are registered before any bind page starts, so results posted by
            // that page reach this activity. The new BaseUserInfo replaces the original user info,
            // while the login method is kept.
            LiveEventBus.get().with("account_new_binding_phone", BaseUserInfo::class.java).myObserve(activity, {
                LoginHelper.handleLoginSuccess(LoginSuccessEvent(it, loginSuccessEvent.loginMethod))
                finishActivity.invoke()
            })
            LiveEventBus.get().with("account_confirm_login").myObserve(activity, {
                LoginHelper.handleLoginSuccess(loginSuccessEvent)
                finishActivity.invoke()
            })
            // oneKeyInit is true in this branch and oauthId was checked non-empty above, so this
            // evaluates to true whenever it is reached.
            val supportPreCheckAccount = oneKeyInit && oauthId.isNotEmpty()
            if (useBinderPage) {
                val scene = if (oauthId.isNotEmpty()) {
                    CaptchaApi.CaptchaScene.SCENE_FORCE_BIND
                } else {
                    CaptchaApi.CaptchaScene.SCENE_BIND
                }
                AccountBinderActivity.start(activity, oauthId, userId, token, scene, supportPreCheckAccount, true)
            } else {
                //使用本地页面
                val oneKeyBindViewModel: AccountBindViewModel by activity.viewModels()
                oneKeyBindViewModel.userInfoLiveData.observe(activity) {
                    ToastUtil.showSafe(activity, R.string.account_bind_success)
                    OneKeyHelper.finishActivity()
                    LoginHelper.handleLoginSuccess(LoginSuccessEvent(it!!, loginSuccessEvent.loginMethod))
                    finishActivity.invoke()
                }
                oneKeyBindViewModel.bindStateLiveData.observe(activity) { state ->
                    if (state is State.Error) {
                        if (state.status == 11020) { //手机号码已绑定其他帐号
                            // With extra info, the loading state is hidden and the host bind page
                            // opens with that info. Without it, the one-key page closes and a
                            // dialog explains the conflict; dismissing the dialog shows a
                            // bind-failure toast and finishes.
                            if (AccountUIApplication.hasExtraInfo()) {
                                OneKeyHelper.hideLoading()
                                AccountHostBindActivity.start(activity, AccountUIApplication.extraInfo)
                            } else {
                                OneKeyHelper.finishActivity()
                                AccountConfirmDialog.newInstance().apply {
                                    val msg = activity.getString(R.string.account_center_alreadyPhoneBoundAnotherUser)
                                    content = msg
                                    // The message is set on this dialog instance and also stored
                                    // in the companion field contentDefault.
                                    AccountConfirmDialog.contentDefault = msg
                                    dismissListener = {
                                        ToastUtil.showSafe(activity, R.string.account_bind_fail)
                                        finishActivity.invoke()
                                    }
                                    show(activity.supportFragmentManager, "")
                                }
                            }
                        } else {
                            // Every other error code closes the one-key page, shows the error as a
                            // binder request failure, and finishes.
                            OneKeyHelper.finishActivity()
                            ErrorToastHelper.showStateError(activity, state, ErrorToastHelper.RequestErrorType.BINDER)
                            finishActivity.invoke()
                        }
                    }
                }
                // The callback receives the one-key parameters. A non-empty oauth id selects the
                // authorized-phone bind, and the user id and token variant covers the empty case.
                // Outcomes arrive through the observers registered above.
                AccountStartUtil.startOneKeyBind(activity, oauthId, userId, token, supportPreCheckAccount, true) { _, params ->
                    if (oauthId.isNotEmpty()) {
                        oneKeyBindViewModel.bindAuthPhoneOneKey(oauthId, params)
                    } else {
                        oneKeyBindViewModel.bindPhoneOneKey(userId, token, params, true)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            finishActivity.invoke()
        }
    } else {
        // Without one-key initialization no binding is offered and the login completes as it is.
        LoginHelper.handleLoginSuccess(loginSuccessEvent)
        finishActivity.invoke()
    }
}
