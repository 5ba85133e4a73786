// Stand-in for BasePopup's renamed Direction (xv.e_2): its constants are razerdp.util.animation.Direction's.
package xv;

import razerdp.util.animation.Direction;

public final class e_2 {
    private e_2() {}
    public static final Direction LEFT = Direction.LEFT;
    public static final Direction TOP = Direction.TOP;
    public static final Direction RIGHT = Direction.RIGHT;
    public static final Direction BOTTOM = Direction.BOTTOM;
    public static final Direction CENTER = Direction.CENTER;
}
