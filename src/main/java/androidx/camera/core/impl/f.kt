package androidx.camera.core.impl

import com.pelnemex.documentscan.ui.activity.camera.ImageCropEffectActivity
import com.pelnemex.documentscan.ui.viewmodel.ImageCropViewModel

/**
 * The app's task that R8 placed in this package; kind 10 loads the crop screen's pages into its
 * view model off the main thread.
 */
class f(private val viewModel: ImageCropViewModel, private val activity: ImageCropEffectActivity, private val kind: Int) :
    Runnable {
    override fun run() {
        viewModel.loadImages(ArrayList(activity.fileList))
    }
}
