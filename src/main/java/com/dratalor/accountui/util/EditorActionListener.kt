/*
 * Runs the given callback when the keyboard reports Done or Next, or when an Enter key event
 * arrives.
 */
package com.dratalor.accountui.util

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

class EditorActionListener(private val invoker: () -> Unit) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        val isDone = actionId == EditorInfo.IME_ACTION_DONE
        val isNext = actionId == EditorInfo.IME_ACTION_NEXT
        val isEnter = event?.keyCode == KeyEvent.KEYCODE_ENTER
        if (isDone || isNext || isEnter) {
            invoker.invoke()
        }
        // Returning false leaves the action unconsumed, so the default editor handling still runs
        // after the callback.
        return false
    }
}
