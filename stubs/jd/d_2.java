// Stand-in for ZXing's renamed ChecksumException (jd.d_2): a() = ChecksumException.getChecksumInstance().
package jd;

import com.google.zxing.ChecksumException;

public final class d_2 extends Exception {
    private d_2(Throwable cause) { super(cause); }
    public static d_2 a() { return new d_2(ChecksumException.getChecksumInstance()); }
}
