/*
 * Maps a numeric friend-source code to a SourceType constant. Codes 0 through 8 and 10 map to
 * named types, and -1 maps to NULL.
 */
package app.model;

public final class FriendSourceParser {

    public static final SourceType fromCode(int i) {
        switch (i) {
            case 0:
                return SourceType.UNKNOWN;
            case 1:
                return SourceType.SEARCH_BB_ID;
            case 2:
                return SourceType.SEARCH_PHONE;
            case 3:
                return SourceType.GROUP;
            case 4:
                return SourceType.SCAN_QR;
            case 5:
                return SourceType.CARD;
            case 6:
                return SourceType.CONTACT;
            case 7:
                return SourceType.PEOPLE_NEARBY;
            case 8:
                return SourceType.SHAKE;
            case 10:
                return SourceType.MOMENTS;
            // -1 is the only negative code with its own constant.
            case -1:
                return SourceType.NULL;
            // Any unlisted code falls back to UNKNOWN, including 9 and every value above 10.
            default:
                return SourceType.UNKNOWN;
        }
    }
}
