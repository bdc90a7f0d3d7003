/*
 * Turns a failed request's State.Error into one toast. The HTTP response code picks the branch.
 * For codes 200 and 400 the server status then picks the message: RequestErrorType chooses among
 * messages for status 11080 and for unlisted statuses, and isPhone chooses between the phone and
 * email texts for 11060. Every branch shows exactly one toast through ToastUtil.showSafe.
 */
package com.pelnemex.account.utils

import android.content.Context
import com.pelnemex.common.logger.Logger
import com.pelnemex.common.network.NetWorkUtil
import com.pelnemex.common.util.ToastUtil
import com.pelnemex.documentscan.R
import com.zhy.http.okhttp.model.State

object ErrorToastHelper {

    /**
     * 全局统一错误处理
     */
    fun showStateError(context: Context, state: State.Error, type: RequestErrorType = RequestErrorType.OTHER, isPhone: Boolean = true) {
        // The log runs before any branch, so each error is recorded even when its toast is a
        // generic one. type and isPhone default to OTHER and true.
        Logger.e("doStateError responseCode = ${state.httpResponseCode}, status = ${state.status}, errorMessage = ${state.errorMessage}")
        // Codes -2, -1 and 0 show the no-network message without checking the connection. 401 and
        // any other unlisted code give the generic request error.
        when (state.httpResponseCode) {
            -2, -1, 0 -> {
                // 网络出错，重点检查网络连接
                ToastUtil.showSafe(context, R.string.account_not_net)
            }
            200, 400 -> {
                // 网络请求通了，服务后台HTTP报错
                when (state.status) {
                    11000, 11003 -> {
                        ToastUtil.showSafe(context, R.string.account_error_not_exist)
                    }
                    11001, 11002 -> {
                        ToastUtil.showSafe(context, R.string.account_error_banned)
                    }
                    11213 -> {
                        ToastUtil.showSafe(context, R.string.account_phone_illegal)
                    }
                    11214 -> {
                        ToastUtil.showSafe(context, R.string.account_email_illegal)
                    }
                    11020 -> {
                        // 账号已存在
                        ToastUtil.showSafe(context, R.string.account_error_has_registered)
                    }
                    11040 -> {
                        // 登录 邮箱密码错误
                        ToastUtil.showSafe(context, R.string.account_password_error)
                    }
                    11050 -> {
                        ToastUtil.showSafe(context, R.string.account_bind_repeat_error)
                    }
                    // isPhone picks between the phone and email wording for this status.
                    11060 -> {
                        // 账号已被绑定
                        if (isPhone) {
                            ToastUtil.showSafe(context, R.string.account_bind_phone_has_bind)
                        } else {
                            ToastUtil.showSafe(context, R.string.account_bind_email_has_bind)
                        }
                    }
                    11070 -> {
                        // 电话或邮箱验证码错误
                        ToastUtil.showSafe(context, R.string.account_captcha_error)
                    }
                    11215 -> {
                        // 图像验证码错误
                        ToastUtil.showSafe(context, R.string.account_captcha_error)
                    }
                    // Statuses 11210, 11120, 11211, 11203, 11200, 11201, 11212, 11217, 11218,
                    // 11224, 11225 and 11226 all log the status and show the same request-failed
                    // toast, even though they sit in separate branches.
                    11210 -> {
                        Logger.e("登录 请求错误，请稍后再试！status=${state.status}")
                        ToastUtil.showSafe(context, R.string.account_center_requestFail)
                    }
                    11080 -> {
                        // Login and reset-password requests get their own wording for 11080.
                        // Register, binder and other requests share the captcha count message.
                        when (type) {
                            RequestErrorType.LOGIN -> ToastUtil.showSafe(context, R.string.account_captcha_request_more)
                            RequestErrorType.RESET_PWD -> ToastUtil.showSafe(context, R.string.account_reset_password_count)
                            else -> ToastUtil.showSafe(context, R.string.account_captcha_count)
                        }
                    }
                    11081 -> {
                        // 发送请求频率太快,请稍候再试
                        ToastUtil.showSafe(context, R.string.account__request_too_fast)
                    }
                    11100 -> {
                        ToastUtil.showSafe(context, R.string.account_captcha_send_msg_error)
                    }
                    11120, 11211, 11203, 11200, 11201 -> {
                        Logger.e("登录 请求错误，请稍后再试！status=${state.status}")
                        ToastUtil.showSafe(context, R.string.account_center_requestFail)
                    }
                    11212, 11217, 11218 -> {
                        Logger.e("登录 请求错误，请稍后再试！status=${state.status}")
                        ToastUtil.showSafe(context, R.string.account_center_requestFail)
                    }
                    11224, 11225, 11226 -> {
                        Logger.e("登录 请求错误，请稍后再试！status=${state.status}")
                        ToastUtil.showSafe(context, R.string.account_center_requestFail)
                    }
                    // 11216 shares the password-error text with 11040.
                    11216 -> {
                        ToastUtil.showSafe(context, R.string.account_password_error)
                    }
                    else -> {
                        // An unlisted status gives a per-type failure message for login, binder
                        // and register. RESET_PWD and OTHER fall through to the else branch.
                        when (type) {
                            RequestErrorType.LOGIN -> ToastUtil.showSafe(context, R.string.account_login_fail)
                            RequestErrorType.BINDER -> ToastUtil.showSafe(context, R.string.account_bind_fail)
                            RequestErrorType.REGISTER -> ToastUtil.showSafe(context, R.string.account_register_fail)
                            else -> {
                                // Only this fallback checks connectivity. Offline shows the
                                // no-network text, while online shows the parameter error with the
                                // status appended, for example "text (status=12345)".
                                if (!NetWorkUtil.isConnectNet(context)) {
                                    ToastUtil.showSafe(context, R.string.account_not_net)
                                } else {
                                    Logger.e("登录 请求的参数错误，和后台对接不上，请检查！status=${state.status}")
                                    ToastUtil.showSafe(
                                        context,
                                        context.getString(R.string.account_error_param) + " (status=${state.status})"
                                    )
                                }
                            }
                        }
                    }
                }
            }
            401 -> {
                Logger.e("登录 未授权或授权失效，反馈给后台询问理由！")
                ToastUtil.showSafe(context, R.string.account_request_error)
            }
            else -> {
                // 离谱的错误
                Logger.e("登录 后台挂了？恭喜你了。")
                ToastUtil.showSafe(context, R.string.account_request_error)
            }
        }
    }

    /**
     * Tells showStateError which kind of request failed, which changes the text only for status
     * 11080 and for unlisted statuses.
     */
    enum class RequestErrorType {
        LOGIN, REGISTER, BINDER, RESET_PWD, OTHER
    }
}
