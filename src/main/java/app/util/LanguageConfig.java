/*
 * Lazily created singleton, reached through Companion.getInstance, that works out which language
 * code the app should use. The stored setting defaults to "1", meaning follow the system.
 * resolveLanguage turns "1" into the system's language code when the app supports it and the
 * locale is not Traditional Chinese, Taiwan or Hong Kong. In every other "1" case it gives "en",
 * and any other stored value is returned unchanged. setLanguage delegates to LanguageHelper.
 */
package app.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import app.language.LocaleManager;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * <pre class="prettyprint"><b>语言配置</b>
 */
public final class LanguageConfig {

    public static final LanguageConfig.Companion Companion = new LanguageConfig.Companion((DefaultConstructorMarker) null);
    /**
     * SYNCHRONIZED mode makes the factory run at most once, even when several threads ask for the
     * instance at the same time.
     */
    private static final Lazy<LanguageConfig> instanceLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, LanguageConfigFactory.INSTANCE);
    private static final String auditStatusKey;

    static {
        // The key includes the app version name, so each installed version reads and writes its
        // own entry.
        auditStatusKey = "CONFIG_AUDIT_STATUS_" + com.blankj.utilcode.util.AppUtils.getAppVersionName();
    }

    private LanguageConfig() {
    }

    /**
     * Public entry for LanguageConfigFactory, which cannot reach the private constructor. The
     * marker argument is ignored.
     */
    public LanguageConfig(DefaultConstructorMarker marker) {
        this();
    }

    public static final Lazy getInstanceLazy() {
        return instanceLazy;
    }

    public final String getSavedLanguage() {
        String saved = com.blankj.utilcode.util.SPUtils.getInstance().getString("CONFIG_APP_LANGUAGE", null);
        // A missing value resolves to "1", so a fresh install follows the system locale.
        return saved == null ? "1" : saved;
    }

    public final void setLanguage(String languageId) {
        LanguageHelper.INSTANCE.setAppLanguage(languageId);
    }

    public final String resolveLanguage() {
        String lang = getSavedLanguage();
        // "1" means the language follows the system locale
        if (Intrinsics.areEqual(lang, "1")) {
            Locale systemLocale = com.blankj.utilcode.util.LanguageUtils.getSystemLanguage();
            Iterable languages = LocaleManager.INSTANCE.getLocales();
            // collectionSizeOrDefault sizes the list to the source's size when it is a Collection,
            // and to 10 otherwise.
            Collection lists = new ArrayList(CollectionsKt.collectionSizeOrDefault(languages, 10));
            Iterator languageIterator = languages.iterator();
            while (languageIterator.hasNext()) {
                lists.add(((Locale) languageIterator.next()).getLanguage());
            }

            List supportedLanguages = (List) lists;
            // Only the language part is compared. zh-TW therefore passes this check whenever any
            // supported locale uses "zh", and it is then handled by the region checks below.
            if (supportedLanguages.contains(systemLocale.getLanguage())) {
                // langId first holds the script and is later reused for the country.
                String langId = systemLocale.getScript();
                Locale rootLocale = Locale.ROOT;

                String locale;
                boolean shouldLocale;
                decide:
                {
                    checkHongKong:
                    {
                        String lowcase;
                        boolean isEqual;
                        checkScriptAndTaiwan:
                        {
                            // Lowercasing with Locale.ROOT keeps the comparisons independent of
                            // the device's locale rules.
                            lowcase = langId.toLowerCase(rootLocale);
                            if (!Intrinsics.areEqual(lowcase, "hant")) {
                                langId = systemLocale.getCountry();
                                lowcase = langId.toLowerCase(rootLocale);
                                if (!Intrinsics.areEqual(lowcase, "tw")) {
                                    // True only when the script is not hant and the country is not
                                    // tw. This is the only path that goes on to the Hong Kong
                                    // check.
                                    isEqual = true;
                                    break checkScriptAndTaiwan;
                                }
                            }

                            isEqual = false;
                        }

                        if (!isEqual) {
                            break checkHongKong;
                        }

                        langId = systemLocale.getCountry();
                        locale = langId.toLowerCase(rootLocale);
                        // Example: zh-Hans-CN reaches this point with country "cn" and returns
                        // "zh". zh-Hant-HK has already failed the script check, and zh-HK fails
                        // here, so both fall through to "en".
                        if (!Intrinsics.areEqual(locale, "hk")) {
                            shouldLocale = true;
                            break decide;
                        }
                    }

                    shouldLocale = false;
                }

                if (shouldLocale) {
                    locale = systemLocale.getLanguage();
                    return locale;
                }

                // A supported language in a Traditional Chinese, Taiwan or Hong Kong locale
                // resolves to "en".
                lang = "en";
            } else {
                // A system language with no supported locale also resolves to "en".
                lang = "en";
            }
        }

        return lang;
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * The first call runs LanguageConfigFactory, and later calls return that same object.
         */
        public final LanguageConfig getInstance() {
            return (LanguageConfig) LanguageConfig.getInstanceLazy().getValue();
        }
    }
}
