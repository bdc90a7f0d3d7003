/*
 * On each change, replaces the HomeFragment's banner pager adapter and rebuilds its indicator dots
 * from the list it receives. The type field is not read here.
 */
package selection

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.Observer
import com.pelnemex.documentscan.ui.fragment.HomeFragment
import com.pelnemex.documentscan.ui.fragment.MainBannerFragment
import dot.DotViewBinder

/** Type 11: the home banners arrived; one banner page and one indicator dot each. */
class SelectionObserver(private val target: Any, private val type: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        // The target must be a HomeFragment and the value a list of banner items, or these casts
        // throw.
        val fragment = target as HomeFragment
        @Suppress("UNCHECKED_CAST")
        val banners = value as List<MainBannerFragment.BannerItem>
        @Suppress("DEPRECATION")
        fragment.viewBinding.vpBanner.adapter = object : FragmentStatePagerAdapter(
            fragment.childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
        ) {
            override fun getCount() = banners.size

            // Each page gets its item through arguments. With
            // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the shown page is resumed.
            override fun getItem(position: Int): Fragment = MainBannerFragment().apply {
                arguments = bundleOf(MainBannerFragment.EXTRA_ITEM to banners[position])
            }
        }
        fragment.bannerItems.clear()
        // Only the first dot is marked, so three banners give true, false, false, and an empty
        // list leaves no dots.
        banners.indices.forEach { fragment.bannerItems.add(DotViewBinder.Item(it == 0)) }
        fragment.bannerAdapter.items = fragment.bannerItems
        // The whole list is redrawn, because the dots were cleared and rebuilt above.
        fragment.bannerAdapter.notifyDataSetChanged()
    }
}
