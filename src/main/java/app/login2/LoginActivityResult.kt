package app.login2

import android.content.Intent
import com.pelnemex.common.logger.Logger
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import org.json.JSONException
import org.json.JSONObject

/**
 * Routes an activity result to every login provider whose result is still pending. A QQ, Google
 * and Facebook login can each be pending at the same time, and each block runs on its own.
 */
object LoginActivityResult {
    @JvmStatic
    fun dispatchActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // This block always clears the flag at the end, even after the early return below, so each
        // login() call gets at most one QQ result.
        if (QQLoginManager.instance.resultPending) {
            // Only request code 11101 is handled here. With any other code the QQ flag is still
            // cleared, and no listener is told.
            if (requestCode == 11101) run qqResult@{
                val listener: cc.c? = QQLoginManager.userInfoCallback
                zb.a_2.g(
                    "openSDK_LOG.Tencent",
                    "onActivityResultData() reqcode = $requestCode, resultcode = $resultCode, data = null ? ${data == null}, listener = null ? ${listener == null}",
                )
                cc.d_2.a("onActivityResultData", "requestCode", requestCode, "resultCode", resultCode)
                val listenerManager = vb.c.a()
                zb.a_2.g("openSDK_LOG.UIListenerManager", "onActivityResult req=$requestCode res=$resultCode")
                // A null action means no listener is registered, so the stored callback is used
                // instead.
                val action = ac.g_2.c(requestCode)
                val registered: cc.c?
                if (action == null) {
                    zb.a_2.d("openSDK_LOG.UIListenerManager", "getListner action is null! rquestCode=$requestCode")
                    registered = null
                } else {
                    registered = listenerManager.b(action)
                }
                // Falls back to the stored listener when none is registered for the request
                val resultListener: cc.c
                if (registered == null) {
                    if (listener == null) {
                        zb.a_2.d("openSDK_LOG.UIListenerManager", "onActivityResult can't find the listener")
                        // If no listener is found, the result is dropped. Only the log records it.
                        return@qqResult
                    }
                    if (requestCode == 11101) {
                        zb.a_2.d(
                            "openSDK_LOG.UIListenerManager",
                            "\u767b\u5f55\u7684\u63a5\u53e3\u56de\u8c03\u4e0d\u80fd\u91cd\u65b0\u6784\u5efa\uff0c\u6682\u65f6\u65e0\u6cd5\u63d0\u4f9b\uff0c\u5148\u8bb0\u5f55\u4e0b\u6765\u8fd9\u79cd\u60c5\u51b5\u662f\u5426\u5b58\u5728",
                        )
                    } else if (requestCode == 11105) {
                        zb.a_2.d(
                            "openSDK_LOG.UIListenerManager",
                            "Social Api \u7684\u63a5\u53e3\u56de\u8c03\u9700\u8981\u4f7f\u7528param\u6765\u91cd\u65b0\u6784\u5efa\uff0c\u6682\u65f6\u65e0\u6cd5\u63d0\u4f9b\uff0c\u5148\u8bb0\u5f55\u4e0b\u6765\u8fd9\u79cd\u60c5\u51b5\u662f\u5426\u5b58\u5728",
                        )
                    } else if (requestCode == 11106) {
                        zb.a_2.d(
                            "openSDK_LOG.UIListenerManager",
                            "Social Api \u7684H5\u63a5\u53e3\u56de\u8c03\u9700\u8981\u4f7f\u7528param\u6765\u91cd\u65b0\u6784\u5efa\uff0c\u6682\u65f6\u65e0\u6cd5\u63d0\u4f9b\uff0c\u5148\u8bb0\u5f55\u4e0b\u6765\u8fd9\u79cd\u60c5\u51b5\u662f\u5426\u5b58\u5728",
                        )
                    }
                    resultListener = listener
                } else {
                    resultListener = registered
                }
                // -1 is Activity.RESULT_OK. Any other result code is reported as a cancel.
                if (resultCode == -1) {
                    if (data == null) {
                        // A successful result that carries no intent is reported as error -6.
                        resultListener.a(
                            cc.e_2(
                                -6,
                                "onActivityResult intent data is null.",
                                "onActivityResult intent data is null.",
                            ),
                        )
                    } else {
                        val keyAction = data.getStringExtra("key_action")
                        if ("action_login" == keyAction) {
                            // A missing error code defaults to 0, so it counts as success.
                            val errorCode = data.getIntExtra("key_error_code", 0)
                            if (errorCode == 0) {
                                val response = data.getStringExtra("key_response")
                                // A success without a response completes with an empty JSON object
                                // rather than an error.
                                if (response != null) {
                                    try {
                                        resultListener.b(ac.i.m(response))
                                    } catch (e: JSONException) {
                                        // An unparseable response becomes error -4, with the raw
                                        // response kept as the detail.
                                        resultListener.a(
                                            cc.e_2(
                                                -4,
                                                "\u670d\u52a1\u5668\u8fd4\u56de\u6570\u636e\u683c\u5f0f\u6709\u8bef!",
                                                response,
                                            ),
                                        )
                                        zb.a_2.e("openSDK_LOG.UIListenerManager", "OpenUi, onActivityResult, json error", e)
                                    }
                                } else {
                                    zb.a_2.c("openSDK_LOG.UIListenerManager", "OpenUi, onActivityResult, onComplete")
                                    resultListener.b(JSONObject())
                                }
                            } else {
                                zb.a_2.d("openSDK_LOG.UIListenerManager", "OpenUi, onActivityResult, onError = $errorCode")
                                val errorMsg = data.getStringExtra("key_error_msg")
                                val errorDetail = data.getStringExtra("key_error_detail")
                                resultListener.a(cc.e_2(errorCode, errorMsg, errorDetail))
                            }
                        } else if ("action_share" != keyAction &&
                            "action_request_avatar" != keyAction &&
                            "action_request_dynamic_avatar" != keyAction &&
                            "action_request_set_emotion" != keyAction &&
                            "guildOpen" != keyAction
                        ) {
                            // Actions not in the list above are handled like login, without the
                            // extra logging.
                            val errorCode = data.getIntExtra("key_error_code", 0)
                            if (errorCode == 0) {
                                val response = data.getStringExtra("key_response")
                                if (response != null) {
                                    try {
                                        resultListener.b(ac.i.m(response))
                                    } catch (e: JSONException) {
                                        resultListener.a(
                                            cc.e_2(
                                                -4,
                                                "\u670d\u52a1\u5668\u8fd4\u56de\u6570\u636e\u683c\u5f0f\u6709\u8bef!",
                                                response,
                                            ),
                                        )
                                    }
                                } else {
                                    resultListener.b(JSONObject())
                                }
                            } else {
                                val errorMsg = data.getStringExtra("key_error_msg")
                                val errorDetail = data.getStringExtra("key_error_detail")
                                resultListener.a(cc.e_2(errorCode, errorMsg, errorDetail))
                            }
                        } else {
                            // Share, avatar, emotion and guild actions report through the "result"
                            // and "response" extras instead of the key_* extras.
                            val result = data.getStringExtra("result")
                            val response = data.getStringExtra("response")
                            // A result other than cancel, error or complete notifies no listener.
                            if ("cancel" == result) {
                                resultListener.onCancel()
                            } else if ("error" == result) {
                                // When response is null, appending "" turns it into the text
                                // "null".
                                resultListener.a(cc.e_2(-6, "unknown error", response + ""))
                            } else if ("complete" == result) {
                                try {
                                    // A complete result with no response is treated as {"ret": 0}.
                                    resultListener.b(JSONObject(response ?: "{\"ret\": 0}"))
                                } catch (e: JSONException) {
                                    zb.a_2.e("openSDK_LOG.UIListenerManager", "JSONException", e)
                                    resultListener.a(cc.e_2(-4, "json error", response + ""))
                                }
                            }
                        }
                    }
                } else {
                    resultListener.onCancel()
                }
            }
            QQLoginManager.instance.resultPending = false
        }

        if (GoogleLoginManager.instance.resultPending) {
            when (requestCode) {
                // Only request code 100 is handled. Other codes just clear the pending flag.
                100 -> run signIn@{
                    var account: GoogleSignInAccount? = null
                    try {
                        // getResult throws ApiException when sign-in failed, so the catch handles
                        // every failure path.
                        account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException::class.java)
                    } catch (e: ApiException) {
                        e.printStackTrace()
                        // Status 12501 is reported as a cancellation rather than a failure
                        if (e.statusCode == 12501) {
                            GoogleLoginManager.instance.postCancelEvent()
                        } else {
                            GoogleLoginManager.instance.reportFailure(
                                e.statusCode.toString(),
                                e.message,
                            )
                        }
                        return@signIn
                    }
                    if (account == null) {
                        GoogleLoginManager.instance.reportMissingAccount()
                    } else {
                        GoogleLoginManager.token = account.d
                        GoogleLoginManager.instance.startAuthLogin()
                    }
                }
            }
            GoogleLoginManager.instance.resultPending = false
        }

        if (FacebookLoginManager.instance.resultPending) {
            try {
                // Exceptions are logged and swallowed so the pending flag below is still cleared.
                FacebookLoginManager.callbackManager.onActivityResult(requestCode, resultCode, data)
            } catch (e: Exception) {
                Logger.e(e, "FacebookLoginManager setOnActivityResult error 没接入facebook的就不用管")
            }
            FacebookLoginManager.instance.resultPending = false
        }
    }
}
