package language

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.language.LocaleManager
import app.util.LanguageConfig

/**
 * Applies the app's language setting (LanguageConfig) to every activity as it is created, so each
 * screen shows the chosen language rather than the system's.
 */
class LanguageInitializer private constructor() : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        val locale = LocaleManager.INSTANCE.getLocale(LanguageConfig.Companion.getInstance().resolveLanguage())
        val configuration = activity.resources.configuration
        configuration.setLocale(locale)
        @Suppress("DEPRECATION")
        activity.resources.updateConfiguration(configuration, activity.resources.displayMetrics)
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}

    companion object {
        fun attach(application: Application) {
            application.registerActivityLifecycleCallbacks(LanguageInitializer())
        }
    }
}
