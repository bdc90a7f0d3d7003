/*
 * Supplies a fragment pager from the mutable items list, building a crop fragment or an effect
 * fragment for each item according to its type, with the path and page index passed in a Bundle.
 * The page count follows items. Each page id comes from the item's own id, and the pager only sees
 * edits to items after notifyDataSetChanged.
 */
package app.adapter

import android.os.Bundle
import android.util.Log
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.pelnemex.documentscan.main.ToolType
import com.pelnemex.documentscan.ui.fragment.CropSingleFragment
import com.pelnemex.documentscan.ui.fragment.EffectSingleFragment
import com.pelnemex.documentscan.ui.fragment.EmptyFragment
import com.pelnemex.documentscan.utils.TimestampHolder

class CropEffectAdapter(manager: FragmentManager, private val source: ToolType) : FragmentPagerAdapter(manager) {
    private val tag = "CropEffectAdapter"
    var items = mutableListOf<CropItem>()

    override fun getItem(position: Int): Fragment {
        // An out-of-range position yields an EmptyFragment instead of throwing.
        val item = items.getOrNull(position) ?: return EmptyFragment()
        return when (item.type) {
            1 -> {
                val fragment = CropSingleFragment()
                val bundle = Bundle()
                bundle.putString("extra_path", item.path)
                bundle.putInt("extra_position", position)
                fragment.arguments = bundle
                fragment
            }

            2 -> {
                val fragment = EffectSingleFragment()
                val bundle = Bundle()
                bundle.putString("path", item.path)
                bundle.putInt("rotate", item.rotate)
                bundle.putInt("index", position)
                // The ToolType is sent as its ordinal, so reordering its constants changes the
                // value the fragment reads.
                bundle.putInt("source", source.ordinal)
                fragment.arguments = bundle
                fragment
            }

            else -> {
                EmptyFragment()
            }
        }
    }

    /**
     * FragmentPagerAdapter tags cached fragments by this id, so a page keeps its fragment when
     * items shift. Unlike getItem, an out-of-range position throws here.
     */
    override fun getItemId(position: Int): Long {
        return items[position].id.also {
            Log.d(tag, "getItemId:$it")
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        super.destroyItem(container, position, obj)
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return ""
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        return super.instantiateItem(container, position)
    }

    class CropItem(val path: String) {
        /**
         * Each item takes the shared counter's current value, which is then incremented, so two
         * items made in turn get n and n+1.
         */
        val id = TimestampHolder.timestamp++
        val type = 1 // 0 空，1 裁切，2 效果
        val rotate = 0
    }
}
