/*
 * Holds the observers and listeners that the old email login page PwdFragment wires up, plus small
 * helpers of the register pages. The observers read the page's views through
 * PwdFragment.getBinding. They follow the agreement box, fill the third-party row, and hide that
 * row while the keyboard is open. LoginStateObserver shows the loading dialog during a sign-in,
 * then completes the login or shows the error.
 */
package lib.common.account.ui.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.drakeet.multitype.MultiTypeAdapter
import com.pelnemex.account.bean.ThirdLoginItem
import com.pelnemex.account.ui.activity.AccountRegisterActivity
import com.pelnemex.account.ui.fragment.PwdFragment
import com.pelnemex.common.safeStartActivity
import com.pelnemex.documentscan.R
import com.pelnemex.mvvmframework.BaseActivity
import lib.account.base.state.RequestState
import lib.account.core.AccountUtil
import lib.account.core.ui.login.PolicyLinkHelper
import lib.common.account.ui.listener.PasswordVisibleClickListener
import module.user.account.ui.login.LoginHandler

/**
 * Lets code refer to ResetEmailPwdFragment as ForgetEmailPwdFragment.
 */
typealias ForgetEmailPwdFragment = ResetEmailPwdFragment

/** The agreement box follows the page's agreement state. */
class AgreementObserver(private val fragment: PwdFragment) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        PwdFragment.getBinding(fragment).ivCheckBox.isSelected = value
    }
}

/** The sign-in of the old email page: loading dialog, then the common login completion or the error message. */
class LoginStateObserver(private val fragment: PwdFragment) : Observer<RequestState> {
    override fun onChanged(value: RequestState) {
        // With no attached activity the state is ignored, so a reply that arrives after the page
        // is gone does nothing.
        val activity = fragment.activity ?: return
        val page = activity as? BaseActivity
        if (value is RequestState.Loading) {
            page?.showLoadingDialog("", false)
            return
        }
        // Every state other than Loading hides the dialog first. On success, the user data kept by
        // the page's view model then goes to LoginHandler.
        page?.hideLoadingDialog()
        if (value is RequestState.Error) {
            AccountUtil.toastLoginError(activity, value)
            // The logged code joins the body status and errorCode with a slash.
            AccountUtil.logLoginFailure("PwdFragment", fragment.getAccountType(), "api error", "${value.status}/${value.errorCode}")
        } else {
            LoginHandler.handleLoginData(activity, "PwdFragment", fragment.getAccountType(), fragment.viewModel.userData)
        }
    }
}

/** The third-party row shows the page's list of sign-in buttons. */
class ThirdLoginItemsObserver(private val fragment: PwdFragment) : Observer<List<ThirdLoginItem>> {
    override fun onChanged(value: List<ThirdLoginItem>) {
        // A list without a MultiTypeAdapter is left as it is.
        val adapter = PwdFragment.getBinding(fragment).rvLogin.adapter as? MultiTypeAdapter ?: return
        adapter.items = value
        adapter.notifyDataSetChanged()
    }
}

/** While the soft keyboard covers the lower screen, the third-party row is hidden. */
class GlobalLayoutListener(private val fragment: PwdFragment) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val binding = PwdFragment.getBinding(fragment)
        val root = binding.root
        val visible = Rect()
        root.getWindowVisibleDisplayFrame(visible)
        // The keyboard counts as shown when more than a quarter of the root height lies below the
        // visible frame. For a 2000 px root with visible bottom 1200, 800 > 500, so the row is
        // hidden.
        val keyboardShown = root.rootView.height - visible.bottom > root.rootView.height / 4
        val wanted = if (keyboardShown) View.GONE else View.VISIBLE
        // Visibility is set only when it changes, so the many layout passes don't touch the view
        // each time.
        if (binding.flThirdLogin.visibility != wanted) binding.flThirdLogin.visibility = wanted
    }
}

/** The phone register form's password eye. */
class PasswordVisibilityListener(fragment: Fragment) : PasswordVisibleClickListener(fragment, R.id.et_set_password)

object PolicyHelper {
    @JvmStatic
    fun bindPolicy(activity: Activity?, textView: TextView) = PolicyLinkHelper.setupPolicyLink(activity, textView)
}

/** "Register" on the old email login page opens the old register page. */
object RegisterClickListener {
    /**
     * Each tap opens the register page from the tapped view's context.
     */
    @JvmStatic
    val instance = View.OnClickListener { v -> v.context.safeStartActivity(Intent(v.context, AccountRegisterActivity::class.java)) }
}
