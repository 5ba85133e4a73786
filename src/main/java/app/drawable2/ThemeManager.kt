package app.drawable2

import android.graphics.drawable.Drawable

/**
 * The chat screens' skin. No skin ships with the app, so each skin drawable is null and the views
 * fall back to their built-in resources.
 */
class ThemeManager private constructor() {

    val theme = Theme()

    class Theme {
        val loadingSelfDrawable: Drawable? = null

        val loadingOtherDrawable: Drawable? = null

        val loadingDefaultDrawable: Drawable? = null

        val readedSelfDrawable: Drawable? = null

        val readedSelfGroupDrawable: Drawable? = null

        val readedSelfConversationDrawable: Drawable? = null

        val sentDrawable: Drawable? = null

        val sentGroupDrawable: Drawable? = null

        val sentConversationDrawable: Drawable? = null

        val sendingDrawable: Drawable? = null

        val sendingGroupDrawable: Drawable? = null

        val sendingConversationDrawable: Drawable? = null

        /** The confirm popup's checkbox; null keeps the layout's own button. */
        val checkDrawable: Drawable? = null

        val titleColor: Int = 0xFF0D1324.toInt()

        val contentColor: Int = 0xFF666666.toInt()

        val cancelColor: Int = 0xFF999999.toInt()

        val confirmColor: Int = 0xFF2F7BF6.toInt()

        val dividerColor: Int = 0xFFEEEEEE.toInt()

        /** The unread-mark pill's icons; null keeps the built-in icons. */
        val historyDrawable: Drawable? = null

        val newDrawable: Drawable? = null

        /** The unread-mark pill's text, fill and stroke colours. */
        val textColor: Int = 0xFF2F7BF6.toInt()

        val startColor: Int = 0xFFFFFFFF.toInt()

        val endColor: Int = 0xFFEEEEEE.toInt()

        /** A mention's colour in my own messages and in others', and my own messages' text around it. */
        val selfUidColor: Int = 0xFF2F7BF6.toInt()

        val uidColor: Int = 0xFF2F7BF6.toInt()

        val selfTextColor: Int = 0xFF0D1324.toInt()
    }

    companion object {
        private val shared: ThemeManager by lazy { ThemeManager() }

        @JvmStatic
        fun getInstance(): ThemeManager = shared
    }
}
