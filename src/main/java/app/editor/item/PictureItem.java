/*
 * Records a picture's geometry for the editor: original, display, crop and padding rectangles, a
 * rotation and a scale, plus a map of TouchState entries. Each rectangle setter stores a copy, so
 * later edits to the caller's RectF do not leak in, while the getters hand back the stored object
 * itself. Rotation and scale both start at 0, and their setters also fall back to 0 when given
 * null.
 */
package app.editor.item;

import android.graphics.RectF;

import java.util.HashMap;
import java.util.Map;

public class PictureItem extends EditorItem {
    private RectF originalRect;
    private RectF displayRect;
    private RectF cropRect;
    private RectF paddingRect;
    private float rotation = 0;
    private float scale = 0;
    /**
     * Starts empty and is public and mutable, so callers add, replace and remove entries directly
     * with no checks here.
     */
    public Map<Integer, TouchState> touchStates = new HashMap<Integer, TouchState>();

    public RectF getOriginalRect() {
        return originalRect;
    }

    public RectF getDisplayRect() {
        return displayRect;
    }

    public RectF getCropRect() {
        return cropRect;
    }

    public RectF getPaddingRect() {
        return paddingRect;
    }

    public float getRotation() {
        return rotation;
    }

    public float getScale() {
        return scale;
    }

    public void setOriginalRect(RectF mRectF) {
        // A null argument leaves the earlier rectangle in place, which is still null if none was
        // ever set.
        if (mRectF == null) {
            return;
        }
        originalRect = new RectF(mRectF);
    }

    public void setDisplayRect(RectF mRectF) {
        if (mRectF == null) {
            return;
        }
        displayRect = new RectF(mRectF);
    }

    public void setCropRect(RectF mRectF) {
        if (mRectF == null) {
            return;
        }
        cropRect = new RectF(mRectF);
    }

    public void setPaddingRect(RectF mRectF) {
        if (mRectF == null) {
            return;
        }
        paddingRect = new RectF(mRectF);
    }

    public void setRotation(Float mRotation) {
        if (mRotation != null) {
            rotation = mRotation;
        } else {
            rotation = 0.0f;
        }
    }

    public void setScale(Float mScale) {
        if (mScale != null) {
            scale = mScale;
        } else {
            scale = 0.0f;
        }
    }
}
