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
 * Builds the text for the translation row off the main thread, then switches to Main for every
 * view change. sortOrder 1 takes the success branch; any other value takes the failure branch.
 */
internal suspend fun AtMessageCellView.loadTranslateText(messageVo: MessageVo) {
    // @人的内容
    val atItems = messageVo.atItems
    // 翻译后的文本内容
    val extraText = if (atItems == null) {
        val messageBody = messageVo.extraText
        if (messageBody != null) {
            // Emoji replacement only runs when the body contains "[", so plain text skips building
            // a SpannableStringBuilder.
            if (messageBody.contains("[")) {
                val partText = SpannableStringBuilder(messageBody)
                val wh = Dimens.emojiSize
                EmojiManager.getInstance().replaceEmojis(
                    partText,
                    resources.getDimensionPixelSize(wh),
                    resources.getDimensionPixelSize(wh),
                    "20dp"
                )
            } else {
                messageBody
            }
        } else {
            ""
        }
    } else {
        // When atItems is present, the text comes from resumeGetAtContent instead of extraText.
        resumeGetAtContent(messageVo.chatId, atItems, messageVo.isGroup)
    }
    // This runs on both branches, including when atItems is null.
    requestAtContent(messageVo.aChatId, atItems)

    withContext(Dispatchers.Main) {
        translateIconView?.let {
            ViewUtils.show(it)
        }
        // 设置背景色
        translateIconView?.setBackgroundColor(ThemeManager.getInstance().theme.backgroundColor)
        nameText?.let {
            ViewUtils.show(it)
        }
        loadingView?.let {
            ViewUtils.hide(it)
        }
        loadingView?.stop()
        translateText?.let {
            ViewUtils.show(it)
        }
        translateFailedView?.let {
            ViewUtils.show(it)
        }
        // In this branch nameText shows the raw extraText, not the emoji-replaced value built
        // above.
        if (messageVo.sortOrder != 1) {
            nameText?.text = messageVo.extraText
            //  翻译失败
            translateText?.text = context.getString(StringIds.translateFailed)
            // This error color is overwritten a few lines below by the palette's
            // translateTextColor.
            translateText?.setTextColor(getColor(ColorRes.errorColor))
            val icon = ThemeManager.getInstance().theme.defaultIcon
            // A palette icon wins when present; otherwise the bundled failure drawable resource is
            // used.
            if (icon != null && translateText != null) {
                translateText?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    icon, null, null, null
                )
            } else {
                translateText?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    DrawableIds.translateFailedIcon, 0, 0, 0
                )
            }
            // 根据主题状态使用不同的颜色
            translateText?.setTextColor(ThemeManager.getInstance().theme.translateTextColor)
            nameText?.setTextColor(ThemeManager.getInstance().theme.nameTextColor)
        } else {
            // 成功要显示的翻译后文本内容
            nameText?.text = extraText
            translateText?.text = context.getString(StringIds.translateSuccess, atInfo.name)
            val icon =  ThemeManager.getInstance().theme.alternateIcon
            // Same fallback as the failure branch, but using alternateIcon and the success
            // drawable.
            if (icon != null && translateText != null) {
                translateText?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    icon, null, null, null
                )
            } else {
                translateText?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    DrawableIds.translateSuccessIcon, 0, 0, 0
                )
            }
            // 根据主题状态使用不同的颜色
            translateText?.setTextColor(ThemeManager.getInstance().theme.translateTextColor)
            // 根据主题状态使用不同的颜色
            nameText?.setTextColor(ThemeManager.getInstance().theme.nameTextColorAlt)
        }
    }
}
