/*
 * Registered once through Companion.attach, an instance looks up the locale for the resolved
 * language setting each time an activity is created. It writes that locale into the activity's
 * resource configuration. The other lifecycle callbacks do nothing.
 */
package language;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import app.language.LocaleManager;
import app.util.LanguageConfig;

import java.util.Locale;

/**
 * Applies the app's language setting (LanguageConfig) to every activity as it is created, so each
 * screen shows the chosen language rather than the system's.
 */
public final class LanguageInitializer implements Application.ActivityLifecycleCallbacks {
    public static final Companion Companion = new Companion();

    /**
     * Private, so instances come only from Companion.attach.
     */
    private LanguageInitializer() {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // The setting is looked up anew on every creation rather than cached in this class.
        Locale locale = LocaleManager.INSTANCE.getLocale(LanguageConfig.Companion.getInstance().resolveLanguage());
        Resources resources = activity.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        // Pushes the changed configuration, with the current display metrics, back into the
        // activity's resources so strings loaded afterwards use the chosen locale.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Only activities created after this call are covered, so it must run before the first
         * activity is created.
         */
        public final void attach(Application application) {
            application.registerActivityLifecycleCallbacks(new LanguageInitializer());
        }
    }
}
