/*
 * Builds one picture preview fragment for each path in list, passing the path and page index as
 * arguments. Page ids come from AdapterUtils.pathToId, so a cached fragment is found by its path
 * rather than by its position.
 */
package app.adapter

import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.pelnemex.documentscan.ui.fragment.PicturePreviewFragment
import com.pelnemex.documentscan.utils.AdapterUtils

class PathPagerAdapter(manager: FragmentManager, var list: List<String>) :
    FragmentPagerAdapter(manager) {

    override fun getItem(position: Int): Fragment {
        val fragment = PicturePreviewFragment()
        val bundle = Bundle()
        // A missing position passes an empty path instead of throwing.
        bundle.putString("extra_path", list.getOrNull(position) ?: "")
        bundle.putInt("extra_position", position)
        fragment.arguments = bundle
        return fragment
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        super.destroyItem(container, position, obj)
    }

    override fun getCount(): Int {
        return list.size
    }

    /**
     * Unlike getItem, an out-of-range position throws here.
     */
    override fun getItemId(position: Int): Long {
        return AdapterUtils.pathToId(list[position])
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return ""
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        return super.instantiateItem(container, position)
    }
}
