// Stand-in for ZXing's renamed BarcodeFormat (jd.a_2): its constants are com.google.zxing.BarcodeFormat's.
package jd;

import com.google.zxing.BarcodeFormat;

public final class a_2 {
    private a_2() {}
    public static final BarcodeFormat QR_CODE = BarcodeFormat.QR_CODE;
}
