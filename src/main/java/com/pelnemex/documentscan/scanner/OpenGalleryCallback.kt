package com.pelnemex.documentscan.scanner

/**
 * Receives the picture chosen in the gallery for a signature and places it on the current page.
 */
class OpenGalleryCallback(private val activity: SmartScanPreviewActivity) : (List<String>) -> Unit {
    override fun invoke(paths: List<String>) {
        paths.firstOrNull()?.let { activity.addSignature(it) }
    }
}
