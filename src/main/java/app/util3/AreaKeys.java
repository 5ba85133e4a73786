/*
 * Language-code helpers that pass the key "lang" to MMKV handles obtained for "IMSDK". getLanguage
 * turns the stored "in" into "id", and isChinese and isTurkish compare its result against
 * LocaleStrings codes.
 */
package app.util3;

import app.locale.LocaleStrings;

import kotlin.jvm.internal.Intrinsics;

import com.tencent.mmkv.MMKV;

public final class AreaKeys {
    public static final AreaKeys instance = new AreaKeys();

    private AreaKeys() {}

    /**
     * English is passed as the fallback value whenever the language is read.
     */
    private static String defaultLang = LocaleStrings.English.getCode();

    public static final boolean isChinese() {
        String lang = AreaKeys.instance.getLanguage();
        // Both the simplified ("cn") and traditional ("zh-hant") codes count as Chinese.
        return Intrinsics.areEqual( lang, LocaleStrings.SimplifiedChinese.getCode())
                || Intrinsics.areEqual(lang, LocaleStrings.TraditionalChinese.getCode());
    }

    public static final boolean isTurkish() {
        String lang = AreaKeys.instance.getLanguage();
        return Intrinsics.areEqual(lang, LocaleStrings.Turkish.getCode());
    }


    public final String getLanguage() {
        String lang = MMKV.w("IMSDK", 1)
                .h("lang", defaultLang);
        // The Indonesian constant is stored as "in" but returned as "id".
        if (Intrinsics.areEqual(lang, "in")) {
            return "id";
        }
        Intrinsics.checkNotNullExpressionValue(lang, "lang");
        return lang;
    }

    public final void setLanguage(String lang) {
        Intrinsics.checkNotNullParameter(lang, "lang");
        MMKV.w("IMSDK", 1)
                .n("lang", lang);
    }


}
