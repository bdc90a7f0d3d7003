/*
 * Observers of the old mainland password page's sign-in results. A user goes to LoginHandler,
 * while an error is toasted and reported. Both read loginType from the fragment at the moment they
 * fire.
 */
package sdk.account.core.ui.login

import android.app.Activity
import android.widget.TextView
import androidx.lifecycle.Observer
import com.dratalor.commondata.bean.BaseUserInfo
import com.pelnemex.account.ui.fragment.PwdCNFragment
import lib.account.base.state.RequestState
import lib.account.core.AccountUtil
import lib.account.core.ui.login.PolicyLinkHelper
import module.user.account.ui.login.LoginHandler

/** A signed-in user from the old mainland password page goes to the common login completion. */
class LoginObserver(private val fragment: PwdCNFragment) : Observer<BaseUserInfo> {
    override fun onChanged(value: BaseUserInfo) {
        // A fragment with no context drops the user without completing the login.
        val context = fragment.context ?: return
        LoginHandler.handleLoginUser(context, "PwdCNFragment", fragment.loginType, value)
    }
}

/** A failed sign-in: its toast, and the failure report. */
class LoginErrorObserver(private val fragment: PwdCNFragment) : Observer<RequestState.Error> {
    override fun onChanged(value: RequestState.Error) {
        AccountUtil.toastLoginError(fragment.context, value)
        // The code is reported as "status/errorCode"; status 500 with errorCode 3 gives "500/3".
        AccountUtil.logLoginFailure("PwdCNFragment", fragment.loginType, "api error", "${value.status}/${value.errorCode}")
    }
}

object ProtocolPolicyHelper {
    /**
     * JvmStatic lets Java call this on the object directly.
     */
    @JvmStatic
    fun setProtocolPolicyTag(activity: Activity?, textView: TextView) = PolicyLinkHelper.setupPolicyLink(activity, textView)
}
