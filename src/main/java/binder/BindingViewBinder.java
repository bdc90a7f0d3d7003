package binder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.drakeet.multitype.ItemViewBinder;

import kotlin.jvm.functions.Function3;

/**
 * A MultiType row binder for items of type T whose rows are built by the given inflate function and
 * held in a {@link BindingViewHolder}; subclasses fill a row in onBindViewHolder(holder, item).
 * Written in Java: the untyped onBindViewHolder below overrides MultiType's typed one by its erased
 * signature, which Kotlin cannot declare.
 */
public abstract class BindingViewBinder<T> extends ItemViewBinder<T, RecyclerView.ViewHolder> {

    private final Function3<LayoutInflater, ViewGroup, Boolean, ViewBinding> inflate;

    public BindingViewBinder(Function3<LayoutInflater, ViewGroup, Boolean, ViewBinding> inflate) {
        this.inflate = inflate;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new BindingViewHolder<>(inflate.invoke(inflater, parent, false));
    }

    public abstract void onBindViewHolder(RecyclerView.ViewHolder vh, Object any);
}
