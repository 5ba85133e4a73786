// Stand-in for a divider library's linear list divider (renamed package "decoration"; no served
// package holds it): a line under each row of a vertical list, in a colour or drawable, of the
// given size, with optional rounded ends, paddings per position and no line under the last row.
package decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class LinearDividerDecoration extends DividerDecoration {
    private final Builder b;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private LinearDividerDecoration(Builder builder) {
        b = builder;
        paint.setColor(builder.color);
    }

    private boolean drawn(View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        return position != RecyclerView.NO_POSITION
                && !(b.disableLast && adapter != null && position == adapter.getItemCount() - 1);
    }

    

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!b.overlay && drawn(view, parent)) outRect.bottom = b.size;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!drawn(child, parent)) continue;
            int position = parent.getChildAdapterPosition(child);
            int left = child.getLeft() + (b.startPadding == null ? 0 : b.startPadding.getPadding(position));
            int right = child.getRight() - (b.endPadding == null ? 0 : b.endPadding.getPadding(position));
            int top = child.getBottom() + (b.topPadding == null ? 0 : b.topPadding.getPadding(position));
            int bottom = child.getBottom() + b.size - (b.bottomPadding == null ? 0 : b.bottomPadding.getPadding(position));
            if (b.drawable != null) {
                b.drawable.setBounds(left, top, right, bottom);
                b.drawable.draw(c);
            } else {
                c.drawRoundRect(new RectF(left, top, right, bottom), b.radius, b.radius, paint);
            }
        }
    }

    public static class Builder {
        private final Context context;
        private boolean overlay;
        private int color = 0x1F000000;
        private int size = 1;
        private Drawable drawable;
        private int radius;
        private StartPaddingProvider startPadding;
        private EndPaddingProvider endPadding;
        private TopPaddingProvider topPadding;
        private BottomPaddingProvider bottomPadding;
        private boolean disableLast;

        public Builder(Context context) { this.context = context; }

        /** true draws over the rows instead of leaving room under each. */
        public Builder overlay(boolean overlay) { this.overlay = overlay; return this; }

        public Builder color(int color) { this.color = color; return this; }

        /** The line's thickness in px. */
        public Builder width(int width) { this.size = width; return this; }

        public Builder drawable(Drawable drawable) { this.drawable = drawable; return this; }

        public Builder radius(int radius) { this.radius = radius; return this; }

        public Builder startPadding(StartPaddingProvider p) { this.startPadding = p; return this; }

        public Builder endPadding(EndPaddingProvider p) { this.endPadding = p; return this; }

        public Builder topPadding(TopPaddingProvider p) { this.topPadding = p; return this; }

        public Builder bottomPadding(BottomPaddingProvider p) { this.bottomPadding = p; return this; }

        /** The thickness from a dimension resource (0 keeps the current one). */
        public Builder dimensRes(int res) {
            if (res != 0) size = context.getResources().getDimensionPixelSize(res);
            return this;
        }

        /** A vertical list's divider is horizontal: its thickness is the vertical resource. */
        public Builder dimensRes(int horizontalRes, int verticalRes) { return dimensRes(verticalRes); }

        public Builder disableLast() { this.disableLast = true; return this; }

        public LinearDividerDecoration build() { return new LinearDividerDecoration(this); }
    }
}
