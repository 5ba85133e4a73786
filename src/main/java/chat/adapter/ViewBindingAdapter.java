/*
 * Specializes the base adapter for view-binding layouts. createViewHolder gets a LayoutInflater
 * from the parent's context and asks the subclass's createViewBinding for a binding. It then wraps
 * that binding in a holder whose item view is the binding's root. As a result, subclasses only
 * inflate the binding and implement bind.
 */
package chat.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import androidx.viewbinding.ViewBinding;

/**
 * a class of view binding adapter.
 */
public abstract class ViewBindingAdapter<T, VB extends ViewBinding> extends BaseAdapter<T, ViewBindingAdapter.ViewBindingHolder<VB>> {
    public abstract VB createViewBinding(LayoutInflater inflater, ViewGroup parent, int viewType);

    @Override
    public ViewBindingHolder<VB> createViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        Intrinsics.checkNotNullExpressionValue(layoutInflater, "from(parent.context)");
        VB viewBinding = this.createViewBinding(layoutInflater, parent, viewType);
        return new ViewBindingAdapter.ViewBindingHolder<>(viewBinding);
    }

    /**
     * Keeps the binding so that bind implementations can reach the inflated views directly through
     * getViewBinding, with no view lookups.
     */
    public static final class ViewBindingHolder<VB extends ViewBinding> extends BaseViewHolder {
        private final VB binding;

        public final VB getViewBinding() {
            return this.binding;
        }

        public ViewBindingHolder(VB viewBinding) {
            super(viewBinding.getRoot());
            this.binding = viewBinding;
        }
    }
}
