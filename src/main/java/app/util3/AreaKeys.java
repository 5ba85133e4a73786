package app.util3;

import app.locale.LocaleStrings;

import app.util.collections.o_2;

import com.tencent.mmkv.MMKV;

public final class AreaKeys {
    public static final AreaKeys instance = new AreaKeys();

    private AreaKeys() {}

    private static String defaultLang = LocaleStrings.English.getCode();

    /**
     * Both simplified ("cn") and traditional ("zh-hant") count as Chinese.
     */
    public static final boolean isChinese() {
        String lang = AreaKeys.instance.getLanguage();
        return o_2.a( lang, LocaleStrings.SimplifiedChinese.getCode())
                || o_2.a(lang, LocaleStrings.TraditionalChinese.getCode());
    }

    public static final boolean isTurkish() {
        String lang = AreaKeys.instance.getLanguage();
        return o_2.a(lang, LocaleStrings.Turkish.getCode());
    }


    public final String getLanguage() {
        // The value is read from MMKV id "IMSDK", key "lang", and defaults to English "en".
        String lang = MMKV.w("IMSDK", 1)
                .h("lang", defaultLang);
        // A stored "in" is returned as "id", so comparing the result with
        // LocaleStrings.Indonesia.getCode() never matches.
        if (o_2.a(lang, "in")) {
            return "id";
        }
        o_2.e(lang, "lang");
        return lang;
    }

    public final void setLanguage(String lang) {
        o_2.f(lang, "lang");
        MMKV.w("IMSDK", 1)
                .n("lang", lang);
    }


}
