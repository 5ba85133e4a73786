package app.drawable2

import android.graphics.drawable.Drawable
import app.chat.res.R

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

        /** The text of tip rows in the chat (e.g. a taken red packet). */
        val tipTextColor: Int = 0xFF999999.toInt()

        /** The conversation list: background, row background, and row dividers (null: built-in). */
        val conversationListBgColor: Int = 0xFFFFFFFF.toInt()

        val conversationItemBgColor: Int = 0xFFFFFFFF.toInt()

        val conversationItemBg: Drawable? = null

        val topConversationItemBg: Drawable? = null

        val conversationDivider: Drawable? = null

        val topConversationDivider: Drawable? = null

        /** The row's swipe menu (top, mute, delete): icons are the built-in drawables. */
        val topMenuIcon: Int = R.drawable.ic_top

        val untopMenuIcon: Int = R.drawable.ic_untop

        val muteMenuIcon: Int = R.drawable.ic_mute

        val unmuteMenuIcon: Int = R.drawable.ic_unmute

        val deleteMenuIcon: Int = R.drawable.ic_delete

        val topMenuBgColor: Int = 0xFF2F7BF6.toInt()

        val muteMenuBgColor: Int = 0xFFFF9500.toInt()

        val deleteMenuBgColor: Int = 0xFFFF3B30.toInt()

        val topMenuTextColor: Int = 0xFFFFFFFF.toInt()

        val muteMenuTextColor: Int = 0xFFFFFFFF.toInt()

        val deleteMenuTextColor: Int = 0xFFFFFFFF.toInt()
    }

    companion object {
        private val shared: ThemeManager by lazy { ThemeManager() }

        @JvmStatic
        fun getInstance(): ThemeManager = shared
    }
}
