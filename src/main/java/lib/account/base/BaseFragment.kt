package lib.account.base

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment

/** Base of the old captcha login page: onReady once the view is made, and a keyboard helper. */
abstract class BaseFragment : Fragment() {

    abstract fun onReady()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onReady()
    }

    /** Moves the focus to [view] and opens the soft keyboard for it. */
    fun showSoftKeyboard(view: View, context: Context) {
        view.requestFocus()
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(view, 0)
    }
}
