// Stand-in for ZXing's renamed RGBLuminanceSource (jd.m_2; final in ZXing): holds the real com.google.zxing.RGBLuminanceSource.
package jd;

import com.google.zxing.RGBLuminanceSource;

public final class m_2 {
    public final RGBLuminanceSource source;
    public m_2(int width, int height, int[] pixels) { source = new RGBLuminanceSource(width, height, pixels); }
}
