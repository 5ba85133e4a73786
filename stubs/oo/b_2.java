// Stand-in for StickyDecoration's PowerfulStickyDecoration under its renamed name (oo.b_2): marks rows
// with a thin band above them. Which rows is asked per position through marked(position), kept in a
// cache that B() (clearCache) empties.
package oo;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.SparseBooleanArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class b_2 extends RecyclerView.ItemDecoration {
    private final SparseBooleanArray cache = new SparseBooleanArray();
    private final Paint paint = new Paint();
    private final int height;

    protected b_2(int height, int color) {
        this.height = height;
        paint.setColor(color);
    }

    protected abstract boolean marked(int position);

    private boolean isMarked(int position) {
        int i = cache.indexOfKey(position);
        if (i >= 0) {
            return cache.valueAt(i);
        }
        boolean marked = position >= 0 && marked(position);
        cache.put(position, marked);
        return marked;
    }

    /** clearCache */
    public void B() {
        cache.clear();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, isMarked(parent.getChildAdapterPosition(view)) ? height : 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isMarked(parent.getChildAdapterPosition(child))) {
                // Only a two-pixel line is drawn, centred in the gap above a marked row and
                // scrolling with it; the library draws a group header that sticks to the top.
                int top = child.getTop() - height + Math.round(child.getTranslationY());
                c.drawRect(parent.getPaddingLeft(), top + height / 2f - 1, parent.getWidth() - parent.getPaddingRight(), top + height / 2f + 1, paint);
            }
        }
    }
}
