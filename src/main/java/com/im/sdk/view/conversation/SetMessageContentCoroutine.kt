/*
 * Builds the preview text for a conversation's latest message and shows it in the list item view.
 * The suspending run method first picks the message text by its subtype. For group chats whose
 * message is not from a system sender, it then puts a colored sender label in front. It stores the
 * result as the conversation's displayContent and calls refreshContent inside
 * withContext(Dispatchers.Main), while the text building itself runs on the caller's context.
 */
package com.im.sdk.view.conversation

import cache.getShareUserId
import im.ids.MessageStatusHelper
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.StringUtils
import im.message.IMGroupMemberManager
import app.chat.res.IMSdk
import app.chat.res.StringIds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.message.MessageCode
import app.message.isSubType12
import app.message.isSubType15
import app.message.isSubType18
import app.message.isSubType81
import app.chat.Conversation
import app.chat.MessageVo
import app.chat.model.ImUiSetting
import ui.UiRunner
import app.drawable2.ThemeManager
import app.res2.dpToPx
import app.res2.formatGiftText

/**
 * The text value is only read when the message matches none of the subtypes checked in run.
 */
class SetMessageContentCoroutine(
    private val hideAvatar: Boolean,
    private val view: IMItemConversationView,
    private val message: MessageVo,
    private val imContext: IMSdk.ImContext,
    private val text: CharSequence?,
    private val conversation: Conversation?,
) {

    suspend fun run() {
        // With hideAvatar set, the text builders get a null delegate and the onConversationUpdated
        // call further down is skipped by its safe call.
        val imDelegate: IMSdk.ImDelegate? = if (hideAvatar) {
            null
        } else {
            view.imDelegate
        }

        var item: CharSequence? = null
        // Subtypes are checked in the order 15, 18, 81, 12, and the first match wins; any other
        // type falls through to formatGiftText.
        when {
            MessageCode.instance.isSubType15(message.msgType) -> {
                item = view.getAttMessage(message, imContext)
            }
            // When the view has no imUiSetting, a default ImUiSetting is built for this call.
            MessageCode.instance.isSubType18(message.msgType) -> {
                item = message.getUidTextContent()
                    ?.getTextContent(message.chatId, imContext, imDelegate, this.view.imUiSetting ?: ImUiSetting())
            }
            MessageCode.instance.isSubType81(message.msgType) -> {
                item = message.getRevokeContent()
                    ?.getTextContent(message.chatId, imContext, imDelegate)
            }
            MessageCode.instance.isSubType12(message.msgType) -> {
                val content = message.getRedPacketCenterContent()
                    ?.getRedPacketTextContent(message.chatId, imContext, imDelegate)
                item = content
                // Gift placeholders are only expanded in red packet texts
                if (content != null && content.contains("@{gift1}")) {
                    var r = content.replace("@{gift1}", " " + StringUtils.getString(StringIds.giftName1))
                    item = r
                } else if (content != null && content.contains("@{gift2}")) {
                    var r = content.replace("@{gift2}", " " + StringUtils.getString(StringIds.giftName2))
                    item = r
                } else if (content != null && content.contains("@{gift3}")) {
                    var r = content.replace("@{gift3}", " " + StringUtils.getString(StringIds.giftName3))
                    item = r
                } else if (content != null && content.contains("@{gift4}")) {
                    var r = content.replace("@{gift4}", " " + StringUtils.getString(StringIds.giftName4))
                    item = r
                } else if (content != null && content.contains("@{gift}")) {
                    var r = content.replace("@{gift}", " " + StringUtils.getString(StringIds.giftName))
                    item = r
                }
            }
            else -> {
                item = formatGiftText(message.msgType, text)
            }
        }

        // This theme color is used only for the sender label, never for the message text.
        val money = ThemeManager.getInstance().theme.nameColor
        if (MessageStatusHelper.isGroupChat(conversation?.type) && !message.isSystemSender()) {
            val senderUid: String? = conversation?.lastMessage?.senderUid
            val shareUserId = getShareUserId(imContext)
            // The check uses the sender of the conversation's last message, not the message passed
            // in, so the label reads selfName when that sender is the shared user id.
            if (senderUid == shareUserId) {
                // The label is "name:" in the theme color plus a 4dp gap, and create() returns a
                // builder to which the item is appended uncolored; a null item adds nothing.
                val builder = SpanUtils()
                    .append(view.context.getString(StringIds.selfName) + ":")
                    .setForegroundColor(money)
                    .appendSpace(dpToPx(4f))
                    .create()
                    .append(item ?: "")

                conversation!!.displayContent = builder
                withContext(Dispatchers.Main) {
                    view.refreshContent(conversation)
                }
            } else {
                val senderUid: String? = conversation?.lastMessage?.senderUid

                val shareName = conversation?.lastMessage?.name

                // A cached name is shown at once, but the code still goes on to look up the
                // member, so the view may be refreshed twice in this branch.
                if (!shareName.isNullOrEmpty()) {
                    val builder = SpanUtils()
                        .append(shareName + ":")
                        .setForegroundColor(money)
                        .appendSpace(dpToPx(4f))
                        .create()
                        .append(item ?: "")

                    conversation!!.displayContent = builder

                    withContext(Dispatchers.Main) {
                        view.refreshContent(conversation)
                    }
                }

                // A missing chatId or senderUid is passed as an empty string.
                var member_ = IMGroupMemberManager.getInstance().getGroupMemberInfo(conversation?.chatId
                    ?: "", conversation?.lastMessage?.senderUid ?: "", imContext)
                // The delegate gets the conversation before its last message name is rewritten
                // below.
                UiRunner.launch {
                    imDelegate?.onConversationUpdated(imContext, conversation)
                }
                // Without a member name, the second half of the sender uid is shown instead
                conversation?.lastMessage?.name = if (member_.userName.isNullOrEmpty()) senderUid?.substring(
                    senderUid?.length!! / 2, senderUid?.length!!) else member_.userName
                // The label uses the name just written; with no member name and the senderUid
                // "abcdefg", substring(3, 7) gives "defg", so the label reads "defg:".
                val builder = SpanUtils()
                    .append(conversation?.lastMessage?.name + ":")
                    .setForegroundColor(money)
                    .appendSpace(dpToPx(4f))
                    .create()
                    .append(item ?: "")

                conversation?.displayContent = builder
                withContext(Dispatchers.Main) {
                    view.refreshContent(conversation)
                }
            }
        } else {
            // Outside group chats, or for system senders, the item is shown with no label and may
            // be null.
            conversation?.displayContent = item
            withContext(Dispatchers.Main) {
                view.refreshContent(conversation)
            }
        }
    }
}
