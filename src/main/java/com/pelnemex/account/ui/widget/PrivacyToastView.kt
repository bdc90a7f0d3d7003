/*
 * Hosts the privacy toast layout as a single wrap-content child and adds no behaviour beyond
 * inflating that layout in its constructor.
 */
package com.pelnemex.account.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import com.pelnemex.account.base.databinding.WxaccountLayoutToastPrivacyBinding

class PrivacyToastView : FrameLayout {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(context, attrs, defStyle) {
        WxaccountLayoutToastPrivacyBinding.inflate(LayoutInflater.from(context)).apply {
            addView(root, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }

}
