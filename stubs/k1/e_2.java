// Stands in for a renamed Room class: StringUtil (androidx.room.util), under its shrunk member names.
package k1;

import androidx.room.util.StringUtil;

public final class e_2 {
    private e_2() {}

    /** appendPlaceholders. */
    public static void a(StringBuilder builder, int count) { StringUtil.appendPlaceholders(builder, count); }

    /** newStringBuilder. */
    public static StringBuilder b() { return StringUtil.newStringBuilder(); }
}
