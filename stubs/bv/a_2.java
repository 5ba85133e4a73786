// Stand-in for RecyclerView-FlexibleDivider's FlexibleDividerDecoration under its renamed name (bv.a_2):
// lines under the rows of a vertical list, with colour, drawable, size, margins and visibility given
// directly or per position by the providers (j_2 visibility, e_2 colour, i_2 size, g_2 drawable).
package bv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

public abstract class a_2 extends RecyclerView.ItemDecoration {
    public interface j_2 {
        /** true hides the divider under this position */
        boolean a(int position, RecyclerView parent);
    }

    public interface e_2 {
        int a(int position, RecyclerView parent);
    }

    public interface i_2 {
        int a(int position, RecyclerView parent);
    }

    public interface g_2 {
        Drawable a(int position, RecyclerView parent);
    }

    private final Builder<?> b;
    private final Paint paint = new Paint();

    protected a_2(Builder<?> builder) {
        this.b = builder;
    }

    protected abstract int marginStart(int position, RecyclerView parent);

    protected abstract int marginEnd(int position, RecyclerView parent);

    private boolean shown(int position, RecyclerView parent) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        int count = adapter == null ? 0 : adapter.getItemCount();
        if (position < 0 || (!b.showLast && position >= count - 1)) {
            return false;
        }
        return b.visibility == null || !b.visibility.a(position, parent);
    }

    private int size(int position, RecyclerView parent) {
        return b.sizeProvider != null ? b.sizeProvider.a(position, parent) : b.size;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Only a bottom offset is ever set here, whereas the library's horizontal divider puts the
        // gap on top for reversed layouts and spreads dividers by row for grid layouts; this stub
        // ignores both and treats every child as one row of a plain list.
        outRect.set(0, 0, 0, !b.insideItem && shown(position, parent) ? size(position, parent) : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (!shown(position, parent)) {
                continue;
            }
            int size = size(position, parent);
            int bottom = child.getBottom() + Math.round(child.getTranslationY());
            int top = b.insideItem ? bottom - size : bottom;
            int left = parent.getPaddingLeft() + marginStart(position, parent);
            int right = parent.getWidth() - parent.getPaddingRight() - marginEnd(position, parent);
            Drawable drawable = b.drawableProvider != null ? b.drawableProvider.a(position, parent) : b.drawable;
            if (drawable != null) {
                drawable.setBounds(left, top, right, top + size);
                drawable.draw(c);
            } else {
                paint.setColor(b.colorProvider != null ? b.colorProvider.a(position, parent) : b.color);
                c.drawRect(left, top, right, top + size, paint);
            }
        }
    }

    /** The builder both dividers share: j color, l colorRes, m drawable, q size, s/k/r/n providers,
     *  v margin, w(start, end) margins, p showLastDivider, u build. */
    @SuppressWarnings("unchecked")
    public abstract static class Builder<T extends Builder<T>> {
        protected final Context context;
        /**
         * When neither a colour, a drawable nor a provider is given, this stub draws a flat
         * light-grey bar, while the library falls back to the theme's listDivider drawable.
         */
        int color = 0xFFDDDDDD;
        Drawable drawable;
        int size;
        boolean showLast;
        boolean insideItem;
        int marginStart;
        int marginEnd;
        j_2 visibility;
        e_2 colorProvider;
        i_2 sizeProvider;
        g_2 drawableProvider;

        protected Builder(Context context) {
            this.context = context;
            this.size = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
        }

        public T j(int color) {
            this.color = color;
            return (T) this;
        }

        public T l(int colorRes) {
            return j(ContextCompat.getColor(context, colorRes));
        }

        public T m(Drawable drawable) {
            this.drawable = drawable;
            return (T) this;
        }

        public T q(int size) {
            this.size = size;
            return (T) this;
        }

        public T s(j_2 provider) {
            visibility = provider;
            return (T) this;
        }

        public T k(e_2 provider) {
            colorProvider = provider;
            return (T) this;
        }

        public T r(i_2 provider) {
            sizeProvider = provider;
            return (T) this;
        }

        public T n(g_2 provider) {
            drawableProvider = provider;
            return (T) this;
        }

        public T v(int margin) {
            return w(margin, margin);
        }

        public T w(int start, int end) {
            marginStart = start;
            marginEnd = end;
            return (T) this;
        }

        public T p() {
            showLast = true;
            return (T) this;
        }

        public abstract a_2 u();
    }
}
