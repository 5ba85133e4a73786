package com.im.sdk.view

import chat.ui.MessageAdapter
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.p0_2
import com.im.sdk.view.message.widget.IMChatMessageMultipleSelectObserver
import com.im.sdk.view.message.widget.IMVoiceTouchSeekBar
import com.im.sdk.view.message1.cellview.IMVoiceMessageCellView
import app.chat.binding.ConversationListBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import listener.ChatListListener
import app.audio.FileLogger
import chat.longpress.CellLongClickUtils
import app.chat.MessageVo
import app.media4.AudioPlayer
import app.chat.res.IMSdk
import app.chat.res.ResourceIds
import app.chat3.ChatMessageViewModel

/**
 * The constructor is private. Instances are built through Factory.create, which passes only a
 * context and the SDK, so no XML attributes are applied.
 */
class ChatListView private constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    internal val imSdk: IMSdk
) : ConstraintLayout(context, attrs, defStyleAttr), LifecycleEventObserver,
    ChatListListener {
    internal val TAG = "ChatListView"

    internal var linearLayoutManager: LinearLayoutManager? = null

    internal var delegate: ChatView.ChatViewCallback? = null
    internal var chatId: String? = null

    /**
     * MainScope runs its coroutines on the main thread. It is used for resuming a paused voice.
     */
    private val scope: CoroutineScope = MainScope()

    private var prevVoiceMid: String? = null
    internal var playMid: String? = null

    private var chooser: ChatView.ChatActions? = null

    // 消息适配器
    internal var messageAdapter: MessageAdapter? = null
    /**
     * Must be assigned before any method that reads the list or the seen-marker view is called.
     */
    internal lateinit var mBinding: ConversationListBinding

    internal var mChatMessageViewModel: ChatMessageViewModel? = null

    private fun copyMessageClick(listView: ChatListView, message: MessageVo) = CellLongClickUtils.copyMessage(message, listView.chatId)

    private fun scrollToMessageClick(listView: ChatListView, message: MessageVo) {
        listView.delegate?.scrollToMessage(message.amid)
    }

    private fun toggleTranslateClick(listView: ChatListView, message: MessageVo, position: Int, adapter: MessageAdapter) {
        CellLongClickUtils.toggleTranslate(listView.imSdk, listView.context, message, position, adapter, listView.mChatMessageViewModel, ScrollToBottomCallback(listView, position))
    }

    private fun hideMessageClick(listView: ChatListView, message: MessageVo) {
        listView.delegate?.hideMessage(message.amid)
    }

    private fun multiSelectClick(listView: ChatListView, message: MessageVo) {
        // Selection state is shared. The multiple-select flag is set and the old selection cleared
        // before the pressed message is added, so it becomes the only selected item.
        val state = IMChatMessageMultipleSelectObserver.SelectionState
        state.selecting = true
        listView.resetEnableMultipleSelect()
        state.reset()
        // A single MultiSelectDelegate is created lazily and reused on later multi-select entries.
        if (listView.chooser == null) listView.chooser = com.im.sdk.view.MultiSelectDelegate()
        listView.delegate?.setChooser(listView.chooser!!)
        state.addMessage(message)
    }

    private fun showRetractClick(listView: ChatListView, message: MessageVo) {
        listView.showRetractDialog(message)
    }

    private fun showDeleteClick(listView: ChatListView, message: MessageVo) {
        listView.showDeleteDialog(message)
    }

    private fun markMessagesBrowsed(startPosition: Int? = null,endPosition: Int? = null){
        try {
            val adapter = this.messageAdapter ?: return
            // Explicit bounds win. Otherwise the layout manager's visible range is used, with 0
            // when there is no layout manager.
            val firstVisiblePosition = startPosition?:(this.linearLayoutManager?.findFirstVisibleItemPosition()) ?: 0
            val lastVisiblePosition = endPosition?:(this.linearLayoutManager?.findLastVisibleItemPosition()) ?: 0
            // Nothing is marked when the list is empty, when nothing is visible (RecyclerView
            // reports -1), or when the range is inverted.
            if(adapter.itemCount <= 0 || firstVisiblePosition < 0 || lastVisiblePosition < firstVisiblePosition) return
            val data = adapter.items
            // Only ids of rows inside the inclusive range are sent. Rows with a null mid are
            // dropped.
            val visibleData = data.filterIndexed { index, _ -> index in firstVisiblePosition..lastVisiblePosition }
            val mids = visibleData.mapNotNull { it.mid }
            data.apply {
                // The indicator update has its own catch, so a failure there still lets the browse
                // marking below run.
                try {
                    val topMessageId = this[firstVisiblePosition].messageId
                    val bottomMessageId = this[lastVisiblePosition].messageId
                    mBinding.seeMarkImage.setShowPosition(topMessageId,bottomMessageId)
                } catch (e: Exception) {
                }
            }
            // Marking runs on the SDK's own scope, so it is not tied to this view's lifecycle.
            imSdk.scope.launch {
                imSdk.messageBrowseLogic.markMessagesBrowsedSuspend(mids)
            }
        }catch (e:Exception){
        }
    }
    internal fun markReceiveMessageBrowsed(list: List<MessageVo>?) {
        if(list.isNullOrEmpty()) return
        p0_2.l {
            //列表已滚动到底部时才标记为已浏览
            if(!mBinding.messageList.canScrollVertically(1)){
                // Saves and restores the layout manager state so the scroll position is kept as it
                // was.
                val state = mBinding.messageList.layoutManager?.onSaveInstanceState()
                mBinding.messageList.layoutManager?.onRestoreInstanceState(state)
                // A null mid is passed as an empty string, not dropped, so the list keeps the same
                // size as the input.
                val mids = list.map { it.mid?:"" }
                imSdk.messageBrowseLogic.markMessagesBrowsed(mids)
            }
        }
    }

    private fun onAvatarViewClick(message: MessageVo) {
        // Only one-to-one chats react to avatar taps. The lookup runs on the IO dispatcher inside
        // the host's lifecycle scope, and nothing happens if the context is not a LifecycleOwner.
        if (!message.isGroup) {
            val owner = context as? LifecycleOwner
            owner?.lifecycleScope?.launch(Dispatchers.IO, block = AvatarClickLoader(message, this@ChatListView))
        }
    }

    private fun playVoice(audio: AudioPlayer, position: Int, chatMessage: MessageVo) {
        // The listener is attached only once per player. Every callback looks up its row through
        // prevVoiceMid at the time the event fires, not the message passed to this call, so the
        // rows follow whichever voice was started last.
        if (audio.listener == null) {
            audio.listener = object : AudioPlayer.PlayerListener {

                override fun onDurationReady(maxMilliSecond: Long, strTime: String) {

                }

                override fun onStarted() {
                    // findMessageIndex returns a pair of item and adapter position. If the message
                    // is no longer in the adapter, the callback does nothing.
                    messageAdapter?.findMessageIndex(prevVoiceMid)?.apply {
                        val item = first
                        val index = second
                        try {
                            // Is null when the row is scrolled off screen. The item flags are
                            // still updated, so the row can be bound again with the right state
                            // later.
                            val view = mBinding.messageList.findViewHolderForAdapterPosition(index)?.itemView
                            p0_2.l {
                                Log.d("TAG", "voice=====> playStart    $prevVoiceMid   ${item.mid}")
                                item.flagged = true
                                tempStopVoice("")
                                view?.findViewById<IMVoiceMessageCellView>(ResourceIds.voiceCellView)?.play(item.isGroup)
                            }
                        } catch (e: Exception) {
                        }

                    }
                }

                override fun onProgress(playedMilliSecond: Long, playedSecond: Int, strTime: String) {
                    messageAdapter?.findMessageIndex(prevVoiceMid)?.apply {
                        val item = first
                        val index = second
                        try {
                            val view = mBinding.messageList.findViewHolderForAdapterPosition(index)?.itemView
                            p0_2.l {
                                FileLogger.getInstance().debug(TAG, "voice=====> playDoing    $prevVoiceMid   ${item.mid}  ${playedSecond}")
                                // retryCount holds the played seconds, so a paused voice can later
                                // resume from this point instead of starting over.
                                item.retryCount = playedSecond
                                item.flagged = true
                                tempStopVoice("")
                                val seekView = view?.findViewById<IMVoiceTouchSeekBar>(ResourceIds.voiceSeekBar)
                                seekView?.setProgress(playedSecond)
                            }
                        } catch (e: Exception) {
                        }

                    }
                }

                override fun onStopped() {

                    messageAdapter?.findMessageIndex(prevVoiceMid)?.apply {
                        val item = first
                        val index = second
                        try {
                            val view = mBinding.messageList.findViewHolderForAdapterPosition(index)?.itemView
                            p0_2.l {
                                FileLogger.getInstance().debug(TAG, "voice=====> playPause    $prevVoiceMid   ${item.mid}")
                                item.flagged = false
                                tempStopVoice("")
                                view?.findViewById<IMVoiceMessageCellView>(ResourceIds.voiceCellView)?.stopPlay(item.isGroup)
                            }
                        } catch (e: Exception) {
                        }
                    }
                }

                override fun onCompleted() {
                    messageAdapter?.findMessageIndex(prevVoiceMid)?.apply {
                        val item = first
                        val index = second
                        try {
                            val view = mBinding.messageList.findViewHolderForAdapterPosition(index)?.itemView
                            p0_2.l {
                                Log.d("TAG", "voice=====> playFinish    $prevVoiceMid   ${item.mid}")
                                item.flagged = false
                                // On completion or error the saved position is cleared to 0, so
                                // the next tap plays from the beginning.
                                item.retryCount = 0
                                tempStopVoice("")
                                view?.findViewById<IMVoiceMessageCellView>(ResourceIds.voiceCellView)?.stopPlay(item.isGroup)
                                view?.findViewById<IMVoiceTouchSeekBar>(ResourceIds.voiceSeekBar)?.setProgress(0)
                            }
                        } catch (e: Exception) {
                        }
                    }
                }

                override fun onError() {
                    messageAdapter?.findMessageIndex(prevVoiceMid)?.apply {
                        val item = first
                        val index = second
                        try {
                            val view = mBinding.messageList.findViewHolderForAdapterPosition(index)?.itemView
                            p0_2.l {
                                Log.d("TAG", "voice=====> playError    $prevVoiceMid   ${item.mid}")
                                item.flagged = false
                                item.retryCount = 0
                                tempStopVoice("")
                                view?.findViewById<IMVoiceMessageCellView>(ResourceIds.voiceCellView)?.stopPlay(item.isGroup)
                                view?.findViewById<IMVoiceTouchSeekBar>(ResourceIds.voiceSeekBar)?.setProgress(0)
                            }
                        } catch (e: Exception) {
                        }
                    }
                }
            }
        }
        tempStopVoice("")
        // Three cases keyed on prevVoiceMid: the same message while playing stops it, the same
        // message while idle resumes or restarts it, and any other message stops the current one
        // and starts the new one.
        if (prevVoiceMid == chatMessage.mid && audio.isPlaying) {
            //停止播放
            Log.d("TAG", "voice=====> playVoice 1111    $prevVoiceMid   ${chatMessage.mid}")
            audio.stopAndNotify()

        } else if (prevVoiceMid == chatMessage.mid) {

            Log.d("TAG", "voice=====> playVoice 2222    $prevVoiceMid   ${chatMessage.mid}")

            messageAdapter?.findMessageIndex(prevVoiceMid)?.apply {
                val voice = first
                val cmid = second

                // A saved position above zero means the voice was stopped partway through, so it
                // resumes through PlayVoiceCoroutine instead of restarting.
                if(voice.retryCount > 0){
                    scope.launch(block = PlayVoiceCoroutine(voice, this@ChatListView, cmid, audio))
                    // Leaves only this apply block. The restart path below is skipped.
                    return@apply
                }

                p0_2.l {
                    resetVoiceItem(voice, this@ChatListView, cmid)
                }
                realPlayVoice(chatMessage, position, audio)
                // A null mid is stored as an empty string.
                playMid = voice.mid ?: ""
            }


        } else {

            // A voice that is still playing is stopped. Otherwise notifyCompleted runs, so the
            // previous row's UI is reset before prevVoiceMid moves on.
            if (audio.isPlaying) {
                //停止播放
                audio.stop()
            } else {
                audio.notifyCompleted()
            }

            //播放下一条
            prevVoiceMid = chatMessage.mid ?: ""
            messageAdapter?.findMessageIndex(chatMessage.mid ?: "")?.apply {
                val voice = first
                val cmid = second
                p0_2.l {
                    updateVoiceItem(this@ChatListView, chatMessage, cmid)
                }
                // A message paused earlier seeks back to its saved second. Otherwise it plays from
                // the start.
                if(chatMessage.retryCount > 0){
                    seekToPlayStartPlay(voice, voice.retryCount, audio)
                } else {
                    realPlayVoice(chatMessage, position, audio)
                }
            }



        }
    }

    companion object Factory {
        fun create(context: Context, imSdk: IMSdk): ChatListView {
            return ChatListView(context, imSdk = imSdk)
        }
    }
}
