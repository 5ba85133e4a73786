// Stand-in for StickyDecoration's decoration under the readable name the code gives it (oo.StickyDecoration):
// oo.b_2 with the row lookup and the mark rule handed in; refresh(), clearCache() and invalidate() forget
// what it worked out (the code calls all three, under this name and under sticky.StickyDecoration and
// decoration.StickyDecoration).
package oo;

import kotlin.jvm.functions.Function1;

public class StickyDecoration extends b_2 {
    private final Function1<Integer, Object> itemAt;
    private final Function1<Integer, Boolean> isMark;

    public StickyDecoration(int height, int color, Function1<Integer, Object> itemAt, Function1<Integer, Boolean> isMark) {
        super(height, color);
        this.itemAt = itemAt;
        this.isMark = isMark;
    }

    @Override
    protected boolean marked(int position) {
        return itemAt.invoke(position) != null && Boolean.TRUE.equals(isMark.invoke(position));
    }

    public void refresh() {
        B();
    }

    public void clearCache() {
        B();
    }

    public void invalidate() {
        B();
    }
}
