package unnamed

import android.view.View
import androidx.lifecycle.Observer
import com.pelnemex.account.ui.fragment.PwdCNFragment
import com.pelnemex.account.ui.fragment.PwdLessCnFragment
import com.pelnemex.mvvmframework.BaseActivity
import lib.account.base.state.RequestState
import lib.account.social.login.SocialLoginManager
import module.user.account.ui.login.FragmentHelper

/**
 * Request states of the old captcha page: loading dialog while running, and the error message
 * ([index] PwdLessCnFragment.INITIAL_INDEX is the sign-in, anything else the captcha request).
 */
class LiveDataObserver(private val index: Int, private val fragment: PwdLessCnFragment) : Observer<RequestState> {
    override fun onChanged(value: RequestState) {
        val page = fragment.activity as? BaseActivity
        if (value is RequestState.Loading) {
            page?.showLoadingDialog("", false)
            return
        }
        page?.hideLoadingDialog()
        if (value is RequestState.Error) PwdLessCnFragment.showErrorState(fragment, value, index == PwdLessCnFragment.INITIAL_INDEX)
    }
}

/** Links of the old captcha page: 0 opens the password login, 1 starts QQ sign-in. */
class ViewClickListener(private val index: Int, private val fragment: PwdLessCnFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        if (index == 0) FragmentHelper.show(fragment.parentFragmentManager, PwdCNFragment())
        else fragment.activity?.let { SocialLoginManager.instance.login(it) }
    }
}
