/*
 * Routes one activity result to each login manager that still has resultPending set. It checks QQ,
 * Google and Facebook in that order and clears each flag after that manager's block. QQ results
 * with request code 11101 go to the Tencent SDK with QQLoginManager's user info callback. Google
 * results with code 100 become a signed-in account whose idToken is stored before
 * startAuthLogin(). Facebook results pass to its callback manager, and any exception is only
 * logged. Any other request code still clears a pending flag without further action.
 */
package app.login2

import android.content.Intent
import com.pelnemex.common.logger.Logger
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import com.tencent.tauth.Tencent

object LoginActivityResult {
    @JvmStatic
    fun dispatchActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // This block always clears the flag at the end, so each login() call gets at most one QQ
        // result.
        if (QQLoginManager.instance.resultPending) {
            if (requestCode == 11101) Tencent.onActivityResultData(requestCode, resultCode, data, QQLoginManager.userInfoCallback)
            QQLoginManager.instance.resultPending = false
        }

        if (GoogleLoginManager.instance.resultPending) {
            when (requestCode) {
                // The labelled run lets the catch block leave with return@signIn and still reach
                // the resultPending reset below it.
                100 -> run signIn@{
                    var account: GoogleSignInAccount? = null
                    try {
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
                    // A null account is reported as missing. Otherwise the token is stored first,
                    // so it is already set when startAuthLogin runs.
                    if (account == null) {
                        GoogleLoginManager.instance.reportMissingAccount()
                    } else {
                        GoogleLoginManager.token = account.idToken
                        GoogleLoginManager.instance.startAuthLogin()
                    }
                }
            }
            GoogleLoginManager.instance.resultPending = false
        }

        if (FacebookLoginManager.instance.resultPending) {
            try {
                FacebookLoginManager.callbackManager.onActivityResult(requestCode, resultCode, data)
            } catch (e: Exception) {
                Logger.e(e, "FacebookLoginManager setOnActivityResult error 没接入facebook的就不用管")
            }
            FacebookLoginManager.instance.resultPending = false
        }
    }
}
