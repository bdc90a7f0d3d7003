/*
 * Holds a Bitmap in a read-only property that the constructor sets once.
 */
package bitmap

import android.graphics.Bitmap

class BitmapHolder{
    val bitmap:Bitmap
    constructor(bitmap: Bitmap,modelName: String){
        this.bitmap = bitmap
    }
}
