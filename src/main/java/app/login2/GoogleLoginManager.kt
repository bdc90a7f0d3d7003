/*
 * Signs in with Google after checking that Play services is installed. The options are built once
 * and request an ID token for the googleId client id (empty if unset) plus the user's email. Each
 * launch creates a client, signs it out first and then hands control to SignOutListener.
 * prepareAuthLogin later copies a non-empty token into idToken, or returns false.
 */
package app.login2

import android.app.Activity
import android.widget.Toast
import com.pelnemex.auth.thirdlogin.GoogleAuthLogin
import com.pelnemex.auth.thirdlogin.WXBaseAuthLogin
import com.pelnemex.common.GooglePlayUtil
import com.pelnemex.documentscan.R
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.pelnemex.documentscan.ThirdPartyAppIds

object GoogleLoginManager : AbstractAuthLoginManager<WXBaseAuthLogin>(GoogleAuthLogin()) {
    var token: String? = null
    lateinit var gso: GoogleSignInOptions

    init {
        gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(ThirdPartyAppIds.googleId.orEmpty())
            .requestEmail()
            .build()
    }

    override fun launchLogin(activity: Activity) {
        if (!GooglePlayUtil.isAppInstalled(activity, "com.google.android.gms")) {
            Toast.makeText(
                activity,
                R.string.account__not_install_google_services,
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        val mGoogleSignInClient = GoogleSignIn.getClient(activity, gso)
        // The listener is tied to the activity, so it is dropped if the activity stops before
        // sign-out completes.
        mGoogleSignInClient.signOut().addOnCompleteListener(
            activity,
            SignOutListener(mGoogleSignInClient, activity)
        )
    }

    override fun prepareAuthLogin(login: WXBaseAuthLogin): Boolean {
        return with(login as GoogleAuthLogin) {
            return@with if (token.isNullOrEmpty()) {
                false
            } else {
                idToken = token!!
                true
            }
        }
    }

}
