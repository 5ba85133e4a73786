/*
 * Holder base that fetches items from its adapter's list, so setAdapter must run before getItem.
 */
package multitype;

import android.view.View;

public abstract class ItemViewHolder<T> extends BindingViewHolder<T> {

    private int position;

    public ItemViewHolder(View itemView) {
        super(itemView);
    }

    public T getItem(int position) {
        return (T) getAdapter().getItems().get(position);
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
