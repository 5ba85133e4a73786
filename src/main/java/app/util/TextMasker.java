/*
 * Singleton that masks the middle of a string such as a phone number. It keeps the first three
 * characters and replaces up to four following ones with asterisks, and returns null for null or
 * empty input.
 */
package app.util;

import android.text.TextUtils;

import kotlin.text.StringsKt;

public final class TextMasker {

    public static final TextMasker instance = new TextMasker();

    private TextMasker() {
    }

    public final String maskMiddle(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return null;
        }

        int hideCount = 4;
        int hideStart = Math.min(3, phone.length());
        // Example: "1234567" gives count 4 and the result "123****". "12345" gives count 2 and the
        // result "123**".
        int count = Math.max(0, Math.min(phone.length() - hideStart, hideCount));
        String stars = "";

        for (int index = 0; index < count; ++index) {
            stars = stars + "*";
        }

        // Input shorter than 3 characters is returned unmasked.
        return StringsKt.replaceRange(phone, hideStart, count + hideStart, stars).toString();
    }
}
