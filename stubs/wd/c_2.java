// Stand-in for ZXing's renamed code-information type (wd.c_2): holds the real com.google.zxing.qrcode.decoder.Version.
package wd;

import com.google.zxing.qrcode.decoder.Version;

public final class c_2 {
    public final Version version;
    public c_2(Version version) { this.version = version; }
}
