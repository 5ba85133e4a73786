/*
 * Base RecyclerView holder that keeps a reference to its adapter and an optional event listener.
 * Subclasses implement bind, and dispatchEvent passes view events on only when a listener has been
 * set.
 */
package multitype;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

abstract class BindingViewHolder<T> extends RecyclerView.ViewHolder {

    private MultiTypeAdapter adapter;

    private OnItemEventListener<T> listener;

    BindingViewHolder(View itemView) {
        super(itemView);
    }

    public MultiTypeAdapter getAdapter() {
        return adapter;
    }

    public abstract void bind(T model, int position);

    /**
     * By default payloads are ignored, so a partial rebind leaves the views unchanged unless a
     * subclass overrides this.
     */
    public void bindWithPayloads(T model, int position, List<Object> payloads) {
    }

    public void dispatchEvent(View view, int position, T model, boolean click) {
        if (this.listener != null) {
            this.listener.onItemEvent(view, position, model, click);
        }
    }

    public void setAdapter(MultiTypeAdapter adapter) {
        this.adapter = adapter;
    }

    void setListener(OnItemEventListener<T> listener) {
        this.listener = listener;
    }
}
