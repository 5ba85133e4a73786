// Stand-in for ZXing's renamed DecodeHintType (jd.e_2): each constant names com.google.zxing.DecodeHintType's of the same name.
package jd;

import com.google.zxing.DecodeHintType;

public enum e_2 {
    TRY_HARDER, CHARACTER_SET, POSSIBLE_FORMATS, PURE_BARCODE;

    public DecodeHintType real() { return DecodeHintType.valueOf(name()); }
}
