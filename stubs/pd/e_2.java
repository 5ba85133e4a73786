// Stand-in for ZXing's renamed ReedSolomonException (pd.e_2): carries the real com.google.zxing.common.reedsolomon.ReedSolomonException.
package pd;

public final class e_2 extends Exception {
    public e_2(Throwable cause) { super(cause.getMessage(), cause); }
}
