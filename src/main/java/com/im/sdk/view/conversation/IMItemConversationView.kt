package com.im.sdk.view.conversation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.chat.Conversation
import app.chat.MessageVo
import app.chat.binding.AvatarCardBinding
import app.chat.core.OSS
import app.chat.model.ImUiSetting
import app.chat.res.IMSdk
import app.common.runOnGlobalIO
import com.blankj.utilcode.util.TimeUtils
import com.im.sdk.view.ConversationView
import im.message.IMAtMessageManager

/**
 * The row of one (non-folder) conversation in the list, shown inside [IMHolderConversationView]:
 * avatar, name, last-message text, time and unread badge (the avatar card layout).
 * Written from its callers (the holder view, the ChatTextSync* runners, DraftContentLoader,
 * SetMessageContentCoroutine).
 */
class IMItemConversationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val mBinding: AvatarCardBinding = AvatarCardBinding.inflate(LayoutInflater.from(context), this)

    /** The chat the row shows now; text built for another chat is dropped (ChatTextSync*). */
    var mChatId: String? = null

    var imContext: IMSdk.ImContext? = null

    var oss: OSS? = null

    var imUiSetting: ImUiSetting? = null

    var imDelegate: IMSdk.ImDelegate? = null

    var conversationDelegate: ConversationView.ConversationDelegate? = null

    private var mConversation: Conversation? = null

    fun setConversation(
        conversation: Conversation?,
        imContext: IMSdk.ImContext,
        oss: OSS?,
        uiConfig: ImUiSetting? = null,
        delegate: IMSdk.ImDelegate? = null,
        delegate1: ConversationView.ConversationDelegate? = null
    ) {
        this.imContext = imContext
        this.oss = oss
        this.imUiSetting = uiConfig
        this.imDelegate = delegate
        this.conversationDelegate = delegate1
        bindConversationInfo(conversation, conversation?.chatId)
        bindUnReadCount(conversation)
        setLastMessage(conversation, false)
    }

    /** Name, subtitle, marker and time of the row. */
    fun bindConversationInfo(conversation: Conversation?, groupId: String?) {
        mConversation = conversation
        mChatId = conversation?.chatId
        setSubName(conversation?.subtitle)
        setMarker(conversation?.marker)
        val time = conversation?.timeStamp ?: 0L
        mBinding.timeText.text = if (time == 0L) "" else TimeUtils.getFriendlyTimeSpanByNow(time)
        bindAtMessage(groupId)
    }

    /** The unread badge: the count when there is one, hidden otherwise. */
    fun bindUnReadCount(conversation: Conversation?) {
        val count = conversation?.unReadCount ?: 0
        if (count > 0) {
            mBinding.badgeText.text = if (count > 99) "99+" else count.toString()
            mBinding.badgeText.visibility = View.VISIBLE
        } else {
            mBinding.badgeText.visibility = View.GONE
        }
    }

    fun setMuteUnReadStatus(isMute: Boolean, conversation: Conversation?) {
        conversation?.isMute = isMute
        bindUnReadCount(conversation)
    }

    /** Redraws the row's text for the chat whose mention state changed ("update_at"). */
    fun bindAtMessage(groupId: String?) {
        if (groupId != mChatId) return
        refreshContent(mConversation)
    }

    fun setLastMessage(conversation: Conversation?, refresh: Boolean) {
        if (refresh) {
            mConversation = conversation
        }
        val draft = conversation?.draft
        val context = imContext
        if (conversation?.displayContent != null) {
            refreshContent(conversation)
        } else if (draft != null && context != null) {
            runOnGlobalIO { DraftContentLoader(this, draft, context, draft.messageBody, conversation, false).run() }
        } else if (conversation?.lastMessage != null && context != null) {
            val message = conversation.lastMessage!!
            runOnGlobalIO { SetMessageContentCoroutine(false, this, message, context, conversation.summary, conversation).run() }
        } else {
            ChatTextSyncDefault(this, conversation).run()
        }
    }

    fun setLastMessageStatus(conversation: Conversation?) {
        setLastMessage(conversation, false)
    }

    fun setMarker(marker: String?) {
        mConversation?.marker = marker
        mBinding.image.visibility = if (marker.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /** The name, followed by the subtitle when there is one. */
    fun setSubName(subName: String?) {
        mConversation?.subtitle = subName
        val name = mConversation?.name ?: ""
        mBinding.titleText.text = if (subName.isNullOrEmpty()) name else "$name $subName"
    }

    fun setMessageText(text: CharSequence?) {
        mBinding.subtitleText.text = text
    }

    /** Shows the text built for the row (sender prefix, draft mark) while it still shows that chat. */
    fun refreshContent(conversation: Conversation?) {
        if (conversation?.chatId != mChatId) return
        setMessageText(conversation?.displayContent ?: conversation?.summary)
    }

    /** The text of an @ message, with the mentioned users' names. */
    suspend fun getAttMessage(message: MessageVo, imContext: IMSdk.ImContext?): CharSequence? {
        val context = imContext ?: return null
        return IMAtMessageManager.getInstance()
            .getAtMessage(message.chatId, message.atContent?.items, message.isSelf, context)
    }
}
