// Stand-in for ZXing's renamed ReedSolomonDecoder (pd.c_2): hands on to com.google.zxing.common.reedsolomon.ReedSolomonDecoder.
package pd;

import com.google.zxing.common.reedsolomon.GenericGF;
import com.google.zxing.common.reedsolomon.ReedSolomonDecoder;
import com.google.zxing.common.reedsolomon.ReedSolomonException;

public final class c_2 {
    private final ReedSolomonDecoder decoder;
    public c_2(GenericGF field) { decoder = new ReedSolomonDecoder(field); }
    /** decode(received, twoS) */
    public void a(int[] received, int twoS) throws e_2 {
        try {
            decoder.decode(received, twoS);
        } catch (ReedSolomonException e) {
            throw new e_2(e);
        }
    }
}
