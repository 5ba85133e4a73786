/*
 * Builds the display text of a quoted message and looks up its sender's nickname, then switches to
 * the main dispatcher to run QuoteMessageAction with the sender id, name, text and position. Text
 * building and the user lookup run on the caller's dispatcher; only the action runs on Main.
 */
package com.im.sdk.view

import android.text.SpannableStringBuilder
import app.chat.MessageVo
import emoji.EmojiManager
import app.res2.formatGiftText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import im.message.IMAtMessageManager
import im.message.IMUserManager
import app.message.MessageCode
import app.message.isSubType15
import app.chat.res.Dimens
import app.drawable2.ThemeManager
import kotlin.jvm.internal.Ref.ObjectRef

suspend fun ChatView.loadQuoteMessage(model: MessageVo, position: Int) {
    // The message type picks the text: isSubType5 appends the attachment name, isSubType15 renders
    // mentions with emoji, and other types use formatGiftText alone.
    val quoteText = if (MessageCode.instance.isSubType5(model.msgType)) {
        //后面加上附件名称
        val attachment = model.attachment
        "${formatGiftText(model.msgType, model.messageBody)}${attachment?.name.orEmpty()}"
    } else if (MessageCode.instance.isSubType15(model.msgType)) {
        // @消息：生成@文本后替换其中的表情
        val atMessage =
            IMAtMessageManager.getInstance().getAtMessage(
                model.chatId,
                model.atContent?.items,
                model.isGroup,
                imSdk.imContext!!,
                ThemeManager.getInstance().theme.atTextColor,
                ThemeManager.getInstance().theme.atBgColor
            ) as SpannableStringBuilder
        // Emoji width and height both come from Dimens.emojiSize, and the mention text is copied
        // into a new builder first.
        EmojiManager.replaceEmojisDefault(
            EmojiManager.companion.getInstance(),
            SpannableStringBuilder(atMessage),
            resources.getDimensionPixelSize(Dimens.emojiSize),
            resources.getDimensionPixelSize(Dimens.emojiSize),
            "", 8, null
        )
    } else {
        formatGiftText(model.msgType, model.messageBody)
    }
    // imContext is asserted non-null here and above, so a null context throws; an unknown user
    // gives an empty sender name.
    val userInfo =
        IMUserManager.getUserInfo(model.senderUid, imSdk.imContext!!)
    val senderName = userInfo?.nickname.orEmpty()
    val sid = model.amid
    withContext(Dispatchers.Main) {
        QuoteMessageAction(
            this@loadQuoteMessage,
            ObjectRef<String>().apply { element = sid },
            ObjectRef<String>().apply { element = senderName },
            quoteText,
            position
        ).invokeSuspend()
    }
}
