// Stand-in for kotlin.text.StringsKt under an invented name (contains/indexOf/replace $default forms, isBlank); hands on to it.
package is;

import kotlin.text.StringsKt;

public final class CharUtils {
    private CharUtils() {
    }

    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase, int mask, Object unused) {
        return StringsKt.contains(text, other, (mask & 2) != 0 ? false : ignoreCase);
    }

    public static int indexOf(CharSequence text, String string, int startIndex, boolean ignoreCase, int mask, Object unused) {
        return StringsKt.indexOf(text, string, (mask & 2) != 0 ? 0 : startIndex, (mask & 4) != 0 ? false : ignoreCase);
    }

    public static String replace$default(String text, String oldValue, String newValue, boolean ignoreCase, int mask, Object unused) {
        return StringsKt.replace(text, oldValue, newValue, (mask & 4) != 0 ? false : ignoreCase);
    }

    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }
}
