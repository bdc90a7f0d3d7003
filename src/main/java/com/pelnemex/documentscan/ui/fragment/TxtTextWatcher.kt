/*
 * Caches edits from a PreviewTxtFragment's text field: while the fragment reports its text as
 * shown, each change is stored under textPath and saved is posted true.
 */
package com.pelnemex.documentscan.ui.fragment

import android.text.Editable
import android.text.TextWatcher

class TxtTextWatcher(private val fragment: PreviewTxtFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable?) {
        if (!fragment.textShown)
            return
        // A null Editable is stored as the string "null", because Kotlin's toString on null
        // returns that.
        fragment.ocrViewModel.cache.put(fragment.textPath, s.toString())
        fragment.ocrViewModel.saved.postValue(true)
    }
}
