/*
 * Binds each ThirdLoginItem of a MultiType list to an inflated button. The button shows the item's
 * icon and hands the item and the clicked view to the listener given at construction.
 */
package lib.common.account.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.pelnemex.account.bean.ThirdLoginItem
import com.pelnemex.account.databinding.AccountThirdLoginItemBinding

/** One third-party sign-in button of the old email login page. */
class ThirdLoginItemAdapter(private val listener: OnItemClickListener) :
    ItemViewBinder<ThirdLoginItem, ThirdLoginItemAdapter.Holder>() {

    interface OnItemClickListener {
        fun onItemClick(item: ThirdLoginItem, view: View)
    }

    class Holder(val binding: AccountThirdLoginItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Inflated with attachToRoot false, because the RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        Holder(AccountThirdLoginItemBinding.inflate(inflater, parent, false))

    override fun onBindViewHolder(holder: Holder, item: ThirdLoginItem) {
        holder.binding.ivImg.setImageResource(item.icon)
        /**
         * The listener is set on every bind, replacing the one from the item a recycled holder
         * showed before.
         */
        holder.binding.root.setOnClickListener { listener.onItemClick(item, it) }
    }
}
