// Stand-in for RecyclerView-FlexibleDivider's HorizontalDividerItemDecoration under its renamed name
// (bv.c_2, c_2.a_2 = its Builder): row dividers with fixed start/end margins.
package bv;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

public class c_2 extends a_2 {
    private final a_2 builder;

    private c_2(a_2 builder) {
        super(builder);
        this.builder = builder;
    }

    @Override
    protected int marginStart(int position, RecyclerView parent) {
        return builder.marginStart;
    }

    @Override
    protected int marginEnd(int position, RecyclerView parent) {
        return builder.marginEnd;
    }

    public static class a_2 extends bv.a_2.Builder<a_2> {
        public a_2(Context context) {
            super(context);
        }

        @Override
        public c_2 u() {
            return new c_2(this);
        }
    }
}
