package app.language

import androidx.appcompat.app.AppCompatDelegate

/** The app's language and display settings. */
class LanguageManager private constructor() {

    /** The night mode the app runs in, as AppCompatDelegate.MODE_NIGHT_* (2 = dark). */
    fun getDarkModeStyle(): Int = AppCompatDelegate.getDefaultNightMode()

    companion object {
        private val INSTANCE by lazy { LanguageManager() }

        fun getInstance(): LanguageManager = INSTANCE
    }
}
