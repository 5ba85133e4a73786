// Stand-in for ZXing's renamed BitArray (nd.a_2): extends com.google.zxing.common.BitArray.
package nd;

import com.google.zxing.common.BitArray;

public final class a_2 {
    public final BitArray bits;
    public a_2(int size) { bits = new BitArray(size); }
    /** set(i) */
    public void u(int i) { bits.set(i); }
}
