/*
 * Loads the bank_card_number drawable through ResourcesCompat from the view's resources with no
 * theme, afresh on every invoke. The result may be null.
 */
package com.pelnemex.documentscan.view.widget.camera

import android.graphics.drawable.Drawable

import androidx.core.content.res.ResourcesCompat

import com.pelnemex.documentscan.R

internal class ScannerCardShaderViewBankCardDrawable(val view: ScannerCardShaderView) : () -> Drawable? {
    override fun invoke(): Drawable? {
        return ResourcesCompat.getDrawable(
            view.context.resources,
            R.drawable.lightpdf__bank_card_number,
            null
        )
    }

}
