// Stand-in for ZXing's renamed MultiFormatReader (jd.j_2): hands on to com.google.zxing.MultiFormatReader.
package jd;

import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import java.util.EnumMap;
import java.util.Map;

public final class j_2 {
    private final MultiFormatReader reader = new MultiFormatReader();

    /** decode(image, hints) */
    public p_2 a(c_2 image, Map<?, ?> hints) throws NotFoundException {
        Map<DecodeHintType, Object> real = null;
        if (hints != null) {
            real = new EnumMap<>(DecodeHintType.class);
            for (Map.Entry<?, ?> e : hints.entrySet()) {
                Object k = e.getKey();
                real.put(k instanceof e_2 ? ((e_2) k).real() : (DecodeHintType) k, e.getValue());
            }
        }
        return new p_2(reader.decode(image.bitmap, real));
    }
}
