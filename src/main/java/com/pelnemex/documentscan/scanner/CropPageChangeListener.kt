/*
 * Forwards ViewPager page selections to the crop activity, so its page indicator follows the
 * selected position; scroll offsets and scroll state changes are ignored.
 */
package com.pelnemex.documentscan.scanner

import androidx.viewpager.widget.ViewPager

// adds the indicator updates to the page change
class CropPageChangeListener(
    private val activity: ImageCropActivity
) : ViewPager.OnPageChangeListener {

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    override fun onPageSelected(position: Int) {
        activity.updatePageIndicator(position)
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

}
