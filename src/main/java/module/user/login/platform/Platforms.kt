package module.user.login.platform

import android.content.Intent
import app.login2.GoogleLoginManager
import app.login2.QQLoginManager
import com.facebook.CallbackManager
import com.tencent.tauth.IUiListener

/** Facebook's callback manager of the app's Facebook sign-in, for the old login page's results. */
object FacebookLoginManager {
    @JvmStatic
    val mFaceBookCallBack: CallbackManager get() = app.login2.FacebookLoginManager.callbackManager
}

/** The Google account picked on the old login page: its id token then signs in through the app's Google login. */
object SocialLoginHolder {
    @JvmStatic
    var idToken: String? = null

    @JvmStatic
    val googleLogin = GoogleSignInResult()

    class GoogleSignInResult {
        fun onSignInSuccess() {
            GoogleLoginManager.token = idToken
            GoogleLoginManager.startAuthLogin()
        }

        fun onSignInFail(code: String) {
            GoogleLoginManager.reportFailure(code, "google sign in failed")
            GoogleLoginManager.postCancelEvent()
        }
    }
}

/** The QQ listener of the app's QQ sign-in. */
object TencentLoginManager {
    @JvmStatic
    val listener: IUiListener? get() = QQLoginManager.userInfoCallback
}

/** Twitter sign-in has no SDK in this app, so no callback is ever set. */
object TwitterLoginManager {
    interface ResultCallback {
        fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    }

    @JvmStatic
    var callback: ResultCallback? = null
}
