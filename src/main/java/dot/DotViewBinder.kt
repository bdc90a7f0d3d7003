/*
 * Turns an Item's selected flag into the visibility of the two dot views of MainDotItemBinding.
 * Whoever holds the items changes the flag, and it takes effect when the item is bound again.
 */
package dot

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelnemex.documentscan.databinding.MainDotItemBinding
import me.drakeet.multitype.ItemViewBinder

/** One dot of the home banner's indicator: the large dot for the shown page, the small one else. */
class DotViewBinder : ItemViewBinder<DotViewBinder.Item, DotViewBinder.Holder>() {

    class Item(var selected: Boolean)

    class Holder(val binding: MainDotItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): Holder =
        Holder(MainDotItemBinding.inflate(inflater, parent, false))

    override fun onBindViewHolder(holder: Holder, item: Item) {
        /**
         * Exactly one of vDot and vDotSmall is visible for any item, and GONE keeps the hidden dot
         * from taking up space.
         */
        holder.binding.vDot.visibility = if (item.selected) android.view.View.VISIBLE else android.view.View.GONE
        holder.binding.vDotSmall.visibility = if (item.selected) android.view.View.GONE else android.view.View.VISIBLE
    }
}
