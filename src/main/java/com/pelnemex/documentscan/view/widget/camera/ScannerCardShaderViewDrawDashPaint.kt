package com.pelnemex.documentscan.view.widget.camera

import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint

import com.pelnemex.common.dp2px

/**
 * Returns a new white, anti-aliased stroke paint with width dp2px(2) on every invoke. Its
 * DashPathEffect alternates dashes and gaps of dp2px(7) and starts dp2px(3.5) into the pattern,
 * which is half a dash.
 */
internal object ScannerCardShaderViewDrawDashPaint : () -> Paint {
    override fun invoke(): Paint = Paint().apply {
        color = Color.WHITE
        strokeWidth = dp2px(2).toFloat()
        isAntiAlias = true
        style = Paint.Style.STROKE
        val dashEffect =
            DashPathEffect(floatArrayOf(dp2px(7).toFloat(), dp2px(7).toFloat()), dp2px(3.5).toFloat())
        pathEffect = dashEffect
    }
}
