/*
 * Supplies the trailing load-state footer of a list. onCreateViewHolder inflates the progress
 * layout into a holder that keeps its binding. onBindViewHolder then hides that layout's content
 * section for whatever load state arrives.
 */
package chat.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.binding.ProgressBinding;

import kotlin.jvm.internal.Intrinsics;

import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter;

public final class LoadingFooterAdapter extends TrailingLoadStateAdapter<LoadingFooterAdapter.LoadingViewHolder> {

    // Uses the superclass's default for its flag argument.
    public LoadingFooterAdapter() {
        // true is the superclass's own default for the flag.
        super(true);
    }

    @Override
    public void onBindViewHolder(LoadingViewHolder holder, com.chad.library.adapter4.loadState.LoadState loadState) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(loadState, "loadState");
        // loadState is never inspected, so every state leaves the content layout gone; only the
        // rest of the progress layout stays visible.
        holder.getBinding().contentLayout.setVisibility(View.GONE);
    }

    @Override
    public LoadingViewHolder onCreateViewHolder(ViewGroup parent, com.chad.library.adapter4.loadState.LoadState loadState) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(loadState, "loadState");
        // Passing false for attaching lets RecyclerView add the view to the parent itself;
        // attaching it here would insert it a second time.
        ProgressBinding binding = ProgressBinding.createView(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(LayoutInflater.f\u2026.context), parent, false)");
        return new LoadingViewHolder(binding);
    }

    public static final class LoadingViewHolder extends RecyclerView.ViewHolder {
        private final ProgressBinding binding;

        public LoadingViewHolder(ProgressBinding viewBinding) {
            super(viewBinding.getRoot());
            binding = viewBinding;
        }

        public final ProgressBinding getBinding() {
            return binding;
        }
    }
}
