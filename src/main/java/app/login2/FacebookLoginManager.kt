/*
 * Runs Facebook login through the SDK's LoginManager. One callbackManager serves both callback
 * registration and launch, so results reach FacebookLoginCallback, which stores the token in
 * accessToken for prepareAuthLogin.
 */
package app.login2

import android.app.Activity
import androidx.activity.ComponentActivity
import com.pelnemex.auth.thirdlogin.FacebookAuthLogin
import com.pelnemex.auth.thirdlogin.WXBaseAuthLogin
import com.facebook.internal.CallbackManagerImpl
import com.facebook.login.LoginManager

object FacebookLoginManager :
    AbstractAuthLoginManager<WXBaseAuthLogin>(FacebookAuthLogin()) {
    var accessToken: String? = null
    var callbackManager = CallbackManagerImpl()

    init {
        // Registration runs once, on first access to this object; a failure is only printed, which
        // leaves no callback registered.
        try {
            LoginManager.getInstance()
                .registerCallback(callbackManager, FacebookLoginCallback())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun launchLogin(activity: Activity) {
        // An activity that is not a ComponentActivity starts no login.
        if (activity is ComponentActivity) {
            // Logging out first means a new login runs instead of reusing the current session.
            LoginManager.getInstance().logOut()
            LoginManager.getInstance().setAuthType("rerequest")
            LoginManager.getInstance()
                .logInWithReadPermissions(activity, callbackManager, listOf("public_profile"))
        }
    }

    override fun prepareAuthLogin(login: WXBaseAuthLogin): Boolean {
        return with(login as FacebookAuthLogin) {
            return@with if (this@FacebookLoginManager.accessToken.isNullOrEmpty()) {
                false
            } else {
                accessToken = this@FacebookLoginManager.accessToken!!
                true
            }
        }
    }

}
