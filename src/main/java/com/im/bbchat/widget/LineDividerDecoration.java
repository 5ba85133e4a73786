/*
 * Draws a horizontal line between RecyclerView rows. getItemOffsets opens a gap of dividerHeight
 * above every row except adapter position 0, and onDraw paints a background band and the line into
 * that gap. The setters return this so they can be chained.
 */
package com.im.bbchat.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class LineDividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * Sets both the gap and the line thickness in pixels. It is cast to int for the offset, so
     * 1.5f gives a 1 px gap but a 1.5 px tall line.
     */
    private float dividerHeight = 1f;
    private float leftOffset = 0f;
    private float rightOffset = 0f;
    /**
     * Only takes effect together with a non-null adapter, which is used to find the last position.
     */
    private Boolean extendLastDivider = false;
    private RecyclerView.Adapter adapter = null;
    private Paint backgroundPaint = new Paint();
    private Paint dividerPaint;

    public LineDividerDecoration() {
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(Color.WHITE);
        dividerPaint = new Paint();
        dividerPaint.setAntiAlias(true);
        dividerPaint.setColor(Color.WHITE);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect,
                               @NonNull View view,
                               @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int childAdapterPosition = parent.getChildAdapterPosition(view);
        // The first row gets no gap, so no line appears above the list.
        if (childAdapterPosition != 0)
            outRect.top = (int) dividerHeight;
    }

    @Override
    public void onDraw(@NonNull Canvas c,
                       @NonNull RecyclerView parent,
                       @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = parent.getChildAt(i);
            int index = parent.getChildAdapterPosition(childAt);
            if (index != 0) {
                // With dividerHeight 1 and a child top of 100, the line spans y 99 to 100. The
                // background band spans y 96 to 103, reaching three line heights past each side of
                // the gap.
                float top = childAt.getTop() - dividerHeight;
                float bottom = childAt.getTop();
                float left = parent.getPaddingLeft() + leftOffset;
                float right = parent.getWidth() - parent.getPaddingRight() - rightOffset;
                //开启拉伸分割线并且到了recyclerView的最后一个item时
                if (extendLastDivider && adapter != null) {
                    // For the last row the line spans the full parent width, ignoring padding and
                    // offsets, and no background band is drawn behind it.
                    if (index == (adapter.getItemCount() - 1)) {
                        //拉伸到recyclerView的两端
                        right = parent.getWidth();
                        left = 0f;
                    } else {
                        // The band starts at x 0 but ends at the inset right edge. It therefore
                        // covers the left padding and offset, so the line sits indented on the
                        // background color.
                        c.drawRect(0, top - dividerHeight * 3, right, bottom + dividerHeight * 3, backgroundPaint);
                    }
                } else {
                    c.drawRect(0, top - dividerHeight * 3, right, bottom + dividerHeight * 3, backgroundPaint);
                }
                c.drawRect(left, top, right, top + dividerHeight, dividerPaint);
            }
        }
    }

    public LineDividerDecoration setBackgroundColor(int color) {
        backgroundPaint.setColor(color);
        return this;
    }

    public LineDividerDecoration setDividerColor(int color) {
        dividerPaint.setColor(color);
        return this;
    }

    /**
     * 设置分割线的高度
     */
    public LineDividerDecoration setDividerHeight(float dividerHeight) {
        this.dividerHeight = dividerHeight;
        dividerPaint.setStrokeWidth(dividerHeight);
        return this;
    }

    public LineDividerDecoration setExtendLastDivider(Boolean extendLastDivider,
                                                      RecyclerView.Adapter adapter) {
        this.extendLastDivider = extendLastDivider;
        this.adapter = adapter;
        return this;
    }

    /**
     * 设置分割线左侧偏移
     */
    public LineDividerDecoration setLeftOffset(float left) {
        this.leftOffset = left;
        return this;
    }
}
