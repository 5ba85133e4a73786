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

        /** The message cells' colours (the skin's defaults) and drawables (null: the layout's own). */
        val messageTextColor: Int = 0xFF0D1324.toInt()

        val groupMessageTextColor: Int = 0xFF0D1324.toInt()

        val atTextColor: Int = 0xFF2F7BF6.toInt()

        val groupAtTextColor: Int = 0xFF2F7BF6.toInt()

        val quoteNameColor: Int = 0xFF999999.toInt()

        val groupQuoteNameColor: Int = 0xFF999999.toInt()

        val centerTextColor: Int = 0xFF999999.toInt()

        val highlightColor: Int = 0xFF2F7BF6.toInt()

        val primaryColor: Int = 0xFF2F7BF6.toInt()

        val backgroundColor: Int = 0xFFFFFFFF.toInt()

        val captionColor: Int = 0xFF999999.toInt()

        val captionTextColor: Int = 0xFF999999.toInt()

        val nameTextColor: Int = 0xFF0D1324.toInt()

        val statusTextColor: Int = 0xFF999999.toInt()

        val defaultTitleColor: Int = 0xFF0D1324.toInt()

        val defaultContentColor: Int = 0xFF666666.toInt()

        val enabledTextColor: Int = 0xFF2F7BF6.toInt()

        val disabledTextColor: Int = 0xFF999999.toInt()

        val divider: Int = 0xFFEEEEEE.toInt()

        val strokeColor: Int = 0xFFEEEEEE.toInt()

        val borderColor: Int = 0xFFEEEEEE.toInt()

        val fillColor: Int = 0xFFFFFFFF.toInt()

        val imageStrokeColor: Int = 0xFFEEEEEE.toInt()

        val imageFillColor: Int = 0xFFF5F5F5.toInt()

        val playingTextColor: Int = 0xFF0D1324.toInt()

        val normalTextColor: Int = 0xFF0D1324.toInt()

        val translateBackgroundColor: Int = 0xFFF5F5F5.toInt()

        val translateTipsColor: Int = 0xFF999999.toInt()

        val translateLineColor: Int = 0xFFEEEEEE.toInt()

        val translateTextColor: Int = 0xFF0D1324.toInt()

        val translateOriginalTextColor: Int = 0xFF666666.toInt()

        val videoBorderOuterColor: Int = 0xFFEEEEEE.toInt()

        val videoBorderInnerColor: Int = 0xFFFFFFFF.toInt()

        val videoDurationTextColor: Int = 0xFFFFFFFF.toInt()

        val videoBottomBgColor: Int = 0x66000000

        val videoNameTextColor: Int = 0xFFFFFFFF.toInt()

        /** The highlight flashed over a message that is jumped to. */
        val maskColor: Int = 0x332F7BF6

        val groupMaskColor: Int = 0x332F7BF6

        val itemMaskColor: Int = 0x332F7BF6

        val maskForegroundColor: Int = 0x332F7BF6

        val background: Drawable? = null

        val avatarDrawable: Drawable? = null

        val defaultIcon: Drawable? = null

        val downloadingIconDrawable: Drawable? = null

        val stopIconDrawable: Drawable? = null

        val buttonBackgroundDrawable: Drawable? = null

        val playingProgressDrawable: Drawable? = null

        val normalProgressDrawable: Drawable? = null

        val originalTextDrawable: Drawable? = null

        val translateDrawable: Drawable? = null

        val videoStatusIcon: Drawable? = null

        val videoPlayIcon: Drawable? = null

        val multiSelectDrawable: Drawable? = null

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
