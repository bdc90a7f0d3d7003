/*
 * Shows a tip from a binding layout that never claims touches, with its text set at run time
 * through setLastTimeText.
 */
package com.pelnemex.account.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.pelnemex.account.base.databinding.WxaccountLayoutTipLasttimeBinding
import com.pelnemex.documentscan.R

class LastTimeTipView : FrameLayout {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(context, attrs, defStyle) {
        // The binding is inflated without a parent and then added as this frame's only child,
        // sized to wrap its content.
        WxaccountLayoutTipLasttimeBinding.inflate(LayoutInflater.from(context)).apply {
            addView(root, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }

    /**
     * Returning false lets each touch fall through to whatever lies beneath the tip.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return false
    }

    fun setLastTimeText(text: String) {
        // When the inflated layout has no tv_hint, the text is not set.
        findViewById<TextView>(R.id.tv_hint)?.text = text
    }
}
