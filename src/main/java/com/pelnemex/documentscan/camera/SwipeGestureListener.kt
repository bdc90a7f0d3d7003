/*
 * Turns horizontal flings into paging of the activity's function picker, where a leftward swipe
 * longer than 100 pixels calls next and a rightward one calls pre.
 */
package com.pelnemex.documentscan.camera

import android.view.GestureDetector
import android.view.MotionEvent

/**
 * 滑动手势监听器
 */
class SwipeGestureListener(private val activity: CameraActivity) : GestureDetector.SimpleOnGestureListener() {
    override fun onFling(
        e1: MotionEvent?,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        // 检测从右到左的滑动
        if (e1 != null) {
            // For example, e1.x 500 and e2.x 350 differ by 150, which exceeds 100, so next() runs.
            if (e1.x - e2.x > 100) {
                activity.viewBinding.hpvFunc.next()
            }

            // 检测从左到右的滑动
            if (e2.x - e1.x > 100) {
                activity.viewBinding.hpvFunc.pre()
            }
        }
        // The fling is reported as not consumed.
        return false
    }
}
