/*
 * Loads the id_card_back drawable through ResourcesCompat from the view's resources with no theme,
 * afresh on every invoke. The result may be null.
 */
package com.pelnemex.documentscan.view.widget.camera

import android.graphics.drawable.Drawable

import androidx.core.content.res.ResourcesCompat

import com.pelnemex.documentscan.R

internal class ScannerCardShaderViewBackDrawable(val view: ScannerCardShaderView) :
    () -> Drawable? {
    override fun invoke(): Drawable? {
        return ResourcesCompat.getDrawable(
            view.context.resources,
            R.drawable.lightpdf__id_card_back,
            null
        )
    }
}
