package callback

import android.net.Uri

/** Result of loading an image into the crop view. */
interface ImageLoadListener {
    fun onLoaded()
    fun onError()
}

/** Result of a crop-view step that produces nothing (e.g. saving its state). */
interface NoOpListener {
    fun onNothing()
    fun onError()
}

/** Result of cropping: the cropped image's uri, or an error. */
interface CropResultListener {
    fun onCropped(outputUri: Uri)
    fun onError()
}
