// Stand-in for ZXing's renamed ErrorCorrectionLevel (ee.f_2): each constant names com.google.zxing.qrcode.decoder.ErrorCorrectionLevel's.
package ee;

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

public enum f_2 {
    L, M, Q, H;

    public ErrorCorrectionLevel real() { return ErrorCorrectionLevel.valueOf(name()); }
}
