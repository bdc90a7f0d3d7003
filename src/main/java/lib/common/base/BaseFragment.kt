package lib.common.base

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment

/** Base of the old email login and register forms: keyboard helpers, and the third-party row loaded once the view is made. */
abstract class BaseFragment : Fragment() {

    open fun loadThirdLoginItems() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadThirdLoginItems()
    }

    private fun input(context: Context) = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    fun hideSoftInput(view: View, context: Context) {
        input(context).hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun hideKeyboard(view: View, context: Context) = hideSoftInput(view, context)

    fun showSoftInput(view: View, context: Context) {
        view.requestFocus()
        input(context).showSoftInput(view, 0)
    }

    fun requestInputFocus(view: View, context: Context) = showSoftInput(view, context)
}
