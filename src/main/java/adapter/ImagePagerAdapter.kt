package adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import com.pelnemex.documentscan.ui.fragment.PreviewPictureFragment

/**
 * Pager of page pictures, one PreviewPictureFragment per path. Setting [items] rebuilds the pages.
 */
class ImagePagerAdapter(manager: FragmentManager, paths: List<String>) :
    FragmentStatePagerAdapter(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    var items: List<ImageItem> = paths.map { ImageItem(it) }
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItem(position: Int): Fragment {
        val fragment = PreviewPictureFragment()
        fragment.arguments = Bundle().apply {
            putString(PreviewPictureFragment.EXTRA_IMAGE_PATH, items[position].path)
            putInt(PreviewPictureFragment.EXTRA_POSITION, position)
        }
        return fragment
    }

    override fun getCount(): Int = items.size

    // A changed path list must replace the cached pages, not reuse them.
    override fun getItemPosition(obj: Any): Int = PagerAdapter.POSITION_NONE

    class ImageItem(val path: String)
}
