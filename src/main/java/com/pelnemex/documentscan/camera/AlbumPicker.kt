package com.pelnemex.documentscan.camera

import android.app.Activity

/**
 * Picks up to [maxCount] pictures from the album (the gallery of [GalleryLauncher]) and hands
 * their file paths to [onPicked].
 */
object AlbumPicker {
    @JvmStatic
    fun pickImages(activity: Activity, maxCount: Int, onPicked: (List<String>) -> Unit) =
        GalleryLauncher.openGallery(activity, maxCount, onPicked)
}
