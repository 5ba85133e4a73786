/*
 * Fills a message cell's translation area from a MessageVo. The text is built first in the
 * caller's context: from atItems through getAtContent when atItems is non-null, and from extraText
 * otherwise. loadAtItems is then called, and the views are updated on the main thread. A sortOrder
 * of 1 is shown as a successful translation with the built text, and any other value as a failure.
 */
package app.chat.meeting

import app.res2.getDimensionPixelSize
import android.text.SpannableStringBuilder
import emoji.EmojiManager
import app.chat.MessageVo
import app.chat.res.ColorRes
import app.chat.res.Dimens
import app.chat.res.DrawableIds
import app.chat.res.StringIds
import app.drawable2.ThemeManager
import app.common.ViewUtils
import app.res2.getColor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Must be called from a coroutine. View changes happen only inside the
 * withContext(Dispatchers.Main) block, so the caller may run on a background dispatcher.
 */
internal suspend fun AtMessageCellView.loadTranslateText(messageVo: MessageVo) {
    // @人的内容
    val atItems = messageVo.atItems
    // 翻译后的文本内容
    val extraText = if (atItems == null) {
        val messageBody = messageVo.extraText
        if (messageBody != null) {
            // Only text containing '[' goes through EmojiManager, and the branch's value is
            // whatever replaceEmojis returns. Plain text skips building a SpannableStringBuilder.
            if (messageBody.contains("[")) {
                val partText = SpannableStringBuilder(messageBody)
                val wh = Dimens.emojiSize
                EmojiManager.getInstance().replaceEmojis(
                    partText,
                    getDimensionPixelSize(wh),
                    getDimensionPixelSize(wh),
                    "20dp"
                )
            } else {
                messageBody
            }
        } else {
            ""
        }
    } else {
        getAtContent(messageVo.chatId, atItems, messageVo.isGroup)
    }
    // Called even when atItems is null, and before the switch to the main thread.
    loadAtItems(messageVo.aChatId, atItems)

    withContext(Dispatchers.Main) {
        translateIcon?.let {
            ViewUtils.show(it)
        }
        // 设置背景色
        translateIcon?.setBackgroundColor(ThemeManager.getInstance().theme.backgroundColor)
        translateText?.let {
            ViewUtils.show(it)
        }
        loadingView?.let {
            ViewUtils.hide(it)
        }
        loadingView?.stop()
        translateNameText?.let {
            ViewUtils.show(it)
        }
        translateFailedView?.let {
            // Shown for every sortOrder except 1, matching the failure branch below.
            if (messageVo.sortOrder != 1) ViewUtils.show(it) else ViewUtils.hide(it)
        }
        // In this branch translateText shows the raw extraText, not the emoji-replaced value built
        // above.
        if (messageVo.sortOrder != 1) {
            translateText?.text = messageVo.extraText
            //  翻译失败
            translateNameText?.text = context.getString(StringIds.translateFailed)
            // This error colour is replaced by the theme colour set a few lines later, so the
            // theme colour is what shows.
            translateNameText?.setTextColor(getColor(ColorRes.errorColor))
            val icon = ThemeManager.getInstance().theme.defaultIcon
            // The theme icon is used only when it exists and translateNameText is present.
            // Otherwise the built-in resource is set, which does nothing when translateNameText is
            // null.
            if (icon != null && translateNameText != null) {
                translateNameText?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    icon, null, null, null
                )
            } else {
                translateNameText?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    DrawableIds.translateFailedIcon, 0, 0, 0
                )
            }
            // 根据主题状态使用不同的颜色
            translateNameText?.setTextColor(ThemeManager.getInstance().theme.translateTextColor)
            translateText?.setTextColor(ThemeManager.getInstance().theme.nameTextColor)
        } else {
            // 成功要显示的翻译后文本内容
            translateText?.text = extraText
            translateNameText?.text = context.getString(StringIds.translateSuccess, uiSetting.identificationName)
            val icon =  ThemeManager.getInstance().theme.alternateIcon
            if (icon != null && translateNameText != null) {
                translateNameText?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    icon, null, null, null
                )
            } else {
                translateNameText?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    DrawableIds.translateSuccessIcon, 0, 0, 0
                )
            }
            // 根据主题状态使用不同的颜色
            translateNameText?.setTextColor(ThemeManager.getInstance().theme.translateTextColor)
            // 根据主题状态使用不同的颜色
            translateText?.setTextColor(ThemeManager.getInstance().theme.nameTextColorAlt)
        }
    }
}
