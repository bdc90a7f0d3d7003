package module.user.login.auth.callback

/** Progress of a third-party sign-in on the old API; [response] is the reply body (or the SDK error). */
interface LoginListener {
    fun onStart()
    fun onLoginSuccess(loginMethod: String, response: String)
    fun onCancel(loginMethod: String?)
    fun onLoginFail(loginMethod: String, response: String)
}
