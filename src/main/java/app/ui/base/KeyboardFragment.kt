/*
 * Base fragment that loads its data once per view and offers helpers to show or hide the soft
 * keyboard for an EditText. onCreate passes the arguments to handleArguments, and onResume calls
 * loadData on the first resume after the view is created. onDestroyView clears the flag, so a
 * recreated view loads again. The lifecycle overrides are final, so subclasses hook in only
 * through handleArguments and loadData.
 */
package app.ui.base

import android.os.Bundle
import android.util.Log
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.annotation.CallSuper
import androidx.fragment.app.Fragment

abstract class KeyboardFragment : Fragment() {
    // Set once loadData() has run for the current view.
    @JvmField
    var initialized = false

    fun hideKeyboard(etSearchPage: EditText) {
        Log.d("TAG1", "closeKeyBord")
        etSearchPage.isFocusable = false
        etSearchPage.isFocusableInTouchMode = false
        val localInputMethodManager =
            etSearchPage!!.context.getSystemService("input_method") as InputMethodManager
        localInputMethodManager.hideSoftInputFromWindow(etSearchPage!!.windowToken, 0)
    }

    fun showKeyboard(etSearchPage: EditText) {
        Log.d("TAG1", "openKeyBord")
        val localInputMethodManager =
            etSearchPage!!.context.getSystemService("input_method") as InputMethodManager
        // Focus is re-enabled before requestFocus, which fails on a view that cannot take focus.
        etSearchPage.isFocusable = true
        etSearchPage.isFocusableInTouchMode = true
        etSearchPage.requestFocus()
        etSearchPage.findFocus()
        localInputMethodManager.showSoftInput(etSearchPage, 0)
    }

    abstract fun loadData()

    @CallSuper
    final override fun onDestroyView() {
        super.onDestroyView()
        initialized = false
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleArguments(arguments)
    }

    open fun handleArguments(arguments: Bundle?) {
    }

    final override fun onResume() {
        super.onResume()
        if (!initialized) {
            initialized = true
            loadData()
        }
    }
}
