/*
 * Resolves the language code the app should use. It reads the stored setting from SPUtils under
 * CONFIG_APP_LANGUAGE. A stored "1" is replaced by a code taken from the default Locale, and
 * "zh-TW" is rewritten to "zh-HK". A missing or empty value falls back to the system language from
 * LanguageUtils. The result is returned only if it appears in the supported list, and "en" is
 * returned otherwise. The single INSTANCE holds no state of its own, so each call reads the
 * setting again.
 */
package util;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.LanguageUtils;

import java.util.List;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class AppLanguage {
    public static final AppLanguage INSTANCE = new AppLanguage();
    /**
     * Entries are matched exactly against a stored or system language code.
     */
    private static final List<String> SUPPORTED_LANGUAGES =
            CollectionsKt.listOf(
                    new String[]{
                    "af", "ja", "sq", "kn", "am", "kk", "ar", "km", "hy", "ko", "az",
                    "ky", "eu", "lo", "be", "lv", "bn", "lt", "bs", "mk", "bg", "ms", "my", "ml",
                    "ca", "mr", "zh", "mn", "zh-CN", "ne", "zh-HK", "no", "zh-TW", "pl", "hr", "pt",
                    "cs", "pt-BR", "da", "pt-PT", "nl", "pa", "en", "ro", "en-AU", "ru", "en-GB",
                    "sr", "et", "si", "fa", "sk", "fi", "sl", "fil", "es", "fr", "es-419", "fr-CA",
                    "sw", "gl", "sv", "ka", "ta", "de", "te", "el", "th", "gu", "tr", "iw", "uk",
                    "hi", "ur", "hu", "uz", "is", "vi", "id", "zu", "it"});

    private AppLanguage() {}

    public final String getAppLanguage() {
        String language = SPUtils.getInstance().getString("CONFIG_APP_LANGUAGE", null);
        if (language != null) {
            // Each case re-checks with equals because different strings can share a hash code; any
            // value not matched by a case passes through unchanged.
            switch (language.hashCode()) {
                case 49:
                    // "1" means follow the system locale
                    if (language.equals("1")) {
                        // A Traditional Chinese default locale gives "zh-HK", Simplified or
                        // generic Chinese gives "zh", and any other gives only the bare language
                        // code, so a default of en_GB yields "en", not "en-GB".
                        language =
                                Intrinsics.areEqual(Locale.getDefault(), Locale.TRADITIONAL_CHINESE)
                                        ? "zh-HK"
                                        : (Intrinsics.areEqual(
                                                                Locale.getDefault(),
                                                                Locale.SIMPLIFIED_CHINESE)
                                                        || Intrinsics.areEqual(
                                                                Locale.getDefault(), Locale.CHINESE))
                                                ? "zh"
                                                : Locale.getDefault().getLanguage();
                    }
                    break;
                case 115813378:
                    if (language.equals("zh-HK")) {
                        language = "zh-HK";
                    }
                    break;
                case 115813762:
                    if (language.equals("zh-TW")) {
                        // Taiwan and Hong Kong are both served by "zh-HK", so "zh-TW" is never
                        // returned even though it is in the supported list.
                        language = "zh-HK";
                    }
                    break;
                case 3886:
                    if (language.equals("zh")) {
                        language = "zh";
                    }
                    break;
            }
        }
        // An empty or missing setting falls back to the language of the locale obtained through
        // LanguageUtils.getSystemLanguage().
        if (language == null || language.length() == 0) {
            // Only the language part of the system locale is used, so regional entries such as
            // "pt-BR" are reachable only when that exact string is stored.
            language = LanguageUtils.getSystemLanguage().getLanguage();
        }
        // The match is exact and case-sensitive. For example, a stored "pt-BR" is returned as is,
        // while "zh-SG" or "PT" falls through to "en".
        if (SUPPORTED_LANGUAGES.contains(language)) {
            Intrinsics.checkNotNullExpressionValue(language, "language");
            return language;
        }
        return "en";
    }
}
