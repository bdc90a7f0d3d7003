package rotate

import android.graphics.Bitmap
import image.BitmapResult

/** A page picture with the rotation to restore on it; the same record as [BitmapResult]. */
class RotateInfo(bitmap: Bitmap) : BitmapResult(bitmap)
