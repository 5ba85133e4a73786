// Stand-in for ZXing's renamed error-correction block (wd.b_2): hands on to com.google.zxing.qrcode.decoder.Version.ECB.
package wd;

import com.google.zxing.qrcode.decoder.Version;

public final class b_2 {
    public final Version.ECB block;
    public b_2(Version.ECB block) { this.block = block; }
    /** getDataCodewords() */
    public int b() { return block.getDataCodewords(); }
}
