package app.drawable2

import android.graphics.drawable.Drawable

/**
 * The chat screens' skin. No skin ships with the app, so each skin drawable is null and the views
 * fall back to their built-in resources.
 */
class ThemeManager private constructor() {

    private val theme = Theme()

    fun getTheme(): Theme = theme

    class Theme {
        fun loadingSelfDrawable(): Drawable? = null

        fun loadingOtherDrawable(): Drawable? = null

        fun loadingDefaultDrawable(): Drawable? = null

        fun readedSelfDrawable(): Drawable? = null

        fun readedSelfGroupDrawable(): Drawable? = null

        fun readedSelfConversationDrawable(): Drawable? = null

        fun sentDrawable(): Drawable? = null

        fun sentGroupDrawable(): Drawable? = null

        fun sentConversationDrawable(): Drawable? = null

        fun sendingDrawable(): Drawable? = null

        fun sendingGroupDrawable(): Drawable? = null

        fun sendingConversationDrawable(): Drawable? = null
    }

    companion object {
        @JvmStatic
        val current: ThemeManager by lazy { ThemeManager() }
    }
}
