package matting

import android.graphics.Bitmap
import android.graphics.Rect

/** Where a cut-out is laid on the canvas ([rect]) and the picture it is cut from ([source]). */
class CutImageLayOutBean {
    @JvmField
    var rect: Rect = Rect()
    @JvmField
    var source: Bitmap? = null
}
