// Stand-in for ZXing's renamed HybridBinarizer (nd.j_2; final in ZXing): holds the real com.google.zxing.common.HybridBinarizer.
package nd;

import com.google.zxing.common.HybridBinarizer;

public final class j_2 {
    public final HybridBinarizer binarizer;
    public j_2(jd.m_2 source) { binarizer = new HybridBinarizer(source.source); }
}
