/*
 * Packs segments into one ZXing BitArray of 12-bit fields: the first segment gives only its ECC
 * value, and each later segment gives its data value followed by its ECC value when present.
 */
package app.bitstream;

import java.util.List;

final class BitStreamBuilder {
    // 每个值按高位在前写入 12 位
    static com.google.zxing.common.BitArray buildBits(List<Segment> segments) {
        // Fields are 2n - 1, minus one more when the last segment lacks ECC; three segments ending
        // without ECC give 4 fields, 48 bits. Only the low 12 bits of each b() value are kept.
        int len = (segments.size() << 1) - 1;
        int len0 = segments.get(segments.size() - 1).getEccBlock() == null ? len - 1 : len;
        com.google.zxing.common.BitArray bits = new com.google.zxing.common.BitArray(len0 * 12);
        int idx = 0;
        // Segment 0 needs an ECC block; its data block is never written.
        int timestamp = segments.get(0).getEccBlock().b();
        for (int mask = 0x800; mask != 0; mask >>>= 1) {
            if ((mask & timestamp) != 0) {
                bits.set(idx);
            }
            ++idx;
        }
        for (int i = 1; i < segments.size(); ++i) {
            Segment segment = segments.get(i);
            timestamp = segment.getDataBlock().b();
            for (int mask = 0x800; mask != 0; mask >>>= 1) {
                if ((mask & timestamp) != 0) {
                    bits.set(idx);
                }
                ++idx;
            }
            if (segment.getEccBlock() != null) {
                timestamp = segment.getEccBlock().b();
                for (int mask = 0x800; mask != 0; mask >>>= 1) {
                    if ((mask & timestamp) != 0) {
                        bits.set(idx);
                    }
                    ++idx;
                }
            }
        }
        return bits;
    }
}
