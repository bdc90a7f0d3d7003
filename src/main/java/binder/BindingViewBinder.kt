package binder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.drakeet.multitype.ItemViewBinder

/**
 * A MultiType row binder for items of type T whose rows are built by [inflate] and held in a [BindingViewHolder];
 * subclasses fill a row in [onBindViewHolder].
 */
abstract class BindingViewBinder<T : Any>(
    private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> ViewBinding
) : ItemViewBinder<T, RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder =
        BindingViewHolder(inflate(inflater, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: T) = onBindViewHolder(holder as RecyclerView.ViewHolder?, item as Any?)

    abstract fun onBindViewHolder(vh: RecyclerView.ViewHolder?, any: Any?)
}
