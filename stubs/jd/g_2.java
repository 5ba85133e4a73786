// Stand-in for ZXing's renamed FormatException (jd.g_2): a() = FormatException.getFormatInstance().
package jd;

import com.google.zxing.FormatException;

public final class g_2 extends Exception {
    private g_2(Throwable cause) { super(cause); }
    public static g_2 a() { return new g_2(FormatException.getFormatInstance()); }
}
