// Stand-in for RecyclerView-FlexibleDivider's divider decoration under its renamed name (bv.b_2,
// b_2.a_2 = its Builder): row dividers whose margins may come per position from a b_3 provider;
// o(inside) draws the divider inside the row's bottom instead of below it.
package bv;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

public class b_2 extends a_2 {
    public interface b_3 {
        int a(int position, RecyclerView parent);

        int b(int position, RecyclerView parent);
    }

    private final a_2 builder;

    private b_2(a_2 builder) {
        super(builder);
        this.builder = builder;
    }

    @Override
    protected int marginStart(int position, RecyclerView parent) {
        return builder.margins != null ? builder.margins.a(position, parent) : builder.marginStart;
    }

    @Override
    protected int marginEnd(int position, RecyclerView parent) {
        return builder.margins != null ? builder.margins.b(position, parent) : builder.marginEnd;
    }

    public static class a_2 extends bv.a_2.Builder<a_2> {
        b_3 margins;

        public a_2(Context context) {
            super(context);
        }

        public a_2 o(boolean inside) {
            insideItem = inside;
            return this;
        }

        public a_2 x(b_3 provider) {
            margins = provider;
            return this;
        }

        @Override
        public b_2 u() {
            return new b_2(this);
        }
    }
}
