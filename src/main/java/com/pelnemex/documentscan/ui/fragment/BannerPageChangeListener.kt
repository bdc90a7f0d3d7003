/*
 * Keeps the home banner's indicator dots in step with the page shown in its pager.
 */
package com.pelnemex.documentscan.ui.fragment

import androidx.viewpager.widget.ViewPager
import dot.DotViewBinder

/** Moves the banner's indicator dot to the page shown. */
class BannerPageChangeListener(private val fragment: HomeFragment) : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) {
        // Only the dot at the new position is selected, and items that are not dots are skipped.
        fragment.bannerItems.forEachIndexed { i, item ->
            (item as? DotViewBinder.Item)?.selected = i == position
        }
        fragment.bannerAdapter.notifyDataSetChanged()
    }
}
