/*
 * Stores the user's chosen language code in SPUtils preferences and turns it into the code the app
 * should use. getAppLanguage normalizes the stored value and maps "1" to a code taken from the
 * system locale. When nothing is stored, it derives a code from the system locale. It then
 * replaces "zh-hant" and empty results with "en". isChinese and isTurkish compare against that
 * resolved code, so each call reads the preferences and the system locale again.
 */
package app.util;

import kotlin.jvm.internal.Intrinsics;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.LanguageUtils;
import java.util.List;
import java.util.Locale;

public final class LanguageHelper {
    public static final LanguageHelper INSTANCE = new LanguageHelper();

    private LanguageHelper() {
    }

    /**
     * getAppLanguage only asks this list whether it contains a code. A system language outside
     * these three codes resolves to "en".
     */
    public final List<String> getSupportedLanguages() {
        return or.o_2.n(new String[]{"zh", "en", "cn"});
    }

    public final void setAppLanguage(String languageId) {
        Intrinsics.checkNotNullParameter(languageId, "languageId");
        // Stores the code as given, without checking it against the supported list. getAppLanguage
        // normalizes it on every read.
        SPUtils.getInstance().put("CONFIG_APP_LANGUAGE", languageId);
    }

    public static final String getAppLanguage() {
        // The default is null, so an unset key takes the system-locale path below.
        String cacheLanguage = SPUtils.getInstance().getString("CONFIG_APP_LANGUAGE", null);
        List<String> supportedLanguages = INSTANCE.getSupportedLanguages();
        String language = "id";
        if (cacheLanguage != null) {
            // Normalizes known aliases: "in" becomes "id", "zh" becomes "cn", and "zh-HK" or
            // "zh-TW" become "zh-hant". Any other stored value stays as it is.
            switch (cacheLanguage.hashCode()) {
                case 49:
                    // "1" means: follow the system language
                    if (cacheLanguage.equals("1")) {
                        // Traditional Chinese yields "zh-hant", which the final check turns into
                        // "en". Simplified or plain Chinese yields "cn".
                        if (Intrinsics.areEqual(LanguageUtils.getSystemLanguage(), Locale.TRADITIONAL_CHINESE)) {
                            cacheLanguage = "zh-hant";
                        } else if (Intrinsics.areEqual(LanguageUtils.getSystemLanguage(), Locale.SIMPLIFIED_CHINESE) || Intrinsics.areEqual(LanguageUtils.getSystemLanguage(), Locale.CHINESE)) {
                            cacheLanguage = "cn";
                        } else {
                            // Example: a system language of "en" is kept, while "fr" is not in the
                            // supported list and becomes "en".
                            cacheLanguage = LanguageUtils.getSystemLanguage().getLanguage();
                            if (supportedLanguages.contains(cacheLanguage)) {
                                if (Intrinsics.areEqual(cacheLanguage, "in")) {
                                    cacheLanguage = "id";
                                }
                            } else {
                                cacheLanguage = "en";
                            }
                        }
                    }
                    break;
                case 3365:
                    if (cacheLanguage.equals("in")) {
                        cacheLanguage = "id";
                    }
                    break;
                case 3886:
                    if (cacheLanguage.equals("zh")) {
                        cacheLanguage = "cn";
                    }
                    break;
                case 115813378:
                    if (cacheLanguage.equals("zh-HK")) {
                        cacheLanguage = "zh-hant";
                    }
                    break;
                case 115813762:
                    if (cacheLanguage.equals("zh-TW")) {
                        cacheLanguage = "zh-hant";
                    }
                    break;
                default:
                    break;
            }
        }
        // Nothing stored, or an empty stored string, so the code is derived from the system locale
        // instead.
        if (cacheLanguage == null || cacheLanguage.length() == 0) {
            Locale systemLocale = LanguageUtils.getSystemLanguage();
            String script = systemLocale.getScript();
            Intrinsics.checkNotNullExpressionValue(script, "systemLocale.script");
            String lowerCase = script.toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase(Locale.ROOT)");
            // A traditional script, or a country of TW or HK, each gives "en". The values are
            // lower-cased with Locale.ROOT so the comparison does not depend on the current
            // locale's case rules.
            if (!Intrinsics.areEqual(lowerCase, "hant")) {
                String country = systemLocale.getCountry();
                Intrinsics.checkNotNullExpressionValue(country, "systemLocale.country");
                String lowerCase2 = country.toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(lowerCase2, "this as java.lang.String).toLowerCase(Locale.ROOT)");
                if (!Intrinsics.areEqual(lowerCase2, "tw")) {
                    String country2 = systemLocale.getCountry();
                    Intrinsics.checkNotNullExpressionValue(country2, "systemLocale.country");
                    String lowerCase3 = country2.toLowerCase(Locale.ROOT);
                    Intrinsics.checkNotNullExpressionValue(lowerCase3, "this as java.lang.String).toLowerCase(Locale.ROOT)");
                    if (Intrinsics.areEqual(lowerCase3, "hk")) {
                        language = "en";
                    } else {
                        String systemLanguage = systemLocale.getLanguage();
                        // Example: a system language of "zh" with no traditional script and a
                        // country other than TW or HK gives "cn". "en" is kept, and "de" falls
                        // back to "en".
                        if (supportedLanguages.contains(systemLanguage)) {
                            if (!Intrinsics.areEqual(systemLanguage, "in")) {
                                language = Intrinsics.areEqual(systemLanguage, "zh") ? "cn" : systemLanguage;
                            }
                        } else {
                            language = "en";
                        }
                    }
                } else {
                    language = "en";
                }
            } else {
                language = "en";
            }
        } else if (!Intrinsics.areEqual(cacheLanguage, "zh")) {
            Intrinsics.checkNotNullExpressionValue(cacheLanguage, "{\n                cacheLanguage\n            }");
            language = cacheLanguage;
        } else {
            language = "cn";
        }
        Intrinsics.checkNotNullExpressionValue(language, "language");
        if (!(language.length() > 0)) {
            return "en";
        }
        // "zh-hant" is never returned; it is reported as "en".
        if (Intrinsics.areEqual(language, "zh-hant")) {
            return "en";
        }
        return language;
    }

    /**
     * Each call resolves the language again through getAppLanguage, so a value saved by
     * setAppLanguage shows up on the next call.
     */
    public static final boolean isChinese() {
        String appLanguage = getAppLanguage();
        return Intrinsics.areEqual(appLanguage, "cn") || Intrinsics.areEqual(appLanguage, "zh-hant");
    }

    /**
     * True only when the stored value is exactly "tr", because no system-locale path produces
     * "tr".
     */
    public static final boolean isTurkish() {
        return Intrinsics.areEqual(getAppLanguage(), "tr");
    }
}
