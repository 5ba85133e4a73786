/*
 * Builds the two parts of a conversation row's draft preview: message text chosen by message type,
 * and a draft label in the theme's colour. The text and label are built in the caller's coroutine
 * context. Both are then passed, with the conversation and view, to
 * ConversationMessageModule.draftMessageAction on the main dispatcher.
 */
package com.im.sdk.view.conversation

import app.chat.Conversation
import app.chat.MessageVo
import app.chat.model.ImUiSetting
import app.chat.res.IMSdk.ImContext
import app.chat.res.StringIds
import app.message.MessageCode
import app.message.isAt
import app.message.isRedPacketCenter
import app.message.isRevoke
import app.message.isUidText
import app.drawable2.ThemeManager
import app.res2.dpToPx
import app.res2.formatGiftText
import com.blankj.utilcode.util.SpanUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DraftContentLoader(
    private val view: IMItemConversationView,
    private val message: MessageVo,
    private val imContext: ImContext,
    private val text: CharSequence?,
    private val conversation: Conversation,
    private val skipDelegate: Boolean
) {
    
    suspend fun run() {
        // When skipDelegate is set, the content formatters below receive a null delegate instead
        // of the view's delegate.
        val delegate = if (skipDelegate) null else view.imDelegate
        
        // Type checks run in order, so the first match wins; a matching type whose content object
        // is null yields null text.
        val messageText = when {
            MessageCode.instance.isAt(message.msgType) -> {
                view.getAttMessage(message, imContext)
            }
            MessageCode.instance.isUidText(message.msgType) -> {
                message.uidTextContent?.let { content ->
                    content.getTextContent(message.chatId, imContext, delegate, view.imUiSetting ?: ImUiSetting())
                }
            }
            MessageCode.instance.isRevoke(message.msgType) -> {
                message.revokeContent?.let { content ->
                    content.getTextContent(message.chatId, imContext, delegate)
                }
            }
            MessageCode.instance.isRedPacketCenter(message.msgType) -> {
                message.redPacketCenterContent?.let { content ->
                    content.getRedPacketTextContent(message.chatId, imContext, delegate)
                }
            }
            else -> {
                // Any other message type goes to formatGiftText together with the raw text that
                // was passed in.
                formatGiftText(message.msgType, text)
            }
        }
        
        // Both label variants use this colour and 4 dp of trailing space; they differ only in the
        // colon.
        val primaryColor = ThemeManager.getInstance().theme.primaryColor
        // Draft label, followed by a colon when there is message text
        val draftText = if (messageText.isNullOrEmpty()) {
            SpanUtils().append(view.context.getString(StringIds.draftLabel))
                .setForegroundColor(primaryColor)
                .appendSpace(4f.dpToPx())
                .create()
        } else {
            SpanUtils().append("${view.context.getString(StringIds.draftLabel)}:")
                .setForegroundColor(primaryColor)
                .appendSpace(4f.dpToPx())
                .create()
        }
        
        // Only this final call runs on the main dispatcher.
        withContext(Dispatchers.Main) {
            ConversationMessageModule.draftMessageAction(conversation, draftText, messageText, view)
        }
    }
}
