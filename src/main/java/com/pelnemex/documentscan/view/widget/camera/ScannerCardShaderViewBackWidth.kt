package com.pelnemex.documentscan.view.widget.camera

internal class ScannerCardShaderViewBackWidth(val view: ScannerCardShaderView) : () -> Float {
    override fun invoke(): Float {
        // Truncates 1.58 × (width - 2 × ID_CARD.marginStart) to an int, then multiplies by 61 /
        // cardUIWidth.
        return ((view.width - ScannerCardShaderView.DrawCardType.ID_CARD.marginStart * 2) * 1.58f).toInt() * 61f / view.cardUIWidth
    }

}
