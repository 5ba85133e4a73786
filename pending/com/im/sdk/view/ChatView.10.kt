package com.im.sdk.view

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.im.api.TranslateV2Result
import area.AreaKeys
import com.blankj.utilcode.util.k_2
import com.blankj.utilcode.util.n0_2
import com.blankj.utilcode.util.v0_2
import com.im.sdk.logic.content.IMAtMessageContent
import com.im.sdk.logic.content.IMCardMessageContent
import com.im.sdk.logic.content.IMTextMessageContent
import com.im.sdk.view.dialog.IMDialogCommon
import com.im.sdk.view.guide.GuideItem
import com.im.sdk.view.popup.ChatMessageMorePopupWindow
import app.chat.binding.ConversationRefreshBinding
import app.chat.res.IMSdk
import imsdk.R
import java.math.BigDecimal
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listener.ChatListListener
import messagelist.MessageAdapter
import app.message.MessageCode
import msgtype.isCardType
import or.o_2
import im.message.IMMessageManager
import app.result.Result2
import app.chat.model.ImUiSetting
import app.chat3.ChatInfoViewModel
import app.chat3.ChatMessageViewModel
import common.gone
import app.media4.AudioPlayer
import app.chat.MessageVo
import app.chat.LocationInfo
import app.chat.MediaFileType

class ChatView private constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    internal val imSdk: IMSdk
) : ConstraintLayout(context, attrs, defStyleAttr), ViewTreeObserver.OnGlobalLayoutListener, LifecycleEventObserver, ChatListListener {
    private var guideMid: String? = null
    private var guidePosition = -1
    private var highLightAMid = ""
    private var playMid = ""
    private var scrollQuoteIndex = -1
    private var item: GuideItem? = null
    private var popupMenuView: ChatMessageMorePopupWindow? = null
    /**
     * 聊天会话界面列表刷新的Binding
     */
    lateinit var mBinding: ConversationRefreshBinding
    lateinit var adapter: MessageAdapter

    var isNotShowLastSee = false

    private var chatId: String? = null
    private var aChatId: String? = null
    private var mChatInfoViewModel: ChatInfoViewModel? = null
    private val mIMVoiceManager: AudioPlayer = AudioPlayer(context)
    private lateinit var imUiSetting: ImUiSetting
    private val scope = CoroutineScope(Dispatchers.Main)
    private var mChatMessageViewModel: ChatMessageViewModel? = null

    private var delegate: ChatViewCallback? = null

    companion object Factory{
        fun create(context: Context, imSdk: IMSdk):ChatView{
            return ChatView(context,
                imSdk = imSdk
            )
        }
    }

    interface Callback {
        fun onComplete()
    }

    interface ChatActions {
        suspend fun syncMessages()
        val pendingIds: MutableList<String>
        val selectedIds: MutableList<String>
        fun clearSelection()
    }

    interface MessageSeekBarListener {
        fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean, message: MessageVo, position: Int)

        fun onStartTrackingTouch(seekBar: SeekBar, message: MessageVo, position: Int, progress: Int)

        fun onStopTrackingTouch(seekBar: SeekBar, message: MessageVo, position: Int, progress: Int)
    }

    private fun resetCancelTouchEvent(chatView: ChatView) {
        chatView.mBinding.messageList.isCancelTouchEvent = false
    }

    private fun showGuideWithPopup(
        chatView: ChatView,
        item: MessageVo,
        position: Int,
        itemView: View
    ) {
        // A message without a mid is stored as an empty string.
        chatView.guideMid = item.mid ?: ""
        chatView.guidePosition = position
        chatView.showGuideView1(itemView)
        v0_2.b(50L)
        chatView.popupMenuView?.w0(itemView)
    }

    private fun showRetractDialog(message: MessageVo) {
        val iMDialogCommon = IMDialogCommon(context)
        iMDialogCommon.setConfirmTextColor(R.color.retract_confirm_color)
        iMDialogCommon.setCancelClickListener { }
        iMDialogCommon.setConfirmClickListener {
            this.showLoading()
            val chatInfoViewModel = mChatInfoViewModel
            if (chatInfoViewModel != null) {
                val rs = chatInfoViewModel.retractMessages(
                    this.chatId,
                    mutableListOf(message.mid ?: ""),
                    imSdk.token(), imSdk.userId()
                )
                if (rs != null) {
                    rs.observe(context as LifecycleOwner) {
                        hideLoading()
                    }
                }
            }
        }
        val m = context.getString(R.string.delete_message_for_all_tip)
        val m2 = context.getString(R.string.retract_confirm)
        iMDialogCommon.showDialog(m, confirmText = m2)
    }

    /**
     * 检查是否需要显示“新消息”标记 (UI层面)
     */
    private fun startMessageBrowse() {
        // The new-message mark is skipped while a message is being highlighted, when the caller
        // turned off last-seen, or when the UI setting disables message browsing.
        if (this.highLightAMid.isNotEmpty() || isNotShowLastSee || !imUiSetting.isShowMessageBrowse) {
            return
        }
        // The adapter items are copied into a snapshot first so that later changes to the adapter
        // cannot disturb these loops; every item must be an MessageVo or the cast throws.
        val adapterMessages1 = CopyOnWriteArrayList(this.adapter.items as MutableList<*>).map { it as MessageVo }
        var adapterMessages2 = o_2.q0(adapterMessages1)
        val eMessages = o_2.e0(adapterMessages2)
        if (eMessages.isEmpty()) {
            return
        }
        // With fewer than 20 entries the mark button is hidden, and from 20 on it is shown; the
        // stored id is still refreshed either way.
        if (eMessages.size < 20) {
            mBinding.notSeeMarkBtn.gone()
        } else {
            this.setNotSeeMarkBtnVisible()
        }
        val tempNoSeeID = eMessages[0]
        val saveTimer = mBinding.notSeeMarkBtn.getNoSeeMessageId() ?: 0L
        // When the stored id is at or past the first entry, it moves to the first entry whose id
        // is not above it. If no entry qualifies, 0 is stored.
        if (saveTimer >= tempNoSeeID.messageId) {
            var cacheNoSeeMessageId: Long = 0
            for (i in eMessages.indices) {
                if (eMessages[i].messageId <= saveTimer) {
                    cacheNoSeeMessageId = eMessages[i].messageId
                    break
                }
            }
            mBinding.notSeeMarkBtn.setNoSeeMessageId(cacheNoSeeMessageId)
        }
        //消息Id在集合中的位置
        var index = -1
        // The lookup uses the id read before the update above, so the row refreshed is the one
        // that held the old mark.
        for(i in adapterMessages2){
            if (i.messageId == saveTimer) {
                index = adapterMessages2.indexOf(i)
                break
            }
        }
        // A stored id that is not in the list leaves the rows untouched.
        if (index == -1) {
            return
        }
        // Refreshes the marked row and the row after it, so both can redraw the mark.
        adapter.notifyItemRangeChanged(index, 2)
        // 列表已在最底部时，恢复布局状态并滚动到最后一项
        if (!mBinding.messageList.canScrollVertically(1)) {
            val state: Parcelable? = mBinding.messageList.layoutManager?.onSaveInstanceState()
            mBinding.messageList.layoutManager?.onRestoreInstanceState(state)
            mBinding.messageList.layoutManager?.y1(adapter.itemCount - 1)
        }
    }

    fun startQuoteIndex() {
        // The stored index is reset after masking, so each quote jump animates only once.
        if (scrollQuoteIndex != -1) {
            itemViewMaskAnimated(scrollQuoteIndex)
            scrollQuoteIndex = -1
        }
    }

    /**
     * 删除消息，停止播放
     */
    fun stopPlayByRevoke(remove: Set<String>?) {
        // Playback stops only when the message now playing is in the removed set; a null set does
        // nothing.
        if (playMid.isEmpty()) {
            return
        }
        if (!mIMVoiceManager.isPlaying) {
            return
        }
        if (remove != null && remove.contains(playMid)) {
            if (mIMVoiceManager.isPlaying) {
                playMid = ""
                mIMVoiceManager.stop()
            }
        }
    }


    /**
     * 点击定位消息
     */
    private fun takeLocation(position: Int, message: MessageVo) {
        // Location messages without location content are ignored.
        val locationContent = message.locationContent ?: return
        delegate?.addMessage(
            message.amid,
            LocationInfo(
                BigDecimal(locationContent.lat).toDouble(),
                BigDecimal(locationContent.lon).toDouble(),
                locationContent.zoom,
                locationContent.desc,
                locationContent.addr
            )
        )
    }

    /**
     * 点击会议自定义消息
     */
    private fun takeMeetingMessage(position: Int, message: MessageVo) {
        val meetingContent = message.meetingContent ?: return
        // A missing meeting type is sent as 1.
        delegate?.updateProgress(message.amid, meetingContent.meetingType?:1)
    }

    private fun takeMeetingMessageV2(position: Int, message: MessageVo) {
        val meetingContent = message.meetingContentV2 ?: return
        delegate?.updateProgress(message.amid,meetingContent.meetingType?:1)
    }

    /**
     * 翻译消息内容
     */
    private fun translate(message: MessageVo, position: Int) {
        // 如果消息已经被翻译，则隐藏翻译
        if (message.hidden == true && message.sortOrder != null && message.sortOrder == 1) {
            // Paid messages hide a text translation; all others hide an at-message translation.
            if (message.isPayKind) {
                mChatMessageViewModel?.hideTextMessageTranslation(message.mid, imSdk.userId())
            } else {
                mChatMessageViewModel?.hideAtMessageTranslation(message.mid, imSdk.userId())
            }
            // A second tap on a translated message (hidden true and sortOrder 1) removes the
            // translation instead of requesting it again.
            message.hidden = false
            val bundle = Bundle().apply {
                // The "Translate" bundle is passed as a change payload, so the row is partly
                // rebound instead of fully redrawn.
                putLong("Translate", 0L)
            }
            adapter.notifyItemChanged(position, bundle)
            return
        }
        // Before the request starts, hidden is set to true and the old extra text is cleared, so
        // the row redraws without a stale translation while it waits.
        message.hidden = true
        message.extraText = null
        val bundle = Bundle().apply {
            putLong("Translate", 0L)
        }
        adapter.notifyItemChanged(position, bundle)
        scrollToBottom(position)
        val rs = mChatMessageViewModel?.translateMessage(
            message.mid, AreaKeys.areaKey(), imSdk.userId()
        )
        // The context must be a LifecycleOwner or this cast throws; the observer stops with the
        // lifecycle.
        rs?.observe(this.context as LifecycleOwner) {
            if (it is Result2.Success) {
                val translateResult = it.value as TranslateV2Result
                message.apply {
                    hidden = true
                    sortOrder = translateResult.translateStatus
                }
                // For any status other than 1, the translation is shown as plain text and the
                // at-items are cleared.
                if (translateResult.translateStatus != 1) {
                    message.apply {
                        extraText = translateResult.translationContent
                        atItems = mutableListOf()
                    }
                } else {
                    // For status 1, the content is parsed as type 1 (text) for paid messages and
                    // as type 15 (at-message) for others. If parsing does not give that content
                    // type, the row is left as it is.
                    if (message.isPayKind) {
                        val messageContent = IMMessageManager.getInstance().getMessageContent(
                            translateResult.translationContent, 1
                        ) as? IMTextMessageContent ?: return@observe
                        message.apply {
                            extraText = messageContent.text
                        }
                    } else {
                        val messageContent = IMMessageManager.getInstance().getMessageContent(
                            translateResult.translationContent, 15
                        ) as? IMAtMessageContent ?: return@observe
                        message.apply {
                            atItems = messageContent.items
                        }
                    }
                }
                val bundle = Bundle().apply {
                    putLong("Translate", 0L)
                }
                adapter.notifyItemChanged(position, bundle)
                scrollToBottom(position)
            }
        }
    }

    /**
     * 更新卡片内容
     */
    private fun updateAdapterCardMessageContent(
        aChatId: String,
        mid: String,
        textItems: List<IMCardMessageContent.TextItem>? = null,
    ) {
        // Card updates for any chat other than the one now shown are dropped.
        if (aChatId != this.aChatId) {
            return
        }
        scope.launch {
            val adapterMessages1 = CopyOnWriteArrayList(this@ChatView.adapter.items as MutableList<*>).map { it as MessageVo }
            val adapterMessages2 = o_2.q0(adapterMessages1)
            // The index found here is used as the adapter position, so this list must keep the
            // adapter's order.
            adapterMessages2.forEachIndexed { index, message ->
                if (MessageCode.isCardType(message.msgType) && message.mid == mid) {
                    val sb = n0_2()
                    textItems?.let {
                        for (item in it) {
                            // A missing value adds empty text, and a missing color falls back to
                            // "#FF0D1324".
                            sb.a(item.value ?: "")
                                .m(k_2.b(item.color ?: "#FF0D1324"))
                        }
                    }
                    // The adapter is notified on the main thread, with the built text as the
                    // change payload.
                    withContext(Dispatchers.Main) {
                        adapter.notifyItemChanged(index, sb)
                    }
                    // 只处理第一条匹配的卡片消息
                    return@launch
                }
            }
        }
    }

    /**
     * 获取最新的浏览消息id
     */
    fun updateBrowsedMessageId(messages: List<MessageVo>?) {
        // A null or empty batch leaves the stored browse id unchanged.
        if (messages.isNullOrEmpty()) {
            return
        }
        val cacheTimer = mBinding.notSeeMarkBtn.getNoSeeMessageId() ?: 0L
        val browsedMessageIds = messages.map { it.messageId }
        // Takes the first id, in the order of the list returned by o_2.i0, that is not above the
        // stored id; if none qualifies, the stored id is left as it is.
        val newBrowsingID = o_2.i0(browsedMessageIds).find { it <= cacheTimer }
        newBrowsingID?.let {
            mBinding.notSeeMarkBtn.setNoSeeMessageId(newBrowsingID)
        }
    }

    /**
     * 更新卡片内容
     */
    private fun updateSqlCardMessageContent(
        aChatId: String,
        textItems: List<IMCardMessageContent.TextItem>? = null,
    ) {

        mChatMessageViewModel?.updateCardMessageContent(
            aChatId, textItems, imSdk.userId()
        )
    }

    open interface OnCollectionGroupClickListener {
        fun onCollectionGroupClick()
    }

    open interface MediaPreviewDelegate{
        /**
         * 点击预览文件
         * @param path 数据
         * @param type 数据
         */
        fun onMediaPreviewFile(
            path: String,
            type: MediaFileType,
            sourceView: View? = null,
            mime: String? = null
        )

        /**
         * 点击预览视频
         * @param path 本地文件
         * @param serverPath 服务器视频
         * @param time 时长
         * @param sourceView 源View
         */
        fun onMediaPreviewVideo(
            path: String,
            serverPath: String,
            time: Long,
            sourceView: View?,
            coverPath: String?
        )
    }

}
