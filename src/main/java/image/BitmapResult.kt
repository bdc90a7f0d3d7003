package image

import android.graphics.Bitmap

/** A decoded page picture and the angle, in degrees, it is shown turned by. */
open class BitmapResult(val bitmap: Bitmap) {
    var angle: Int = 0
}
