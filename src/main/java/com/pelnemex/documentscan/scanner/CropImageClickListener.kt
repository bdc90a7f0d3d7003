/*
 * Handles the crop screen's buttons in one of two modes fixed at construction. The primary
 * constructor keeps actionType 0: the click records the pager's current page as the activity's
 * pendingIndex and launches its camera launcher. The secondary constructor takes the same
 * arguments in swapped order, switches to 1, and advances the pager instead.
 */
package com.pelnemex.documentscan.scanner

import android.view.View
import com.pelnemex.documentscan.databinding.DsActivityCropImageBinding

// Crop screen clicks: launch the activity's launcher for the current page, or move to the next page
class CropImageClickListener(
    private val activity: ImageCropActivity,
    private val binding: DsActivityCropImageBinding
) : View.OnClickListener {

    constructor(
        binding: DsActivityCropImageBinding,
        activity: ImageCropActivity
    ) : this(
        activity,
        binding
    ) {
        actionType = 1
    }

    private var actionType: Int = 0

    override fun onClick(view: View) {
        when (actionType) {
            0 -> {
                activity.pendingIndex = binding.vpContent.currentItem
                activity.cameraLauncher.launch(true)
            }

            else -> {
                val nextPageIndex = binding.vpContent.currentItem + 1
                // The new page is clamped to the last page: with 3 pages, page 1 moves to 2 and
                // page 2 stays at 2.
                binding.vpContent.currentItem = if (nextPageIndex <= activity.pageCount - 1) {
                    nextPageIndex
                } else {
                    activity.pageCount - 1
                }
            }
        }
    }
}
