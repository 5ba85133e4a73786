// Stand-in for kotlin.text.StringsKt under a renamed name (members renamed; the *$default forms take a mask of defaulted arguments); hands on to it.
package is;

import java.util.List;

import kotlin.text.StringsKt;

public final class m_2 {
    private m_2() {
    }

    public static String A(String text, char oldChar, char newChar, boolean ignoreCase, int mask, Object unused) {
        return StringsKt.replace(text, oldChar, newChar, (mask & 4) != 0 ? false : ignoreCase);
    }

    public static String B(String text, String oldValue, String newValue, boolean ignoreCase, int mask, Object unused) {
        return StringsKt.replace(text, oldValue, newValue, (mask & 4) != 0 ? false : ignoreCase);
    }

    public static boolean H(String text, String prefix, boolean ignoreCase, int mask, Object unused) {
        return StringsKt.startsWith(text, prefix, (mask & 2) != 0 ? false : ignoreCase);
    }

    public static boolean M(CharSequence text, CharSequence other, boolean ignoreCase, int mask, Object unused) {
        return StringsKt.contains(text, other, (mask & 2) != 0 ? false : ignoreCase);
    }

    public static CharSequence N0(CharSequence text) {
        return StringsKt.trim(text);
    }

    public static char Q0(CharSequence text) {
        return StringsKt.first(text);
    }

    public static Character R0(CharSequence text) {
        return StringsKt.firstOrNull(text);
    }

    public static int X(CharSequence text, String string, int startIndex, boolean ignoreCase, int mask, Object unused) {
        return StringsKt.indexOf(text, string, (mask & 2) != 0 ? 0 : startIndex, (mask & 4) != 0 ? false : ignoreCase);
    }

    public static Integer j(String text) {
        return StringsKt.toIntOrNull(text);
    }

    public static String m0(String text, CharSequence suffix) {
        return StringsKt.removeSuffix(text, suffix);
    }

    public static boolean r(String text, String suffix, boolean ignoreCase, int mask, Object unused) {
        return StringsKt.endsWith(text, suffix, (mask & 2) != 0 ? false : ignoreCase);
    }

    public static boolean u(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    public static List<String> v0(CharSequence text, String[] delimiters, boolean ignoreCase, int limit, int mask, Object unused) {
        return StringsKt.split(text, delimiters, (mask & 2) != 0 ? false : ignoreCase, (mask & 4) != 0 ? 0 : limit);
    }
}
