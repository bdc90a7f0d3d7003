package com.pelnemex.documentscan.ui.activity.camera

import com.pelnemex.documentscan.ui.viewmodel.ImageCropViewModel

/**
 * The crop screen's loading task; kind 10 loads the crop screen's pages into its view model off the main thread.
 */
class CropImagesLoadRunnable(private val viewModel: ImageCropViewModel, private val activity: ImageCropEffectActivity, private val kind: Int) :
    Runnable {
    override fun run() {
        viewModel.loadImages(ArrayList(activity.fileList))
    }
}
