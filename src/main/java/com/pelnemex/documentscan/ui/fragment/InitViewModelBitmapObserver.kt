/*
 * Shows a loaded bitmap in pvEffect, rotated by the angle stored in angleMap for the fragment's
 * index; a missing or zero angle shows it unrotated and leaves rotate unchanged.
 */
package com.pelnemex.documentscan.ui.fragment

import android.graphics.Bitmap
import com.pelnemex.common.bitmap.BitmapUtil

class InitViewModelBitmapObserver(private val fragment: EffectSingleFragment) : (Bitmap) -> Unit {
        override fun invoke(bitmap: Bitmap) {
            //获取角度
            val integer = fragment.activityViewModel.angleMap[fragment.index]
            if (integer == null || integer == 0) {
                fragment.viewBinding.pvEffect.setImageBitmap(bitmap)
            } else {
                fragment.rotate = integer
                fragment.viewBinding.pvEffect.setImageBitmap(BitmapUtil.rotateBitmap(bitmap, fragment.rotate,false))
            }
        }
}
