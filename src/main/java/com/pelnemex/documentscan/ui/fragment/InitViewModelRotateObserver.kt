/*
 * Handles rotate events for one effect page, only while the fragment is resumed and when yValue
 * matches its index. It redraws a rotated mutable copy of the view model's bitmap and stores the
 * new angle under that index.
 */
package com.pelnemex.documentscan.ui.fragment

import android.graphics.Bitmap
import com.pelnemex.common.bitmap.BitmapUtil
import com.pelnemex.documentscan.ui.viewmodel.CropEffectViewModel

internal class InitViewModelRotateObserver(fragment: EffectSingleFragment) : (CropEffectViewModel.Point2) -> Unit {
    private val fragment: EffectSingleFragment
    init {
        this.fragment = fragment
    }
    override fun invoke(point2: CropEffectViewModel.Point2) {
        if(!fragment.isResumed){
            return
        }
        //4 表示旋转操作
        if (point2.yValue != fragment.index || point2.xValue != 4) {
            return
        }
        // Turns back 90 degrees with wrap-around: 0 becomes 270, and 90 becomes 0.
        fragment.rotate = fragment.rotate - 90
        if (fragment.rotate < 0) {
            fragment.rotate = fragment.rotate + 360
        }
        val bitmap: Bitmap? = fragment.viewModel.bitmapLiveData.getValue()?.copy(Bitmap.Config.ARGB_8888, true)
        fragment.viewBinding.pvEffect.setImageBitmap(BitmapUtil.rotateBitmap(bitmap, fragment.rotate, false))
        fragment.activityViewModel.angleMap.put(fragment.index, fragment.rotate)
    }
}
