// Stand-in for kotlin.text.CharsKt under a renamed name (d = titlecase(char, Locale)); hands on to it.
package is;

import java.util.Locale;

import kotlin.text.CharsKt;

public final class a_2 {
    private a_2() {
    }

    public static String d(char c, Locale locale) {
        return CharsKt.titlecase(c, locale);
    }
}
