// Stand-in for kotlin.text.StringsKt under an invented name (first); hands on to it.
package app.text;

import kotlin.text.StringsKt;

public final class CharUtils {
    private CharUtils() {
    }

    public static char first(CharSequence text) {
        return StringsKt.first(text);
    }
}
