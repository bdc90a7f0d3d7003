package sdk.account.base

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment

/** Base of the old mainland password page: initData once the view is made, and a keyboard helper. */
abstract class BaseFragment : Fragment() {

    abstract fun initData()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
    }

    /** Moves the focus on to [view] (the password field) and opens the keyboard for it. */
    fun hidePsdSwitchButton(view: View, context: Context) {
        view.requestFocus()
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(view, 0)
    }
}
