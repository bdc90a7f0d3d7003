package com.pelnemex.documentscan.view.widget.camera

import android.graphics.Color
import android.graphics.Paint

import com.pelnemex.common.dp2px

/**
 * Returns a new white, anti-aliased stroke paint with width dp2px(2) on every invoke, so each
 * caller gets its own instance.
 */
internal object ScannerCardShaderViewDrawBGPaint : () -> Paint {
    override fun invoke(): Paint = Paint().apply {
        color = Color.WHITE
        strokeWidth = dp2px(2).toFloat()
        isAntiAlias = true
        style = Paint.Style.STROKE
    }
}
