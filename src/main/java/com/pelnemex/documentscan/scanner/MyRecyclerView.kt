/*
 * A RecyclerView whose scrolling can be switched off. While the flag is false it consumes its own
 * touches and never intercepts its children's, so child views still get taps but the list stays
 * still.
 */
package com.pelnemex.documentscan.scanner

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class MyRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    private var isCanScroll = true

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return if (isCanScroll) {
            //true则可以点击，rv可以滚动
            super.onTouchEvent(event)
        } else {
            //将触摸事件在此拦截掉
            true
        }
    }


    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        return if (isCanScroll) {
            super.onInterceptTouchEvent(event)
        } else {
            //false意味着不拦截子view的事件，不影响子View的事件
            false
        }
    }

    /**
     * Takes effect from the next touch event, with no redraw needed.
     */
    fun setIsCanScroll(isCanScroll: Boolean) {
        this.isCanScroll = isCanScroll
    }
}
