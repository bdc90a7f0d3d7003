package com.pelnemex.documentscan.view.widget.camera

import android.graphics.Color
import android.graphics.Paint

import com.pelnemex.common.dp2px

/**
 * Returns a new anti-aliased fill paint on every invoke, in black with alpha 0x66 (102 of 255,
 * about 40 percent opacity), for a translucent backing.
 */
internal object ScannerCardShaderViewDrawTextBGPaint : () -> Paint {
    override fun invoke(): Paint = Paint().apply {
        color = Color.parseColor("#66000000")
        strokeWidth = dp2px(2).toFloat()
        isAntiAlias = true
        style = Paint.Style.FILL
    }
}
