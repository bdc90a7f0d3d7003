package app.login2

import android.app.Activity
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/**
 * Once the previous Google account is signed out, opens the Google sign-in page; its result comes
 * back to the activity with request code 100 (see LoginActivityResult).
 */
class SignOutListener(private val client: GoogleSignInClient, private val activity: Activity) : OnCompleteListener<Void> {
    override fun onComplete(task: Task<Void>) {
        @Suppress("DEPRECATION")
        activity.startActivityForResult(client.signInIntent, 100)
    }
}
