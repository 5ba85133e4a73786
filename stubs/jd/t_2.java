// Stand-in for ZXing's renamed WriterException (jd.t_2): carries the real com.google.zxing.WriterException.
package jd;

public final class t_2 extends Exception {
    public t_2(Throwable cause) { super(cause.getMessage(), cause); }
}
