/*
 * Receives the Facebook SDK login outcome and forwards it to FacebookLoginManager: success stores
 * the token string and starts the auth login, an error reports a failure, and a cancel posts a
 * cancel event.
 */
package app.login2

import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult

class FacebookLoginCallback : FacebookCallback<LoginResult> {
    override fun onSuccess(result: LoginResult) {
        FacebookLoginManager.accessToken = result.accessToken.token
        FacebookLoginManager.startAuthLogin()
    }

    override fun onError(error: FacebookException) {
        FacebookLoginManager.reportFailure(error.toString(), error.message)
    }

    override fun onCancel() {
        FacebookLoginManager.postCancelEvent()
    }
}
