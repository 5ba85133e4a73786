/*
 * Value object pairing a data block, an optional ECC block and code info, with equality and
 * hashing over all three fields and nulls allowed in each. A null ECC block is what isEccMissing
 * reports and what BitStreamBuilder checks before writing an ECC field.
 */
package app.bitstream;

import java.util.Objects;

final class Segment {
    private final wd.b_2 dataBlock;
    private final wd.b_2 eccBlock;
    private final wd.c_2 codeInfo;

    Segment(wd.b_2 dataBlock, wd.b_2 eccBlock, wd.c_2 codeInfo) {
        this.dataBlock = dataBlock;
        this.eccBlock = eccBlock;
        this.codeInfo = codeInfo;
    }

    wd.c_2 getCodeInfo() {
        return codeInfo;
    }

    wd.b_2 getDataBlock() {
        return dataBlock;
    }

    wd.b_2 getEccBlock() {
        return eccBlock;
    }

    boolean isEccMissing() {
        return eccBlock == null;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Segment)) {
            return false;
        }
        Segment segment = (Segment)o;
        return Objects.equals(dataBlock, segment.dataBlock)
                && Objects.equals(eccBlock, segment.eccBlock)
                && Objects.equals(codeInfo, segment.codeInfo);
    }

    @Override
    public int hashCode() {
        // XOR of the three field hashes, consistent with equals; a null field contributes 0.
        return Objects.hashCode(dataBlock)
                ^ Objects.hashCode(eccBlock)
                ^ Objects.hashCode(codeInfo);
    }

    @Override
    public String toString() {
        // Prints the code info as its c() value, or the text null when absent, e.g. [ d , e : 7 ].
        return new StringBuilder()
                .append("[ ")
                .append(dataBlock)
                .append(" , ")
                .append(eccBlock)
                .append(" : ")
                .append((codeInfo == null) ? "null" : (Object) Integer.valueOf(codeInfo.c()))
                .append(" ]")
                .toString();
    }
}
