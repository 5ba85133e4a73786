/*
 * Gives the chat and conversation-list views one shared set of look values. getInstance builds a
 * single ThemeManager on first use, and that manager builds one Theme. Every Theme member is a
 * read-only val with a fixed value: colours packed as ARGB ints, optional drawables, resource ids
 * for built-in icons, and Lottie asset paths. Nothing can change these values after construction.
 * So no call order matters: every reader that goes through getInstance sees the same Theme with
 * the same values.
 */
package app.drawable2

import android.graphics.drawable.Drawable
import app.chat.res.R

/**
 * The chat screens' skin. No skin ships with the app, so each skin drawable is null and the views
 * fall back to their built-in resources.
 */
class ThemeManager private constructor() {

    /**
     * Built once per manager. Because the constructor is private and the companion hands out only
     * one manager, every caller of getInstance().theme reads this same Theme object.
     */
    val theme = Theme()

    /**
     * Its constructor is public, but every member has a constant value. Any other Theme() would
     * hold exactly the same values as this one.
     */
    class Theme {
        // The loading indicator has one drawable each for own messages, others' messages and a
        // default. All three are null, so the cells show their own indicator.
        val loadingSelfDrawable: Drawable? = null

        val loadingOtherDrawable: Drawable? = null

        val loadingDefaultDrawable: Drawable? = null

        // The read, sent and sending markers each come in three variants: one-to-one, group and
        // conversation. All nine are null.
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

        // A hex literal above Int.MAX_VALUE is a Long in Kotlin, so toInt() keeps its low 32 bits
        // as a signed ARGB Int. For example, 0xFFFFFFFF is 4294967295 as a Long and becomes -1,
        // which Android reads as opaque white.
        val groupMessageTextColor: Int = 0xFF0D1324.toInt()

        // Each blue-accent colour is its own 0xFF2F7BF6 literal, not a shared constant. Changing
        // the accent means editing every such val, and any val left out keeps the old blue.
        val atTextColor: Int = 0xFF2F7BF6.toInt()

        val groupAtTextColor: Int = 0xFF2F7BF6.toInt()

        val quoteNameColor: Int = 0xFF999999.toInt()

        val groupQuoteNameColor: Int = 0xFF999999.toInt()

        val centerTextColor: Int = 0xFF999999.toInt()

        val highlightColor: Int = 0xFF2F7BF6.toInt()

        val primaryColor: Int = 0xFF2F7BF6.toInt()

        // As in the example above, 0xFFFFFFFF.toInt() is -1.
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

        // 0x66000000 already fits in an Int, so it needs no toInt(). Its alpha byte is 0x66, which
        // is 102 of 255, so this is black at about 40% opacity.
        val videoBottomBgColor: Int = 0x66000000

        val videoNameTextColor: Int = 0xFFFFFFFF.toInt()

        /** The highlight flashed over a message that is jumped to. */
        val maskColor: Int = 0x332F7BF6

        // The mask colours use alpha 0x33 (51 of 255, about 20%) over the same RGB as the
        // 0xFF2F7BF6 accent. They fit in an Int, so they need no toInt() either.
        val groupMaskColor: Int = 0x332F7BF6

        val itemMaskColor: Int = 0x332F7BF6

        val maskForegroundColor: Int = 0x332F7BF6

        // The page background, avatar, default icon, download/stop icons, button background,
        // progress drawables, translate toggles, video icons and multi-select checkbox are all
        // null here.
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

        // These are a separate title, content, cancel, confirm and divider palette. Their values
        // match the defaultTitleColor and defaultContentColor pair and the accent, but each is its
        // own literal.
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

        // The plain row background and the row drawables below are set separately.
        // conversationItemBg and topConversationItemBg are null while the colour stays white.
        val conversationItemBgColor: Int = 0xFFFFFFFF.toInt()

        val conversationItemBg: Drawable? = null

        val topConversationItemBg: Drawable? = null

        val conversationDivider: Drawable? = null

        val topConversationDivider: Drawable? = null

        /** The row's swipe menu (top, mute, delete): icons are the built-in drawables. */
        val topMenuIcon: Int = R.drawable.ic_top

        // These are resource ids from app.chat.res.R, not drawables. A reader must resolve them
        // through Resources before drawing them.
        val untopMenuIcon: Int = R.drawable.ic_untop

        val muteMenuIcon: Int = R.drawable.ic_mute

        val unmuteMenuIcon: Int = R.drawable.ic_unmute

        val deleteMenuIcon: Int = R.drawable.ic_delete

        // The three actions have three different background colours: accent blue, orange and red.
        // The text on all three is opaque white, as set below.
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

        // ---- Members the chat cells read (no skin ships: colours are the defaults above, drawables
        // null so views keep their own, icons the built-in drawables). ----

        /** Colours of the chat cells' parts (the skin's defaults, as above). */
        val actionColor: Int = 0xFF2F7BF6.toInt()
        // Many values in this block repeat colours above under other names, for example atColor
        // equals atTextColor. They are independent vals, so a change to one does not reach the
        // other.
        val atColor: Int = 0xFF2F7BF6.toInt()
        // Unlike the other at colours, the mention background is the opaque dark text colour, not
        // the accent.
        val atBgColor: Int = 0xFF0D1324.toInt()
        val avatarStrokeColor: Int = 0xFFEEEEEE.toInt()
        val bodyTextColor: Int = 0xFF0D1324.toInt()
        val bodyTimeColor: Int = 0xFF999999.toInt()
        val bubbleColor: Int = 0xFFFFFFFF.toInt()
        val bubbleBorderColor: Int = 0xFFEEEEEE.toInt()
        val bubbleFillColor: Int = 0xFFFFFFFF.toInt()
        val bubbleStrokeColor: Int = 0xFFEEEEEE.toInt()
        val cardAvatarStrokeColor: Int = 0xFFEEEEEE.toInt()
        val cardBackFill: Int = 0xFFFFFFFF.toInt()
        val cardBackStroke: Int = 0xFFEEEEEE.toInt()
        val cardLabelTextColor: Int = 0xFF999999.toInt()
        val cardLineColor: Int = 0xFFEEEEEE.toInt()
        val cardNameTextColor: Int = 0xFF0D1324.toInt()
        val cellBackgroundColor: Int = 0xFFFFFFFF.toInt()
        val color: Int = 0xFF0D1324.toInt()
        val contentTextColor: Int = 0xFF0D1324.toInt()
        val countTextColor: Int = 0xFF999999.toInt()
        val deletedUserNameColor: Int = 0xFF999999.toInt()
        val descriptionColor: Int = 0xFF666666.toInt()
        val fileBubbleColor: Int = 0xFFFFFFFF.toInt()
        val gradientStart: Int = 0xFFFFFFFF.toInt()
        val gradientEnd: Int = 0xFFEEEEEE.toInt()
        val groupMessageBackgroundColor: Int = 0xFFFFFFFF.toInt()
        val groupMessageBorderColor: Int = 0xFFEEEEEE.toInt()
        val groupTimeColor: Int = 0xFF999999.toInt()
        val headerBackgroundColor: Int = 0xFFF5F5F5.toInt()
        val headerTextColor: Int = 0xFF999999.toInt()
        val innerColor: Int = 0xFFEEEEEE.toInt()
        val outerColor: Int = 0xFFFFFFFF.toInt()
        // The left and right bubble sets hold identical values. Own and others' bubbles only look
        // different if one side's vals are edited.
        val leftBubbleColor: Int = 0xFFFFFFFF.toInt()
        val leftBorderColor: Int = 0xFFEEEEEE.toInt()
        val leftLineColor: Int = 0xFFEEEEEE.toInt()
        val leftTextColor: Int = 0xFF0D1324.toInt()
        val leftTimeColor: Int = 0xFF999999.toInt()
        val rightBubbleColor: Int = 0xFFFFFFFF.toInt()
        val rightBorderColor: Int = 0xFFEEEEEE.toInt()
        val rightLineColor: Int = 0xFFEEEEEE.toInt()
        val rightTextColor: Int = 0xFF0D1324.toInt()
        val rightTimeColor: Int = 0xFF999999.toInt()
        val messageBackgroundColor: Int = 0xFFFFFFFF.toInt()
        val messageBorderColor: Int = 0xFFEEEEEE.toInt()
        val messageTimeColor: Int = 0xFF999999.toInt()
        val messageTimeTextColor: Int = 0xFF999999.toInt()
        val nameColor: Int = 0xFF999999.toInt()
        val nameTextColorAlt: Int = 0xFF0D1324.toInt()
        val namesTextColor: Int = 0xFF666666.toInt()
        val nicknameColor: Int = 0xFF999999.toInt()
        val selfAtColor: Int = 0xFF2F7BF6.toInt()
        val otherAtColor: Int = 0xFF2F7BF6.toInt()
        val selfBubbleBackground: Int = 0xFFFFFFFF.toInt()
        val otherBubbleBackground: Int = 0xFFFFFFFF.toInt()
        val selfBubbleStroke: Int = 0xFFEEEEEE.toInt()
        val otherBubbleStroke: Int = 0xFFEEEEEE.toInt()
        // These gradients run from light grey to the divider grey, the same pair for own and
        // others' cells.
        val selfGradientStart: Int = 0xFFF5F5F5.toInt()
        val selfGradientEnd: Int = 0xFFEEEEEE.toInt()
        val otherGradientStart: Int = 0xFFF5F5F5.toInt()
        val otherGradientEnd: Int = 0xFFEEEEEE.toInt()
        val otherTextColor: Int = 0xFF0D1324.toInt()
        val selfTimeColor: Int = 0xFF999999.toInt()
        val otherTimeColor: Int = 0xFF999999.toInt()
        val planColor: Int = 0xFF0D1324.toInt()
        val primaryTextColor: Int = 0xFF0D1324.toInt()
        val secondaryTextColor: Int = 0xFF999999.toInt()
        val secondaryColor: Int = 0xFFFFFFFF.toInt()
        val subTextColor: Int = 0xFF999999.toInt()
        val subtitleColor: Int = 0xFF999999.toInt()
        val quoteBubbleColor: Int = 0xFFF5F5F5.toInt()
        val quoteBubbleStrokeColor: Int = 0xFFEEEEEE.toInt()
        val quoteStartColor: Int = 0xFFF5F5F5.toInt()
        val quoteEndColor: Int = 0xFFEEEEEE.toInt()
        val quoteTextColor: Int = 0xFF666666.toInt()
        val quoteNameHighlight: Int = 0xFF999999.toInt()
        val quoteNameNormal: Int = 0xFF999999.toInt()
        val quoteContentHighlight: Int = 0xFF666666.toInt()
        val quoteContentNormal: Int = 0xFF666666.toInt()
        val retryBackgroundColor: Int = 0xFFEEEEEE.toInt()
        val retryTextColor: Int = 0xFF2F7BF6.toInt()
        val sendTimeTextColor: Int = 0xFF999999.toInt()
        val sizeTextColor: Int = 0xFFFFFFFF.toInt()
        val selectedTextColor: Int = 0xFF0D1324.toInt()
        val timeColor: Int = 0xFF999999.toInt()
        val timeTextColor: Int = 0xFF999999.toInt()
        val centerMessageTextColor: Int = 0xFF999999.toInt()
        val primaryBorderColor: Int = 0xFFFFFFFF.toInt()
        val secondaryBorderColor: Int = 0xFFEEEEEE.toInt()
        val receivedVoiceTextColor: Int = 0xFF0D1324.toInt()
        val receivedVoiceBackgroundColor: Int = 0xFFFFFFFF.toInt()
        // The voice progress rim is the divider grey and the bar is the accent, for both own and
        // others' messages.
        val selfProgressRimColor: Int = 0xFFEEEEEE.toInt()
        val selfProgressBarColor: Int = 0xFF2F7BF6.toInt()
        val otherProgressRimColor: Int = 0xFFEEEEEE.toInt()
        val otherProgressBarColor: Int = 0xFF2F7BF6.toInt()

        /** The highlight a cell flashes when it is jumped to or selected (as maskColor). */
        val checkedColor: Int = 0x332F7BF6
        // Checked and unchecked carry the same translucent accent, so the two states do not differ
        // in colour.
        val uncheckedColor: Int = 0x332F7BF6
        val maskBackground: Int = 0x332F7BF6
        val selectedMaskBackground: Int = 0x332F7BF6
        val selectHintDuration: Int = 0x332F7BF6
        val momentCellConfig: Int = 0x332F7BF6
        val chatStyle: Int = 0x332F7BF6

        /** Skin drawables: null, the views keep their own. */
        val alternateIcon: Drawable? = null
        // Each of these is null, so every reader has to null-check and fall back to its own
        // resource.
        val backgroundDrawable: Drawable? = null
        val cardIconDrawable: Drawable? = null
        val defaultImage: Drawable? = null
        val downloadIcon: Drawable? = null
        val leftIcon: Drawable? = null
        val momentIcon: Drawable? = null
        val placeholderDrawable: Drawable? = null
        val playIcon: Drawable? = null
        val progressDrawable: Drawable? = null
        val selectedProgressDrawable: Drawable? = null
        val selectedVoiceIcon: Drawable? = null
        val voiceIcon: Drawable? = null
        val topDrawable: Drawable? = null
        val receivedVoiceIcon: Drawable? = null
        val selfDownloadMaskDrawable: Drawable? = null
        val otherDownloadMaskDrawable: Drawable? = null

        /** Menu and state icons: the built-in drawables. */
        val copyIcon: Int = R.drawable.copy_icon
        // These ids resolve through the same R class as the swipe-menu icons above.
        val deleteIcon: Int = R.drawable.delete_icon
        val editIcon: Int = R.drawable.edit_icon
        val forwardIcon: Int = R.drawable.forward_icon
        // The quote action uses the share_icon resource.
        val quoteIcon: Int = R.drawable.share_icon
        val resendIcon: Int = R.drawable.icon_refresh_svg_blue
        val reportIcon: Int = R.drawable.ic_chat_info_more_report_user
        val selectIcon: Int = R.drawable.checkbox_checked_icon
        val translateIcon: Int = R.drawable.ic_translate_result
        val cancelTranslateIcon: Int = R.drawable.ic_translate_original
        // translateOffIcon and cancelTranslateIcon point to the same resource,
        // ic_translate_original.
        val translateOffIcon: Int = R.drawable.ic_translate_original
        val downloadMaskBackgroundRes: Int = R.drawable.default_download_mask

        /** The sending spinner's Lottie animation (an asset path). */
        val loadingAnimation: String = "lottie/wait_loading.json"
        // This path is the same as loadingAnimation. Both spinners load the same file unless one
        // of them is edited.
        val lottieAnimation: String = "lottie/wait_loading.json"
    }

    /**
     * This companion is the only place that constructs a ThemeManager, because the class
     * constructor is private.
     */
    companion object {
        /**
         * Kotlin's default lazy is synchronized, so threads that call getInstance at the same
         * moment for the first time still get a single ThemeManager.
         */
        private val shared: ThemeManager by lazy { ThemeManager() }

        @JvmStatic
        fun getInstance(): ThemeManager = shared
    }
}
