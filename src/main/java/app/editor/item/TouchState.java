/*
 * Mutable holder of position, rotation, scale and rectangle values in a down set and a last set,
 * plus a minimum and maximum scale, all zero or empty at the start.
 */
package app.editor.item;

import android.graphics.RectF;

public class TouchState {
    public float downX = 0f, downY = 0f, downRotation = 0f, downScale = 0f;
    public int[] downPosition = new int[2];
    public RectF downRect = new RectF();
    public int[] lastPosition = new int[2];
    public float lastRotation = 0, lastScale = 0f;
    public RectF lastRect = new RectF();
    public float minScale = 0;
    public float maxScale = 0f;
}
