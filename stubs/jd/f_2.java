// Stand-in for ZXing's renamed EncodeHintType (jd.f_2): each constant names com.google.zxing.EncodeHintType's of the same name.
package jd;

import com.google.zxing.EncodeHintType;

public enum f_2 {
    CHARACTER_SET, ERROR_CORRECTION, MARGIN;

    public EncodeHintType real() { return EncodeHintType.valueOf(name()); }
}
