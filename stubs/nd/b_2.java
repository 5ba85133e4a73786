// Stand-in for ZXing's renamed BitMatrix (nd.b_2; final in ZXing): hands on to com.google.zxing.common.BitMatrix.
package nd;

import com.google.zxing.common.BitMatrix;

public final class b_2 {
    public final BitMatrix matrix;
    public b_2(BitMatrix matrix) { this.matrix = matrix; }
    /** get(x, y) */
    public boolean h(int x, int y) { return matrix.get(x, y); }
    /** getHeight() */
    public int k() { return matrix.getHeight(); }
    /** getWidth() */
    public int n() { return matrix.getWidth(); }
}
