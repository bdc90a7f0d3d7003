package com.pelnemex.documentscan.view.widget.camera

internal class ScannerCardShaderViewBackHeight(val view: ScannerCardShaderView) : () -> Float {
    override fun invoke(): Float {
        // Computes (view width - 2 × ID_CARD.marginStart) × 66 / cardUIHeight.
        return ((view.width - ScannerCardShaderView.DrawCardType.ID_CARD.marginStart * 2) * 66f / view.cardUIHeight)
    }
}
