/*
 * Handles rotate events for a preview page, only while the fragment is resumed and when yValue
 * equals position. It shows the rotated image and caches the angle under position.
 */
package com.pelnemex.documentscan.ui.fragment

import android.graphics.Bitmap
import com.pelnemex.common.bitmap.BitmapUtil
import com.pelnemex.documentscan.ui.viewmodel.CropEffectViewModel

internal class PreviewRotateObserver(private val fragment: PreviewPictureFragment) :
    (CropEffectViewModel.Point2) -> Unit {
    override fun invoke(point2: CropEffectViewModel.Point2) {
        if(!fragment.isResumed){
            return
        }
        //4 表示旋转操作
        if (point2.yValue != fragment.position || point2.xValue != 4) {
            return
        }
        // scale holds the angle here, turned back 90 degrees with wrap-around: 0 becomes 270, and
        // 180 becomes 90.
        fragment.scale = fragment.scale - 90
        if (fragment.scale < 0) {
            fragment.scale = fragment.scale + 360
        }
        // Starts from a copy of bitmap, so the angle applies absolutely each time.
        val bitmap: Bitmap? = fragment.bitmap?.copy(Bitmap.Config.ARGB_8888, true)
        fragment.viewBinding.ivPhoto.setImageBitmap(BitmapUtil.rotateBitmap(bitmap, fragment.scale.toInt(), true))
        fragment.choiceViewModel.cache.put(fragment.position, fragment.scale.toInt())
    }
}
