/*
 * Toggles the clear icon on every text change: GONE when the EditText is empty, VISIBLE otherwise.
 * It reads editText.text rather than the callback's sequence, and the other two callbacks are
 * empty.
 */
package com.dratalor.accountui.util

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView

/**
 * 文字输入监听，显示或隐藏清空 icon
 */
class ClearIconTextWatcher(private val clearIcon: ImageView, val editText: EditText) : TextWatcher {
    override fun afterTextChanged(s: Editable) {

    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        //不为空时才显示
        clearIcon.visibility = if (TextUtils.isEmpty(editText.text)) View.GONE else View.VISIBLE
    }
}
