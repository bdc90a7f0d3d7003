/*
 * Lets the register page set up its policy line through the shared link helper.
 */
package lib.base.account.helper.policy

import android.app.Activity
import android.widget.TextView
import lib.account.core.ui.login.PolicyLinkHelper

object PolicyHelper {
    fun setPolicyText(activity: Activity?, textView: TextView) = PolicyLinkHelper.setupPolicyLink(activity, textView)
}
