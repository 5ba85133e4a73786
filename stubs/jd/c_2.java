// Stand-in for ZXing's renamed BinaryBitmap (jd.c_2; final in ZXing): holds the real com.google.zxing.BinaryBitmap.
package jd;

import com.google.zxing.BinaryBitmap;

public final class c_2 {
    public final BinaryBitmap bitmap;
    public c_2(nd.j_2 binarizer) { bitmap = new BinaryBitmap(binarizer.binarizer); }
}
