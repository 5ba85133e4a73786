// Stand-in for ZXing's renamed NotFoundException (jd.k_2): a() = NotFoundException.getNotFoundInstance().
package jd;

import com.google.zxing.NotFoundException;

public final class k_2 extends Exception {
    private k_2(Throwable cause) { super(cause); }
    public static k_2 a() { return new k_2(NotFoundException.getNotFoundInstance()); }
}
