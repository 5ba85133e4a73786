package com.im.sdk.view

import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import chat2.ItemAnimatorEvent
import binding.ChatViewBinding
import app.chat.meeting.MessageCellView
import app.chat.MediaFileType
import app.chat.MessageVo
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ThreadUtils
import com.im.common.db.event.EventCenter
import com.im.sdk.logic.content.AtMessagePartModel
import com.im.sdk.logic.content.AtTargetType
import com.im.sdk.logic.content.IMAtMessageContent
import com.im.sdk.view.base.IMPageLoadingDialog
import com.im.sdk.view.guide.EasyGuideLayer
import com.im.sdk.view.guide.GuideItem
import com.im.sdk.view.popup.ChatMessageMorePopupWindow
import com.im.sdk.view.vo.StrategyVo
import app.conversation.ShareMeModel
import decoration.StickyDecoration
import app.group2.UserInfo
import listener.ChatListListener
import app.media4.AudioPlayer
import im.message.IMAtMessageManager
import app.message.MessageCode
import message.isSubType15
import recycler.MessageAdapter
import app.chat.res.IMSdk
import sdk.R
import app.chat.model.ImUiSetting
import app.drawable2.DrawableFactory
import app.drawable2.ThemeManager
import app.common.ViewUtils
import ui.setLeftDrawable
import ui.showToast
import app.chat3.ChatMessageViewModel

class ChatView : ConstraintLayout, ViewTreeObserver.OnGlobalLayoutListener,
    LifecycleEventObserver, ChatListListener {


    fun interface Callback {
        fun onComplete()
    }

    internal var isNotShowLastSee = false

    interface ChatActions {

        fun getSelectedIds(): List<String>

        suspend fun syncMessages()


        fun getPendingIds(): List<String>

        fun clearSelection()
    }

    companion object Factory {
        fun create(context: Context,imSdk: IMSdk): ChatView {
            return ChatView(context, imSdk=imSdk)
        }
    }

    fun interface CardContentDelegate {


        fun onCardContentUpdate(amid: String, eventData: String)

    }

    interface SeekBarListener {

        fun onProgressChanged(
            seekBar: SeekBar,
            progress: Int,
            fromUser: Boolean,
            data: MessageVo,
            position: Int
        )

        fun onStartTrackingTouch(seekBar: SeekBar, data: MessageVo, progress: Int, position: Int)

        fun onStopTrackingTouch(seekBar: SeekBar?, data: MessageVo, progress: Int, position: Int);
    }

    private var initSdkStatus = 0

    private var loadingDialog: IMPageLoadingDialog? = null;

    private val imSdk: IMSdk


    internal var chatId: String = ""

    internal var aChatId: String = ""

    internal var isCanLoadMoreMessage = false

    internal var highLightAMid: String = ""
    internal var imUiSetting: ImUiSetting

    private val mIMVoiceManager: AudioPlayer
    @Volatile
    internal var prevPosition = 0

    private var mediaPreviewDelegate: MediaPreviewDelegate? = null

    private var voiceSeekToTouchDelegate: SeekBarListener? = null


    interface MediaPreviewDelegate {

        fun onMediaPreviewFile(
            amid: String,
            mediaPreviewType: MediaFileType,
            view: View? = null,
            previewPath: String? = null
        )


        fun onMediaPreviewVideo(
            amid: String,
            aChatId: String,
            duration: Long,
            view: View?,
            previewPath: String?
        )


    }

    internal var mBinding: ChatViewBinding

    internal lateinit var adapter: MessageAdapter

    internal var linearLayoutManager: LinearLayoutManager? = null

    internal var mPowerfulStickyDecoration: StickyDecoration? = null

    internal var delegate: ChatViewCallback? = null

    private var mController: EasyGuideLayer.Controller? = null
    internal var mChatMessageViewModel: ChatMessageViewModel? = null

    private var item: GuideItem? = null


    private var me: ShareMeModel? = null

    private var popupMenuView: ChatMessageMorePopupWindow? = null

    private lateinit var itemAnimatorEvent: EventCenter<ItemAnimatorEvent>

    private var guideMid: String = ""


    private fun copyMessage(message: MessageVo) {
        val messageCode = MessageCode
        val type = message.msgType
        // Sub-type 1 copies the extra key directly; sub-type 15 rebuilds plain text from its
        // at-parts and user list; any other type copies nothing and shows no toast.
        if (messageCode.isSubType1(type)) {
            ClipboardUtils.copyText(message.extraKey)
            val string = StringUtils.getString(R.string.operate_success)
            showToast(string)
            return
        }
        val isSubType15 = messageCode.isSubType15(type)
        if (!isSubType15) {
            return
        }
        val atMessageContent = message.atContent
        ClipboardUtils.copyText(getCopyAtContent(chatId, atMessageContent, message.userList))
        val string = StringUtils.getString(R.string.operate_success)
        showToast(string)
    }


    private fun editMessage(messageVo: MessageVo) {
        val msgType = messageVo.msgType
        val code = MessageCode
        // Only types 1 and 15 are editable.
        if (!code.isSubType1(msgType) && !code.isSubType15(msgType)) {
            return
        }
        val atMessageParts = mutableListOf<AtMessagePartModel>()

        if (code.isSubType15(msgType)) {
            val atContent = messageVo.atContent
            val items = atContent?.items
            // A type-15 message with no parts is not edited at all.
            if (items.isNullOrEmpty()) {
                return
            }
            val userInfos = messageVo.userList
            val userMap = userInfos?.associate { it.uid to it.name }

            items.forEach { messageContentItem ->
                if (messageContentItem.type == "t") {
                    val model = AtMessagePartModel().apply {
                        type = AtTargetType.AT_TYPE_TEXT
                        value = messageContentItem.value
                    }
                    atMessageParts.add(model)
                } else {
                    val model = AtMessagePartModel()
                    // The "@_all" mention becomes plain text with spaces on both sides, so it is
                    // not bound to a user id.
                    if (messageContentItem.value == "@_all") {
                        model.type = AtTargetType.AT_TYPE_TEXT
                        model.value = "@ ${StringUtils.getString(R.string.at_all)} "
                    } else {
                        model.type = AtTargetType.AT_TYPE_USER
                        val uid = messageContentItem.value
                        val userName = userMap?.get(uid)
                        // Falls back to value1 when the uid has no name in the message's user list
                        // or the list is missing.
                        model.value = if (userName.isNullOrEmpty()) messageContentItem.value1 else userName
                        model.extraValue = uid
                    }
                    atMessageParts.add(model)
                }
            }

        } else {
            val model = AtMessagePartModel().apply {
                type = AtTargetType.AT_TYPE_TEXT
                value = messageVo.textContent?.text
            }
            atMessageParts.add(model)
        }


        // Reachable only in the text branch, which always adds a part; the check still guards the
        // delegate call.
        if (atMessageParts.isEmpty()) {
            return
        }

        delegate?.updateMessageList(messageVo.amid, atMessageParts)


    }

    internal fun forceScrollToPosition() {
        // Guards against index -1 on an empty adapter; the last row is aligned to the top edge
        // with no offset.
        if (adapter.itemCount > 0) {
            linearLayoutManager?.scrollToPositionWithOffset(adapter.itemCount - 1, 0)
        }
    }


    private fun getAnimationView(itemView: View): View {

        val animationView = itemView.findViewById<View>(R.id.messageReceiveContainerViewBox)

        return animationView
    }


    private fun getCopyAtContent(
        chatId: String,
        content: IMAtMessageContent?,
        userInfos: List<UserInfo>?
    ): String {
        return IMAtMessageManager.getInstance().getTextAtMessage(chatId, content?.items, userInfos)

    }


    private fun getScrollHalf(position: Int): Int {
        val findViewByPosition: View? = linearLayoutManager?.findViewByPosition(position)
        val height = mBinding.messageList.height
        // Offset used to bring the row at this position toward the middle of the list; a row not
        // laid out yet is passed as null.
        return ViewOffsets.calcOffset(height, findViewByPosition)
    }

    private fun getScrollMessageHalf(position: Int): Int {
        val findViewByPosition: View? = linearLayoutManager?.findViewByPosition(position)
        // Offset that places the row half a list height from the top minus its own height; an
        // off-screen row counts as height 0, giving exactly half the list height.
        return mBinding.messageList.height / 2 - (findViewByPosition?.height ?: 0)
    }

    internal fun guideDismiss(actionSet: Set<String>?) {
        ThreadUtils.runOnUiThread {
            if (actionSet != null) {
                // The guide and its menu close only if the set of handled message ids includes the
                // message the guide was shown for; a null set does nothing. Runs on the UI thread
                // since callers may be on any thread.
                if (actionSet.contains(guideMid)) {
                    mController?.dismiss()
                    popupMenuView?.f()
                }
            }
        }

    }

    private fun hideLoading() {

        // Releases and drops the dialog so a later show builds a fresh one; calling twice is a
        // no-op.
        loadingDialog?.let {
            it.onDestroy()
            it.f()
            this.loadingDialog = null
        }


    }

    private fun initChatViewItemAnimatorEvent() {
        // A context that is not a LifecycleOwner passes null to the subscription.
        itemAnimatorEvent = ItemAnimatorEvent.subscribe(context as? LifecycleOwner, ChatViewEmptyListener())
    }

    private fun initMediaPreviewDelegate() {

        mediaPreviewDelegate = object : MediaPreviewDelegate {
            override fun onMediaPreviewFile(
                amid: String,
                mediaPreviewType: MediaFileType,
                view: View?,
                previewPath: String?
            ) {
                setMediaPreview(view, previewPath)
                // The strategy carries the ordinal of the preview type, so reordering
                // MediaFileType changes the value passed on.
                delegate?.showStrategy(amid, StrategyVo(amid, mediaPreviewType.ordinal))

            }


            override fun onMediaPreviewVideo(
                amid: String,
                aChatId: String,
                duration: Long,
                view: View?,
                previewPath: String?
            ) {

                setMediaPreview(view, previewPath)

                delegate?.showStrategy(
                    amid,
                    StrategyVo(
                        if (TextUtils.isEmpty(aChatId)) this@ChatView.aChatId else aChatId,
                        duration
                    )
                )
            }
        }
    }


    private fun initViews() {

        // Marks the SDK view as initialised before observers and lists are wired.
        initSdkStatus = 2

        (context as? LifecycleOwner)?.lifecycle?.addObserver(this)

        me = imSdk.getConversationRepository().getCurrentUser() as? ShareMeModel

        mChatMessageViewModel?.setCurrentChatId(chatId);

        if (!imUiSetting.isShowLeftAvatarBySingleChat) {

            ViewUtils.hide(mBinding.scrollBottomBtn)

        }

        // Starts with the strategy for a list already at its newest message; bottom loads flip it
        // with the page size.
        setMessageEventStrategy(true)

        setupMessageCellList()
        setChatListManager()

        setUpParams()

        // The unread-mark button is skipped when jumping to a highlighted message, when it is
        // switched off, or when browse marks are hidden; load-more starts enabled then. Otherwise
        // load-more stays off until the button's own binding runs its completion.
        if (highLightAMid.isNotEmpty() || isNotShowLastSee || !imUiSetting.isShowMessageBrowse) {

            ViewUtils.hide(mBinding.notSeeMarkBtn)
            mBinding.refreshLayout.setEnableLoadMore(true)

            checkFromNotificationIfNeed()

        } else {
            mBinding.notSeeMarkBtn.binding(chatId, imSdk) {

                checkFromNotificationIfNeed()

            }
            mBinding.refreshLayout.setEnableLoadMore(false)
        }
        mBinding.refreshLayout.setEnableAutoLoadMore(true)


        val theme = ThemeManager.getInstance().theme
        val topDrawable = theme.topDrawable
        topDrawable?.let {
            setLeftDrawable(
                mBinding.scrollBottomBtn,
                topDrawable
            )
        }
        mBinding.scrollBottomBtn.setTextColor(theme.textColor)
        val gradientStart = theme.gradientStart
        val gradientEnd = theme.gradientEnd

        val drawable =
            DrawableFactory.buildStrokedCorners(gradientStart, gradientEnd)

        mBinding.scrollBottomBtn.background = drawable

        setupMessageEvent()

        setupUserEvent()

        initChatViewItemAnimatorEvent()

        initMediaPreviewDelegate()

        initVoiceSeekTotouchDelegate()


        addDefaultLifeCycleObserver()
        this.setBackgroundColor(theme.backgroundColor)


    }

    private fun initVoiceSeekTotouchDelegate() {


        voiceSeekToTouchDelegate = object : SeekBarListener {
            override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int,
                fromUser: Boolean,
                data: MessageVo,
                position: Int
            ) {
            }

            override fun onStartTrackingTouch(
                seekBar: SeekBar,
                data: MessageVo,
                progress: Int,
                position: Int
            ) {
                // The log labels are swapped relative to the callbacks they sit in.
                Log.d(
                    "TAG",
                    "voice=====> onStopTrackingTouch    " + position + "   " + prevPosition + " " + data.amid
                );
                // Seeking happens as soon as the drag starts, with the progress at touch-down.
                seekToTouch(data, progress, position)

            }

            override fun onStopTrackingTouch(
                seekBar: SeekBar?,
                data: MessageVo,
                progress: Int,
                position: Int
            ) {
                Log.d(
                    "TAG",
                    "voice=====> onStartTrackingTouch    " + position + "   " + prevPosition + " " + data.amid
                );

                // Voice playback pauses only when the released bar belongs to the item currently
                // playing; touching another item's bar leaves playback alone.
                if (position == prevPosition && mIMVoiceManager.isPlaying) {
                    data.downloading = true

                    mIMVoiceManager.pause()


                }

            }
        }

    }

    private fun itemViewMaskAnimated(position: Int) {

        try {
            val messageCellView = mBinding.messageList.findViewHolderForAdapterPosition(position)
            // Only MessageCellView holders have animations to reset; any lookup failure is ignored
            // since the row may be gone.
            if (messageCellView !is MessageCellView) {
                return
            }

            messageCellView.resetAnimations()

        } catch (ignore: Exception) {

        }


    }


    private fun loadBottomHistoryMessages() {
        // Paging continues after the last loaded message; with an empty list the anchor id is 0.
        val lastData = if (adapter.submitList.size > 0) {
            adapter.submitList.last() as MessageVo
        } else null

        // Captured before the observer runs, so it is the insertion index for the new rows even
        // though submitList grows inside the callback.
        val itemCount = adapter.submitList.size
        val messageListFromBottom = mChatMessageViewModel?.getMessageListFromBottom(
            lastData?.messageId ?: 0L,
            chatId,
            imSdk.getConversationRepository(),
            imUiSetting = imUiSetting,
            delegate
        )
        messageListFromBottom?.observe(
            (context as LifecycleOwner),
            Observer<List<MessageVo>> { list ->
                if (list.size > 0) {

                    mPowerfulStickyDecoration?.clearCache()

                    val isLastData = adapter.submitList.isNotEmpty()

                    // only the loaded messages that are not in the list yet
                    val merge = list - (adapter.submitList as List<MessageVo>)
                    adapter.submitList.addAll(merge)

                    // The list held rows before this page, so the first row is refreshed as well
                    // as inserting the new range.
                    if (isLastData) {
                        adapter.notifyItemChanged(0)
                    }

                    adapter.notifyItemRangeInserted(itemCount, merge.size)
                } else {
                    // An empty page disables load-more; only the branch above or other callers
                    // turn it back on.
                    mBinding.refreshLayout.setEnableLoadMore(false)

                }

                mBinding.loadingView.cancel();

                // A page of exactly 20 or more rows means more may follow; fewer means the bottom
                // of the history was reached, so loading more stops and the message event strategy
                // is switched.
                isCanLoadMoreMessage = list.size >= 20

                setMessageEventStrategy(list.size < 20)

                mBinding.refreshLayout.finishLoadMore()

            })

    }

}
