/*
 * Removes every double quote from a JavaScript result and turns literal \n pairs into newlines
 * before passing the text on.
 */
package com.pelnemex.documentscan.ui.fragment

import android.webkit.ValueCallback

class JsResultCallback(private val block: (String) -> Unit) : ValueCallback<String> {
    override fun onReceiveValue(value: String) {
        val contentTV =
            value.replace("\"", "").replace("\\n", "\n")

        block(contentTV)
    }
}
