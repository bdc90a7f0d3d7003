/*
 * Shows the clear icon when the field gains focus with text in it and hides it when focus is lost;
 * gaining focus with empty text leaves the icon unchanged.
 */
package com.dratalor.accountui.util

import android.view.View
import android.widget.EditText
import android.widget.ImageView

/**
 * 输入框右边清空 icon 焦点监听
 */
class ClearIconFocusListener(val editText: EditText, private val clearIcon: ImageView) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            if (!editText.text.isNullOrEmpty()) { //不为空才显示清空图标
                clearIcon.visibility = View.VISIBLE
            }
        } else {
            clearIcon.visibility = View.GONE
        }
    }
}
