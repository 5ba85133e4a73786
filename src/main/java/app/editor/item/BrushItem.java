/*
 * Holds one editor stroke: a path with a color and a width, tagged as doodle or mosaic through the
 * inherited type. The constructors chain down to the four-argument form, which defaults to an
 * empty path, doodle mode, red and width 50. Callers pass one configured Paint to drawDoodle and
 * drawMosaic; each draws only when the stroke's type matches, so both can be called on every item.
 */
package app.editor.item;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import com.lib.picture_editor.EditMode;

public class BrushItem extends EditorItem {
    private int color;
    private float strokeWidth;
    protected Path path;

    public BrushItem() {
        this(new Path());
    }

    public BrushItem(Path mPath) {
        this(mPath, EditMode.DOODLE);
    }

    public BrushItem(Path mPath, EditMode objType) {
        this(mPath, objType, Color.RED);
    }

    public BrushItem(Path mPath, EditMode objType, int mColor) {
        this(mPath, objType, mColor, 50f);
    }

    public BrushItem(Path mPath, EditMode objType, int mColor,
                     float mStrokeWidth) {
        // Keeps the caller's Path object itself, so later changes to it, including the fill type
        // set below, affect both.
        path = mPath;
        type = objType;
        color = mColor;
        strokeWidth = mStrokeWidth;
        // Mosaic paths use even-odd fill, so regions where the path overlaps itself alternate
        // between filled and empty.
        if (objType == EditMode.MOSAIC) {
            mPath.setFillType(Path.FillType.EVEN_ODD);
        }
    }

    public int getColor() {
        return color;
    }

    public Path getPath() {
        return path;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void drawDoodle(Canvas canvas, Paint mPaint) {
        if (type == EditMode.DOODLE) {
            mPaint.setColor(color);
            // Doodles are always drawn 6 wide; the stored strokeWidth is used only by drawMosaic.
            mPaint.setStrokeWidth(6);
            if (path != null) {
                canvas.drawPath(path, mPaint);
            }
        }
    }

    public void drawMosaic(Canvas canvas, Paint mPaint) {
        if (type == EditMode.MOSAIC) {
            // Color is not set here, so a mosaic is drawn in whatever color the Paint already
            // holds.
            mPaint.setStrokeWidth(strokeWidth);
            if (path != null) {
                canvas.drawPath(path, mPaint);
            }
        }
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public void transform(Matrix matrix) {
        if (path != null) {
            // Changes the path in place, not a copy, so the new geometry is lasting.
            path.transform(matrix);
        }
    }
}
