/*
 * Keeps a shutter animation looping: each time it ends, the main handler restarts the given set on
 * the image view after 100 ms.
 */
package com.pelnemex.documentscan.camera

import android.util.Log
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.widget.ImageView
import com.pelnemex.common.HandlerUtil

class ShutterAnimationListener(
    private val view: ImageView,
    private val animationSet: AnimationSet
) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {
        Log.d("CameraActivity", "onAnimationStart")
    }

    override fun onAnimationEnd(animation: Animation?) {
        // Restarting through the main handler keeps the call on the UI thread.
        HandlerUtil.getMainHandler().postDelayed(
            { view.startAnimation(animationSet) },
            100
        )
    }

    override fun onAnimationRepeat(animation: Animation?) {
        Log.d("CameraActivity", "onAnimationRepeat")
    }
}
