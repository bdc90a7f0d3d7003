package module.user.login.auth.callback.holder

import com.pelnemex.common.HandlerUtil
import lib.account.core.api.OldAccountApi
import module.user.login.auth.callback.LoginListener
import org.json.JSONObject

/** The old login page listening for third-party sign-ins (the latest page set wins). */
object AuthCallbackHolder {
    @JvmStatic
    var listener: LoginListener? = null

    /**
     * Signs in on the old API (/api/login) with a third-party [provider]'s SDK [params]; the reply
     * reaches [listener] on the main thread.
     */
    @JvmStatic
    fun authLogin(provider: String, params: Map<String, String>) {
        val main = HandlerUtil.getMainHandler()
        main.post { listener?.onStart() }
        OldAccountApi.post("/api/login", params + ("provider" to provider)) { http, status, message, data ->
            main.post {
                if (http == 200) {
                    val body = JSONObject().put("status", status.toString()).put("message", message)
                    if (data != null) body.put("data", data)
                    listener?.onLoginSuccess(provider, body.toString())
                } else {
                    listener?.onLoginFail(provider, "$http/$status $message")
                }
            }
        }
    }
}
