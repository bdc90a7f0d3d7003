/*
 * Turns a finished horizontal swipe into a SwipeListener call instead of letting the view scroll.
 * The first non-release event records the start x, and on up or cancel the distance from that
 * start decides whether next or onPrevious fires.
 */
package com.pelnemex.documentscan.view.widget.camera

import android.content.Context
import android.view.MotionEvent
import android.widget.HorizontalScrollView

class ControlSpeedScrollView(context: Context) : HorizontalScrollView(context) {

    private var listener: SwipeListener? = null

    private var downX: Float? = null

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        if (ev == null) return false
        val moveX: Float = ev.x
        // A release never records a start, so an up or cancel with no start recorded fires
        // nothing.
        if (downX == null && (ev.action != MotionEvent.ACTION_UP && ev.action != MotionEvent.ACTION_CANCEL)) {
            downX = ev.x
        }
        downX?.let {
            if (ev.action == MotionEvent.ACTION_UP || MotionEvent.ACTION_CANCEL == ev.action) {
                // 抬起时滑动距离超过 size 则切换到下一项或上一项
                val size = 100

                // Left drags over 100 px call next, so down at 400 and up at 250 (150) fires it.
                // Right drags call onPrevious, and a drag of exactly 100 calls neither.
                if (it - moveX > size) {
                    listener?.next()
                }
                if (moveX - it > size) {
                    listener?.onPrevious()
                }
                downX = null
            }
        }
        // Returning true only for ACTION_DOWN makes this view the touch target, so the rest of the
        // gesture still arrives here. super is never called, so the view does not scroll on its
        // own.
        return ev.action == MotionEvent.ACTION_DOWN
    }

    fun setCallback(listener: SwipeListener) {
        this.listener = listener
    }

    interface SwipeListener {
        fun next()
        fun onPrevious()
    }
}
