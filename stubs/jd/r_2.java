// Stand-in for ZXing's renamed ResultPoint (jd.r_2): extends com.google.zxing.ResultPoint.
package jd;

import com.google.zxing.ResultPoint;

public class r_2 extends ResultPoint {
    public r_2(float x, float y) { super(x, y); }
    /** getX() */
    public final float c() { return getX(); }
    /** getY() */
    public final float d() { return getY(); }
}
