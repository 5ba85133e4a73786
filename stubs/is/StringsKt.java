// Stand-in for kotlin.text.StringsKt with its renamed members K (contains) and X (indexOf$default); hands on to it.
package is;

public final class StringsKt {
    private StringsKt() {
    }

    public static boolean K(CharSequence text, CharSequence other, boolean ignoreCase) {
        return kotlin.text.StringsKt.contains(text, other, ignoreCase);
    }

    public static int X(CharSequence text, String string, int startIndex, boolean ignoreCase, int mask, Object unused) {
        return kotlin.text.StringsKt.indexOf(text, string, (mask & 2) != 0 ? 0 : startIndex, (mask & 4) != 0 ? false : ignoreCase);
    }
}
