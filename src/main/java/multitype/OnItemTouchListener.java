/*
 * Callback for raw touches on an item view, given the view, its position and the bound item.
 */
package multitype;

import android.view.View;

public interface OnItemTouchListener<T> {
	void onItemTouch(View view, int position, T item);
}
