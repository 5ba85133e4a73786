// Stand-in for kotlin.text.StringsKt under an invented name (isNotBlank); hands on to it.
package text;

import kotlin.text.StringsKt;

public final class CharUtils {
    private CharUtils() {
    }

    public static boolean hasText(CharSequence text) {
        return !StringsKt.isBlank(text);
    }
}
