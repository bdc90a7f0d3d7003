package com.pelnemex.documentscan.view.widget.camera

import android.graphics.Color
import android.graphics.Paint

import com.pelnemex.common.dp2px

internal class ScannerCardShaderViewDrawTextPaint(val view: ScannerCardShaderView) :
    () -> Paint {
    /**
     * Builds a new white, anti-aliased, centre-aligned fill paint for text. Its size depends on
     * the view's cardType at the moment of the call, so a later type change needs a fresh invoke.
     */
    override fun invoke(): Paint {
        return Paint().apply {
            color = Color.WHITE
            strokeWidth = 5f
            isAntiAlias = true
            style = Paint.Style.FILL
            textAlign = Paint.Align.CENTER
            // DRIVER_PERMIT gets dp2px(10) and every other card type gets dp2px(12).
            textSize =
                dp2px(if (view.cardType == ScannerCardShaderView.DrawCardType.DRIVER_PERMIT) 10 else 12).toFloat()
        }
    }


}
