/*
 * A process-wide singleton, reached through INSTANCE, that handles language choice. It lists the
 * supported locales, builds the language picker entries with the current choice marked, and maps a
 * language id to a Locale. It also applies a Locale by persisting it, updating the app context,
 * and returning resources for a copied configuration.
 */
package app.language;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import app.contact.Country;

import kotlin.jvm.internal.Intrinsics;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.LanguageUtils;
import com.im.bbc.R;

import java.util.List;
import java.util.Locale;

public final class LocaleManager {
    public static final LocaleManager INSTANCE = new LocaleManager();

    private LocaleManager() {
    }

    /**
     * Two entries, simplified Chinese and then English.
     */
    public final List<Locale> getLocales() {
        return or.o_2.n(
                new Locale[]{
                        Locale.SIMPLIFIED_CHINESE,
                        Locale.ENGLISH,
                }
        );
    }

    /**
     * The last Country argument is true only for the entry whose id equals languageId, so an
     * unknown id leaves every entry unmarked. Display names are read from string resources on each
     * call.
     */
    public final List<Country> getLanguages(String languageId) {
        Intrinsics.checkNotNullParameter(languageId, "languageId");
        return or.o_2.n(
                new Country[]{
                        new Country("1", Utils.getApp().getString(R.string.theme_auto), "AUTO", Intrinsics.areEqual(languageId, "1")),
                        new Country("en", Utils.getApp().getString(R.string.language_english), "US", Intrinsics.areEqual(languageId, "en")),
                        new Country("zh", Utils.getApp().getString(R.string.language_chinese), "CN", Intrinsics.areEqual(languageId, "zh")),
                }
        );
    }

    // Chinese ids map to simplified Chinese; everything else falls back to Locale.US.
    public final Locale getLocale(String languageId) {
        Intrinsics.checkNotNullParameter(languageId, "languageId");

        Locale locale;
        // The hashCode switch only narrows the choice; each case still checks equals, so a
        // different string with a colliding hash falls back to Locale.US. The id "1" used by the
        // automatic entry also ends at Locale.US here.
        switch (languageId.hashCode()) {
            case 3179:
                locale = languageId.equals("cn") ? Locale.SIMPLIFIED_CHINESE : Locale.US;
                break;
            case 3241:
                locale = languageId.equals("en") ? Locale.US : Locale.US;
                break;
            case 3886:
                locale = languageId.equals("zh") ? Locale.SIMPLIFIED_CHINESE : Locale.US;
                break;
            case -372468771:
                locale = languageId.equals("zh-Hans") ? Locale.SIMPLIFIED_CHINESE : Locale.US;
                break;
            default:
                locale = Locale.US;
        }

        return locale;
    }

    public final Resources applyLocale(Context context, Locale desiredLocale) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(desiredLocale, "desiredLocale");

        // The configuration is copied rather than edited in place, so the context's own
        // configuration keeps its locale.
        Configuration configuration = context.getResources().getConfiguration();
        Intrinsics.checkNotNullExpressionValue(configuration, "context.resources.configuration");

        Configuration localizedConfiguration = new Configuration(configuration);
        localizedConfiguration.setLocale(desiredLocale);

        String spName = "Utils";
        // Stored as language$country, so Locale.US is saved as en$US. The true argument makes
        // SPUtils commit synchronously instead of applying the change in the background.
        SPUtils.getInstance(spName).put("KEY_LOCALE", desiredLocale.getLanguage() + "$" + desiredLocale.getCountry(), true);

        LanguageUtils.updateAppContextLanguage(desiredLocale, value -> ignore(value));

        // Only the returned Resources reflect the new locale; the context passed in is left as it
        // was.
        Context localizedContext = context.createConfigurationContext(localizedConfiguration);

        Intrinsics.checkNotNullExpressionValue(localizedContext, "context.createConfigurationContext(conf)");
        return localizedContext.getResources();
    }

    private static final void ignore(Boolean value) {
    }
}
