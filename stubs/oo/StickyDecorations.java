// Stand-in for StickyDecoration's builder under the readable name the code gives it (oo.StickyDecorations):
// create(context, itemAt, isMark) = a decoration that marks the rows isMark picks.
package oo;

import android.content.Context;

import kotlin.jvm.functions.Function1;

public final class StickyDecorations {
    private StickyDecorations() {
    }

    public static StickyDecoration create(Context context, Function1<Integer, Object> itemAt, Function1<Integer, Boolean> isMark) {
        float density = context.getResources().getDisplayMetrics().density;
        return new StickyDecoration(Math.round(16 * density), 0x33888888, itemAt, isMark);
    }
}
