package app.util;

import android.text.TextUtils;

import kotlin.text.StringsKt;

public final class TextMasker {

    public static final TextMasker instance = new TextMasker();

    private TextMasker() {
    }

    /**
     * Gives the same mask as PhoneMasker.maskPhone, but returns null for empty input.
     */
    public final String maskMiddle(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return null;
        }

        int hideCount = 4;
        int hideStart = 3;
        int count = Math.max(0, Math.min(phone.length() - hideStart, hideCount));
        String stars = "";

        for (int index = 0; index < count; ++index) {
            stars = stars + "*";
        }

        // This throws for input shorter than 3 characters.
        return StringsKt.replaceRange(phone, 3, count + hideStart, stars).toString();
    }
}
