/*
 * Unpacks five bits of an int mask into a Boolean list; bit 0x1 and bits above 0x20 are ignored.
 */
package im.message;

import java.util.ArrayList;
import java.util.List;

public final class FlagDecoder {
    // One entry per flag bit 0x2..0x20, true when that bit is not set.
    public static final List<Boolean> decodeFlags(int flags) {
        boolean bit5Clear = true;
        List<Boolean> flagList = new ArrayList<>();

        boolean bit1Clear = (flags & 0x2) == 0;
        boolean bit2Clear = (flags & 0x4) == 0;
        boolean bit3Clear = (flags & 0x8) == 0;
        boolean bit4Clear = (flags & 0x10) == 0;
        if ((flags & 0x20) != 0) {
            bit5Clear = false;
        }

        // For flags 0x23 the list is false, true, true, true, false: 0x2 and 0x20 are set, and 0x1
        // is dropped.
        flagList.add(bit1Clear);
        flagList.add(bit2Clear);
        flagList.add(bit3Clear);
        flagList.add(bit4Clear);
        flagList.add(bit5Clear);
        return flagList;
    }
}
