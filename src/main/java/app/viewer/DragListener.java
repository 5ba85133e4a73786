/*
 * Callback for drag moves at a position with x and y, and release.
 */
package app.viewer;

public interface DragListener {
    void onDragChange(int position, float x, float y);

    void onRelease();
}
