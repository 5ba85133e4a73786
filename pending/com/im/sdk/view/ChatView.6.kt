package com.im.sdk.view

import app.chat.model.ImUiSetting
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleEventObserver
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.Conversation
import app.chat.MediaFileType
import app.chat.MessageVo
import app.chat.binding.ConversationRefreshBinding
import com.im.sdk.view.guide.GuideItem
import com.im.sdk.view.message.widget.IMChatMessageMultipleSelectObserver
import en.MessageAdapter
import app.chat.meeting.AtMessageCellView
import app.chat.meeting.AttachmentMessageCellView
import app.chat.meeting.CardMessageViewHolder
import app.chat.meeting.CardMessageViewHolder2
import app.chat.meeting.CustomMessageViewHolder
import app.chat.meeting.IMCenterMessageCellView
import app.chat.meeting.IMCenterMessageCellView2
import app.chat.meeting.LocationMessageViewHolder
import app.chat.meeting.MassMessageCellView
import app.chat.meeting.MediaMessageCellView
import app.chat.meeting.MeetingMessageHolder
import app.chat.meeting.MeetingMessageViewHolder
import app.chat.meeting.MomentMessageCellView
import app.chat.meeting.NotificationViewHolder
import app.chat.meeting.PayMessageViewHolder
import app.chat.meeting.RedPacketViewHolder
import app.chat.meeting.TextContentMessageCellView
import app.chat.meeting.TextMessageViewHolder
import app.chat.meeting.VideoMessageViewHolder
import app.chat.meeting.VirtualCurrencyTransferViewHolder
import app.chat.meeting.VoiceMessageViewHolder
import im.ids.ConversationTypes
import oo.StickyDecoration
import oo.StickyDecorations
import so.ChatEventListener
import app.swipe.SwipeQuoteCallback
import app.audio.ImLogger
import app.chat.res.IMSdk
import app.chat.res.LayoutIds
import app.chat.res.ResourceIds

/*
 * Members used below that are declared in the rest of ChatView:
 *
 * interface Delegate
 * fun cellViewCreator(layoutId: Int, creator: (View) -> Any, filter: Any): Any
 * fun getScrollHalf(position: Int): Int
 * fun loadMessageList(firstLoad: Boolean = false, refresh: Boolean = false)
 * fun loadNoSeeMessages(messageId: Long)
 * fun quoteMessage(message: MessageVo, position: Int)
 * fun showQuickPanel(view: View, position: Int, message: MessageVo)
 * fun onMessageChildClick(adapter: Any, view: View, position: Int)
 * companion fun onMessageItemClick(view: View, position: Int, item: Any)
 */
class ChatView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    internal val imSdk: IMSdk
) : ConstraintLayout(context, attrs, defStyleAttr), ViewTreeObserver.OnGlobalLayoutListener,
    LifecycleEventObserver, ChatEventListener {

    internal lateinit var adapter: MessageAdapter
    internal var delegate: Delegate? = null
    internal var isNotSeeMarkBtnClick: Boolean = false
    internal var isNotShowLastSee: Boolean = false
    private var item: GuideItem? = null
    internal var lastLoadHistoryMessageId: Long = 0L
    internal var linearLayoutManager: LinearLayoutManager? = null
    internal var mConversation: Conversation? = null
    internal var mPowerfulStickyDecoration: StickyDecoration? = null
    private var mediaPreviewDelegate: MediaPreviewDelegate? = null
    private var onUpdateCardMessageContentDelegate: OnUpdateCardMessageContentDelegate? = null
    private var voiceSeekToTouchDelegate: VoiceSeekToTouchDelegate? = null
    internal val TAG: String
    internal var isHasMoreHistoryMessage: Boolean
    internal var highLightAMid: String
    private var isShowLongClickMenu: Boolean
    internal var imUiSetting: ImUiSetting
    internal var mBinding: ConversationRefreshBinding

    companion object {
        fun newInstance(context: Context, imSdk: IMSdk): ChatView {
            return ChatView(context, imSdk = imSdk)
        }
    }

    interface MediaPreviewDelegate {
        fun onMediaPreviewFile(messageId: String, file: MediaFileType, view: View? = null, extra: String? = null)

        fun onMediaPreview(messageId: String, url: String, size: Long, view: View?, extra: String?)
    }

    interface ChatDataProvider {
        fun getMessageIds(): List<String>

        suspend fun refresh()

        fun getExtraIds(): List<String>

        fun clear()
    }

    interface OnUpdateCardMessageContentDelegate {
        fun onUpdateCardMessageContent(messageId: String, content: String)
    }

    interface VoiceSeekToTouchDelegate {
        fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean, message: MessageVo, position: Int)

        fun onStartTrackingTouch(seekBar: SeekBar, message: MessageVo, position: Int, progress: Int)

        fun onStopTrackingTouch(seekBar: SeekBar, message: MessageVo, position: Int, progress: Int)
    }

    private fun setupMessageCellList() {
        val onCellLongClick = { view: View, position: Int, data: MessageVo, isLongPress: Boolean ->
            if (isLongPress) {
                showQuickPanel(view, position, data)
            }
        }
        mBinding.recyclerView.itemAnimator = null
        val adapterBuilder = MessageAdapter.Builder()
            .addClickableCell(cellViewCreator(LayoutIds.attachmentReceived, {
                AttachmentMessageCellView(it, mConversation, imSdk.userProvider(), imSdk.imageLoader(), delegate,
                    mediaPreviewDelegate, imSdk.fileProvider(), imUiSetting)
            }, ReceivedAttachmentFilter), onCellLongClick)
            .addClickableCell(cellViewCreator(LayoutIds.attachmentSent, {
                AttachmentMessageCellView(it, mConversation, imSdk.userProvider(), imSdk.imageLoader(), delegate,
                    mediaPreviewDelegate, imSdk.fileProvider(), imUiSetting)
            }, SentAttachmentFilter), onCellLongClick)
            .addClickableCell(cellViewCreator(LayoutIds.textReceived, {
                TextMessageViewHolder(it, imSdk.userProvider(), imSdk.imageLoader(), delegate, mediaPreviewDelegate,
                    imSdk.fileProvider(), imUiSetting)
            }, ReceivedTextFilter), onCellLongClick)
            .addClickableCell(cellViewCreator(LayoutIds.textSent, {
                TextMessageViewHolder(it, imSdk.userProvider(), imSdk.imageLoader(), delegate, mediaPreviewDelegate,
                    imSdk.fileProvider(), imUiSetting)
            }, SentTextFilter), onCellLongClick)
            .addClickableCell(cellViewCreator(LayoutIds.massMessage, {
                MassMessageCellView(it, imSdk.userProvider(), imSdk.imageLoader(), imUiSetting)
            }, MassMessageFilter), onCellLongClick)
            .addClickableCell(cellViewCreator(LayoutIds.payMessage, {
                PayMessageViewHolder(it, imSdk.userProvider(), imSdk.imageLoader(), imSdk.fileProvider(), imUiSetting)
            }, PayMessageFilter), onCellLongClick)
            .addClickableCell(cellViewCreator(LayoutIds.payMessage, {
                PayMessageViewHolder(it, imSdk.userProvider(), imSdk.imageLoader(), imSdk.fileProvider(), imUiSetting)
            }, PendingPayMessageFilter), onCellLongClick)
            .addCell(cellViewCreator(LayoutIds.centerMessage, {
                IMCenterMessageCellView(it, imSdk.userProvider(), imSdk.imageLoader(), imSdk.fileProvider(),
                    imUiSetting)
            }, CenterMessageFilter))
            .addCell(cellViewCreator(LayoutIds.notification, {
                NotificationViewHolder(it, imSdk.userProvider(), imSdk.imageLoader(), delegate,
                    imUiSetting = imUiSetting)
            }, NotificationFilter))
            .addClickableCell(cellViewCreator(LayoutIds.messageReceived, {
                TextContentMessageCellView(it, imSdk.userProvider(), imSdk.imageLoader(), imSdk.fileProvider(),
                    delegate, imUiSetting)
            }, ReceivedTextContentFilter), onCellLongClick)
            .addClickableCell(cellViewCreator(LayoutIds.messageSent, {
                TextContentMessageCellView(it, imSdk.userProvider(), imSdk.imageLoader(), imSdk.fileProvider(),
                    delegate, imUiSetting)
            }, SentTextContentFilter), onCellLongClick)
            .addClickableCell(cellViewCreator(LayoutIds.messageReceived, {
                AtMessageCellView(it, imSdk.userProvider(), imSdk.imageLoader(), imSdk.fileProvider(), delegate,
                    imUiSetting)
            }, ReceivedAtMessageFilter), onCellLongClick)
            .addClickableCell(cellViewCreator(LayoutIds.messageSent, {
                AtMessageCellView(it, imSdk.userProvider(), imSdk.imageLoader(), imSdk.fileProvider(), delegate,
                    imUiSetting)
            }, SentAtMessageFilter), onCellLongClick)
            .addClickableCell(cellViewCreator(LayoutIds.mediaReceived, {
                MediaMessageCellView(it, mConversation, imSdk.imageLoader(), imSdk.userProvider(), delegate,
                    mediaPreviewDelegate, imSdk.fileProvider(), imUiSetting)
            }, ReceivedMediaFilter), onCellLongClick)
            .addClickableCell(cellViewCreator(LayoutIds.mediaSent, {
                MediaMessageCellView(it, mConversation, imSdk.imageLoader(), imSdk.userProvider(), delegate,
                    mediaPreviewDelegate, imSdk.fileProvider(), imUiSetting)
            }, SentMediaFilter), onCellLongClick)
            .addClickableCell(cellViewCreator(LayoutIds.voiceReceived, {
                VoiceMessageViewHolder(it, imSdk.imageLoader(), imSdk.userProvider(), imSdk.fileProvider(),
                    voiceSeekToTouchDelegate, delegate, imUiSetting)
            }, ReceivedVoiceFilter), onCellLongClick)
            .addClickableCell(cellViewCreator(LayoutIds.voiceSent, {
                VoiceMessageViewHolder(it, imSdk.imageLoader(), imSdk.userProvider(), imSdk.fileProvider(),
                    voiceSeekToTouchDelegate, delegate, imUiSetting)
            }, SentVoiceFilter), onCellLongClick)
            .addClickableCell(cellViewCreator(LayoutIds.transferSent, {
                VirtualCurrencyTransferViewHolder(it, imSdk.userProvider(), imSdk.imageLoader(), imSdk.fileProvider(),
                    delegate, imUiSetting)
            }, SentTransferFilter), onCellLongClick)
            .addClickableCell(cellViewCreator(LayoutIds.transferReceived, { view ->
                VirtualCurrencyTransferViewHolder(view, imSdk.userProvider(), imSdk.imageLoader(),
                    imSdk.fileProvider(), delegate, imUiSetting)
            }, ReceivedTransferFilter), onCellLongClick)
            .addClickableCell(cellViewCreator(LayoutIds.redPacketSent, { view ->
                RedPacketViewHolder(view, imSdk.userProvider(), imSdk.imageLoader(), imSdk.fileProvider(), delegate,
                    imUiSetting)
            }, SentRedPacketFilter), onCellLongClick)
            .addClickableCell(cellViewCreator(LayoutIds.redPacketReceived, { view ->
                RedPacketViewHolder(view, imSdk.userProvider(), imSdk.imageLoader(), imSdk.fileProvider(), delegate,
                    imUiSetting)
            }, ReceivedRedPacketFilter), onCellLongClick)
            .addClickableCell(cellViewCreator(LayoutIds.videoReceived, {
                VideoMessageViewHolder(it, imSdk.imageLoader(), imSdk.userProvider(), imSdk.fileProvider(), delegate,
                    imUiSetting)
            }, ReceivedVideoFilter), onCellLongClick)
            .addClickableCell(cellViewCreator(LayoutIds.videoSent, {
                VideoMessageViewHolder(it, imSdk.imageLoader(), imSdk.userProvider(), imSdk.fileProvider(), delegate,
                    imUiSetting)
            }, SentVideoFilter), onCellLongClick)
            .addClickableCell(cellViewCreator(LayoutIds.momentSent, {
                MomentMessageCellView(it, imSdk.userProvider(), imSdk.imageLoader(), imSdk.fileProvider(), delegate,
                    imUiSetting)
            }, SentMomentFilter), onCellLongClick)
            .addClickableCell(cellViewCreator(LayoutIds.momentReceived, {
                MomentMessageCellView(it, imSdk.userProvider(), imSdk.imageLoader(), imSdk.fileProvider(), delegate,
                    imUiSetting)
            }, ReceivedMomentFilter), onCellLongClick)
            .addClickableCell(cellViewCreator(LayoutIds.locationSent, {
                LocationMessageViewHolder(it, imSdk.userProvider(), imSdk.imageLoader(), imSdk.fileProvider(),
                    delegate, imUiSetting)
            }, SentLocationFilter), onCellLongClick)
            .addClickableCell(cellViewCreator(LayoutIds.locationReceived, {
                LocationMessageViewHolder(it, imSdk.userProvider(), imSdk.imageLoader(), imSdk.fileProvider(),
                    delegate, imUiSetting)
            }, ReceivedLocationFilter), onCellLongClick)
            .addCell(cellViewCreator(LayoutIds.centerMessage, {
                IMCenterMessageCellView2(it, imSdk.userProvider(), imSdk.imageLoader(), imSdk.fileProvider(),
                    delegate, imUiSetting)
            }, SecondaryCenterMessageFilter))
            .addCell(cellViewCreator(LayoutIds.centerMessage, {
                IMCenterMessageCellView(it, imSdk.userProvider(), imSdk.imageLoader(), imSdk.fileProvider(),
                    imUiSetting)
            }, CenterTipFilter))
            .addClickableCell(cellViewCreator(LayoutIds.cardMessage, {
                CardMessageViewHolder(it, imSdk.userProvider(), imSdk.imageLoader(), imSdk.fileProvider(), delegate,
                    imUiSetting, onUpdateCardMessageContentDelegate)
            }, CardMessageFilter), onCellLongClick)
            .addClickableCell(cellViewCreator(LayoutIds.cardReceived, {
                CardMessageViewHolder(it, imSdk.userProvider(), imSdk.imageLoader(), imSdk.fileProvider(), delegate,
                    imUiSetting, onUpdateCardMessageContentDelegate)
            }, ReceivedCardFilter), onCellLongClick)
            .addClickableCell(cellViewCreator(LayoutIds.cardSent, {
                CardMessageViewHolder(it, imSdk.userProvider(), imSdk.imageLoader(), imSdk.fileProvider(), delegate,
                    imUiSetting, onUpdateCardMessageContentDelegate)
            }, SentCardFilter), onCellLongClick)
            .addClickableCell(cellViewCreator(LayoutIds.readCard, {
                CardMessageViewHolder2(it, imSdk.userProvider(), imSdk.imageLoader(), imSdk.fileProvider(), delegate,
                    imUiSetting)
            }, ReadCardFilter)) { _, _, _, _ -> }
            .addCell(cellViewCreator(LayoutIds.customMessage, {
                CustomMessageViewHolder(it, imSdk.userProvider(), imSdk.imageLoader(), imSdk.fileProvider(), delegate,
                    imUiSetting)
            }, CustomMessageFilter))
            .addClickableCell(cellViewCreator(LayoutIds.meetingMessage, {
                MeetingMessageHolder(it, imSdk.userProvider(), imSdk.imageLoader(), imSdk.fileProvider(), delegate,
                    imUiSetting)
            }, MeetingMessageFilter), onCellLongClick)
            .addClickableCell(cellViewCreator(LayoutIds.meetingReceived, {
                MeetingMessageViewHolder(it, imSdk.userProvider(), imSdk.imageLoader(), imSdk.fileProvider(),
                    delegate, imUiSetting)
            }, ReceivedMeetingFilter), onCellLongClick)
            .addClickableCell(cellViewCreator(LayoutIds.meetingSent, {
                MeetingMessageViewHolder(it, imSdk.userProvider(), imSdk.imageLoader(), imSdk.fileProvider(),
                    delegate, imUiSetting)
            }, SentMeetingFilter), onCellLongClick)
        adapter = adapterBuilder.build()
        adapter.addChildClickViewIds(
            ResourceIds.avatarView,
            ResourceIds.bubbleView,
            ResourceIds.contentView,
            ResourceIds.resendButton,
            ResourceIds.selectCheckBox
        )
        adapter.setOnItemChildClickListener { clickedAdapter, view, position ->
            onMessageChildClick(clickedAdapter, view, position)
        }
        adapter.setOnItemClickListener { view, position, item ->
            onMessageItemClick(view, position, item)
        }
        mPowerfulStickyDecoration = StickyDecorations.create(context, { position ->
            var item: Any? = null
            if (adapter.data.size > position && position >= 0) {
                try {
                    item = adapter.data[position]
                } catch (e: Exception) {
                }
            }
            item
        }, { position ->
            // Marks the first message that has not been seen yet
            if (adapter.data.size > position && imUiSetting.isShowLastSee() && !isNotShowLastSee &&
                highLightAMid.isEmpty()
            ) {
                val noSeeMessageId = mBinding.notSeeMarkBtn.noSeeMessageId ?: Long.MAX_VALUE
                val firstItem = adapter.items.getOrNull(0)
                if (position == -1) {
                    !(adapter.data.size >= 20 && isHasMoreHistoryMessage || firstItem !is MessageVo ||
                            noSeeMessageId >= firstItem.messageId)
                } else {
                    val item = adapter.items[position]
                    item is MessageVo && item.messageId == noSeeMessageId
                }
            } else {
                false
            }
        })
        val swipeQuoteCallback = SwipeQuoteCallback({ position ->
            val message = adapter.getItem(position) as MessageVo
            quoteMessage(message, position)
        }, { position ->
            var message: MessageVo? = null
            try {
                message = adapter.getItem(position) as MessageVo?
            } catch (e: Exception) {
            }
            imUiSetting.isShowLongClickMenu() && isShowLongClickMenu && message != null && message.isCanQuote &&
                    !IMChatMessageMultipleSelectObserver.SelectState.isSelecting()
        })
        ItemTouchHelper(swipeQuoteCallback).attachToRecyclerView(mBinding.recyclerView)
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                ImLogger.instance.d(
                    TAG,
                    "onItemRangeInserted() called with: positionStart = $positionStart, itemCount = $itemCount"
                )
                super.onItemRangeInserted(positionStart, itemCount)
                if (!ConversationTypes.isSystemConversation(mConversation?.type)) {
                    if (adapter.data.size >= 2) {
                        adapter.notifyItemRangeChanged(if (positionStart == 0) 0 else positionStart - 1, 2)
                    }
                }
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                super.onItemRangeRemoved(positionStart, itemCount)
                ImLogger.instance.d(
                    TAG,
                    "onItemRangeRemoved() called with: positionStart = $positionStart, itemCount = $itemCount"
                )
                if (!ConversationTypes.isSystemConversation(mConversation?.type)) {
                    if (adapter.data.size >= 2) {
                        adapter.notifyItemRangeChanged(if (positionStart == 0) 0 else positionStart - 1, 2)
                    }
                }
            }
        })
        mPowerfulStickyDecoration?.let {
            mBinding.recyclerView.addItemDecoration(it)
        }
        mBinding.recyclerView.adapter = adapter
        mBinding.scrollBottomBtn.setOnClickListener(ScrollBottomClickListener(400L, this))
        mBinding.notSeeMarkBtn.setClickListener { messageId ->
            messageId?.let { id ->
                val position = adapter.items.indexOfFirst { it is MessageVo && it.messageId == id }
                if (position >= 0) {
                    isNotSeeMarkBtnClick = true
                    val offset = getScrollHalf(position)
                    linearLayoutManager?.scrollToPositionWithOffset(position, offset)
                } else {
                    loadNoSeeMessages(id)
                    mBinding.refreshLayout.setEnableLoadMore(true)
                }
            } ?: run {
                lastLoadHistoryMessageId = 0L
                loadMessageList()
                mBinding.refreshLayout.setEnableLoadMore(false)
            }
        }
    }
}
