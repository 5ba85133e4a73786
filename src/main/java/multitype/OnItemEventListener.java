/*
 * Receives a row event with its view, position, model and whether it was a click.
 */
package multitype;

import android.view.View;

public interface OnItemEventListener<T> {

    void onItemEvent(View view, int position, T data, boolean isClick);
}
