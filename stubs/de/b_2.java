// Stand-in for ZXing's renamed QRCodeWriter (de.b_2): hands on to com.google.zxing.qrcode.QRCodeWriter.
package de;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.qrcode.QRCodeWriter;
import java.util.EnumMap;
import java.util.Map;

public final class b_2 {
    private final QRCodeWriter writer = new QRCodeWriter();

    /** encode(contents, format, width, height, hints) */
    public nd.b_2 a(String contents, BarcodeFormat format, int width, int height, Map<?, ?> hints) throws jd.t_2 {
        Map<EncodeHintType, Object> real = null;
        if (hints != null) {
            real = new EnumMap<>(EncodeHintType.class);
            for (Map.Entry<?, ?> e : hints.entrySet()) {
                Object k = e.getKey();
                Object v = e.getValue();
                real.put(k instanceof jd.f_2 ? ((jd.f_2) k).real() : (EncodeHintType) k, v instanceof ee.f_2 ? ((ee.f_2) v).real() : v);
            }
        }
        try {
            return new nd.b_2(writer.encode(contents, format, width, height, real));
        } catch (WriterException e) {
            throw new jd.t_2(e);
        }
    }
}
