// Stand-in for ZXing's renamed GenericGF (pd.a_2): its fields are com.google.zxing.common.reedsolomon.GenericGF's.
package pd;

import com.google.zxing.common.reedsolomon.GenericGF;

public final class a_2 {
    private a_2() {}
    /** MAXICODE_FIELD_64 */
    public static final GenericGF o = GenericGF.MAXICODE_FIELD_64;
}
