/*
 * onCreateViewHolder wraps each inflated binding, not attached to the parent, in a
 * BindingViewHolder, and onBindViewHolder passes the typed item to the subclass's untyped bind,
 * which must cast the holder and data itself.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.drakeet.multitype.ItemViewBinder

/** A MultiType item binder whose holder keeps the item's view binding ([inflate] makes it). */
abstract class BaseBindingAdapter<T : Any>(
    private val inflate: (LayoutInflater, ViewGroup, Boolean) -> ViewBinding,
) : ItemViewBinder<T, BindingViewHolder>() {

    abstract fun bind(viewHolder: RecyclerView.ViewHolder, data: Any?)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        BindingViewHolder(inflate(inflater, parent, false))

    override fun onBindViewHolder(holder: BindingViewHolder, item: T) = bind(holder, item)
}
