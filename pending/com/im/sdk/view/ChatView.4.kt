package com.im.sdk.view

import android.content.Context
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewTreeObserver
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.chat.MessageVo
import app.chat.binding.ConversationRefreshBinding
import com.blankj.utilcode.util.p0_2
import com.blankj.utilcode.util.r_2
import com.im.sdk.logic.info.IMMessageExtra
import com.im.sdk.view.guide.GuideItem
import com.im.sdk.view.message.widget.IMMessageVoiceItemView
import com.im.sdk.view.message.widget.IMVoiceTouchSeekBar
import en.MessageAdapter
import app.message.MessageStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.res2.DisplayUtils
import listener.ChatListListener
import app.audio.FileLogger
import app.chat.res.IMSdk
import app.chat.res.R
import app.media4.AudioPlayer

class ChatView(context: Context) : ConstraintLayout(context), ViewTreeObserver.OnGlobalLayoutListener, LifecycleEventObserver, ChatListListener {

    interface MessageIdProvider {
        fun selectedIds(): List<String>

        suspend fun refresh()

        fun pendingIds(): List<String>

        fun clear()
    }

    interface OnCompleteListener {
        fun onComplete()
    }

    interface VoiceSeekBarListener {
        fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean, message: MessageVo, position: Int)

        fun onStartTrackingTouch(seekBar: SeekBar, message: MessageVo, position: Int, progress: Int)

        fun onStopTrackingTouch(seekBar: SeekBar, message: MessageVo, position: Int, progress: Int)
    }

    /**
     * Adapter position of the voice row the player is bound to, or -1 when there is none. Every
     * player callback returns early while it is negative. It is volatile because the player
     * callbacks read it.
     */
    @Volatile
    var prevPosition = -1

    var playMid: String = ""

    private val TAG = ChatView::class.java.simpleName

    private var linearLayoutManager: LinearLayoutManager? = null
    private lateinit var adapter: MessageAdapter

    var mBinding: ConversationRefreshBinding = ConversationRefreshBinding.inflate(LayoutInflater.from(context), this, true)

    private var delegate: ChatDelegate? = null

    private val imSdk: IMSdk = IMSdk.getInstance()

    private val scope: CoroutineScope = MainScope()

    private lateinit var item: GuideItem


    private var isNotSeeMarkBtnClick = false

    private var scrollQuoteIndex: Int = -1


    private fun playVoice(player: AudioPlayer, position: Int, message: MessageVo) {
        // The listener is installed only once per player. Each callback reads prevPosition when it
        // fires rather than capturing a position, so it always updates whichever row is current at
        // that moment.
        if (player.playListener == null) {
            player.playListener = object : AudioPlayer.PlayListener {
                override fun onProgress(duration: Long, progress: Int, strTime: String) {
                    if (prevPosition < 0) {
                        return
                    }
                    // The item is fetched outside the try block, so an out-of-range prevPosition
                    // throws here rather than being swallowed below.
                    val item = adapter.getItem(prevPosition) as MessageVo
                    try {
                        // This lookup is null when the row is off screen. The adapter data is
                        // still updated, so the row shows the right state when it is bound again.
                        val itemView = mBinding.messageList.findViewHolderForAdapterPosition(prevPosition)?.itemView
                        p0_2.l {
                            FileLogger.getInstance().debug(TAG, "voice=====> playDoing    " + prevPosition + "   " + item.id + "  " + progress)
                            item.playProgress = progress
                            item.isPlaying = true
                            adapter.data[prevPosition] = item
                            itemView?.findViewById<IMVoiceTouchSeekBar>(R.id.voice_seek_bar)?.progress = progress
                        }
                    } catch (e: Exception) {
                    }
                }

                override fun onFinish() {
                    if (prevPosition < 0) {
                        return
                    }
                    try {
                        val itemView = mBinding.messageList.findViewHolderForAdapterPosition(prevPosition)?.itemView
                        p0_2.l {
                            val item = adapter.getItem(prevPosition) as MessageVo
                            Log.d("TAG", "voice=====> playFinish    " + prevPosition + "   " + item.id)
                            item.isPlaying = false
                            item.playProgress = 0
                            adapter.data[prevPosition] = item
                            itemView?.findViewById<IMMessageVoiceItemView>(R.id.voice_item_view)?.stopPlay(item.isSelf)
                            itemView?.findViewById<IMVoiceTouchSeekBar>(R.id.voice_seek_bar)?.progress = 0
                        }
                    } catch (e: Exception) {
                    }
                }

                override fun onError() {
                    if (prevPosition < 0) {
                        return
                    }
                    try {
                        val itemView = mBinding.messageList.findViewHolderForAdapterPosition(prevPosition)?.itemView
                        p0_2.l {
                            val item = adapter.getItem(prevPosition) as MessageVo
                            Log.d("TAG", "voice=====> playError    " + prevPosition + "   " + item.id)
                            item.isPlaying = false
                            item.playProgress = 0
                            adapter.data[prevPosition] = item
                            itemView?.findViewById<IMMessageVoiceItemView>(R.id.voice_item_view)?.stopPlay(item.isSelf)
                            itemView?.findViewById<IMVoiceTouchSeekBar>(R.id.voice_seek_bar)?.progress = 0
                        }
                    } catch (e: Exception) {
                    }
                }

                override fun onPause() {
                    if (prevPosition < 0) {
                        return
                    }
                    try {
                        val itemView = mBinding.messageList.findViewHolderForAdapterPosition(prevPosition)?.itemView
                        p0_2.l {
                            val item = adapter.getItem(prevPosition) as MessageVo
                            Log.d("TAG", "voice=====> playPause    " + prevPosition + "   " + item.id)
                            item.isPlaying = false
                            adapter.data[prevPosition] = item
                            itemView?.findViewById<IMMessageVoiceItemView>(R.id.voice_item_view)?.stopPlay(item.isSelf)
                        }
                    } catch (e: Exception) {
                    }
                }

                override fun onStart() {
                    if (prevPosition < 0) {
                        return
                    }
                    try {
                        val itemView = mBinding.messageList.findViewHolderForAdapterPosition(prevPosition)?.itemView
                        p0_2.l {
                            val item = adapter.getItem(prevPosition) as MessageVo
                            Log.d("TAG", "voice=====> playStart    " + prevPosition + "   " + item.id)
                            item.isPlaying = true
                            adapter.data[prevPosition] = item
                            itemView?.findViewById<IMMessageVoiceItemView>(R.id.voice_item_view)?.play(item.isSelf)
                        }
                    } catch (e: Exception) {
                    }
                }

                override fun onPrepared(duration: Long, strTime: String) {
                }
            }
        }
        message.isVoiceUnread = false
        // There are three cases. Tapping the playing row pauses it. Tapping the same row while it
        // is not playing resumes or restarts it. Tapping any other row stops the old one and
        // switches.
        if (prevPosition == position && player.isPlaying) {
            val item = adapter.getItem(prevPosition) as MessageVo
            Log.d("TAG", "voice=====> playVoice 1111    " + prevPosition + "   " + item.id)
            player.pause()
        } else if (prevPosition == position) {
            val item = adapter.getItem(prevPosition) as MessageVo
            Log.d("TAG", "voice=====> playVoice 2222    " + prevPosition + "   " + item.id)
            // A positive resumeProgress means the message was paused partway, so playback seeks
            // there instead of starting from 0.
            if (item.resumeProgress > 0) {
                // resume the paused message from where it stopped
                scope.launch {
                    seekToPlayStartPlay(item, item.resumeProgress, prevPosition, player)
                }
            } else {
                p0_2.l {
                    item.playProgress = 0
                    item.isPlaying = true
                    adapter.data[prevPosition] = item
                    adapter.notifyItemChanged(prevPosition, "play")
                }
                // playMid is only set on this restart path. The resume and switch paths leave it
                // unchanged.
                realPlayVoice(message, position, player)
                playMid = item.mid ?: ""
            }
        } else {
            // On the first play prevPosition is -1 and getItem can throw. The catch exists only so
            // the log line still prints.
            try {
                val item = adapter.getItem(prevPosition) as MessageVo
                Log.d("TAG", "voice=====> playVoice 3333    " + prevPosition + "   " + item.id)
            } catch (e: Exception) {
                Log.d("TAG", "voice=====> playVoice 3333    " + prevPosition + " ")
            }
            // The player is stopped if it is playing and reset otherwise, so it is idle before the
            // new file is loaded.
            if (player.isPlaying) {
                player.stop()
            } else {
                player.reset()
            }
            val item = adapter.getItem(position) as MessageVo
            p0_2.l {
                // prevPosition moves to the new row before seeking or playing, so the callbacks
                // that follow update the new row and not the old one.
                prevPosition = position
                Log.d("TAG", "voice=====> playVoice 4444  " + prevPosition + "  " + position + "   " + item.id)
                item.isPlaying = true
                adapter.data[prevPosition] = item
                adapter.notifyItemChanged(prevPosition, "play")
            }
            if (item.resumeProgress > 0) {
                // This call is not wrapped in scope.launch, unlike the resume case above, so it
                // runs on the caller's thread.
                seekToPlayStartPlay(item, item.resumeProgress, position, player)
            } else {
                realPlayVoice(message, position, player)
            }
        }
    }

    /**
     * This only redraws the row at position on the main thread. The IO launch does no other work.
     */
    private fun quoteMessage(message: MessageVo, position: Int) {
        (context as LifecycleOwner).lifecycleScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                adapter.notifyItemChanged(position)
            }
        }
    }

    /**
     * The parameter shadows the field of the same name, so this.prevPosition refers to the field.
     * It returns without touching state when there is no attachment or when r_2.H rejects the file
     * URL.
     */
    private fun realPlayVoice(message: MessageVo, prevPosition: Int, player: AudioPlayer) {
        if (message.attachment == null) {
            return
        }
        if (!r_2.H(message.fileUrl)) {
            return
        }
        // The field is assigned again here, so a direct call to this method also rebinds the
        // callbacks to this row.
        this.prevPosition = prevPosition
        val item = adapter.getItem(this.prevPosition) as MessageVo
        Log.d("TAG", "voice=====> realPlayVoice ==  " + this.prevPosition + "  " + prevPosition + "   " + item.id)
        item.isPlaying = true
        adapter.data[this.prevPosition] = item
        adapter.notifyItemChanged(this.prevPosition, "play")
        // play runs in MainScope, so the call is started on the main dispatcher.
        scope.launch {
            player.play(message.fileUrl)
        }
    }

    private fun retryEditMessage(message: MessageVo) {
        val status = message.sendStatus
        val failureCode = MessageStatus.Send_Failure.code
        // Only messages whose send status equals the Send_Failure code, and whose extra has a
        // non-empty epMid, are handled. Anything else returns without refreshing.
        if (status == null || status != failureCode) {
            return
        }
        val extra: IMMessageExtra? = message.extra
        if (TextUtils.isEmpty(extra?.epMid)) {
            return
        }
        (context as? LifecycleOwner)?.lifecycleScope?.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                adapter.notifyItemChanged(adapter.data.indexOf(message))
            }
        }
    }

    private fun retryFailedMessages(mid: String) {
        if (TextUtils.isEmpty(mid)) {
            return
        }
        imSdk.messageManager.retryFailedMessages(mid) {
            // canScrollVertically(1) is true when the list is not at the bottom. Only then does it
            // jump to the last item, which is adapter.itemCount - 1.
            if (mBinding.messageList.canScrollVertically(1)) {
                // keep the current scroll state before jumping to the last message
                val state: Parcelable? = mBinding.messageList.layoutManager?.onSaveInstanceState()
                mBinding.messageList.layoutManager?.onRestoreInstanceState(state)
                mBinding.messageList.layoutManager?.scrollToPosition(adapter.itemCount - 1)
            }
        }
    }

    private fun scrollToBottom(position: Int) {
        // Nudges the list only when the given position is the last item and more content lies
        // below. For example, with 10 items, position 9 scrolls down by 200 dp converted to
        // pixels.
        if (position == (linearLayoutManager?.itemCount ?: 0) - 1 && mBinding.messageList.canScrollVertically(1)) {
            mBinding.messageList.scrollBy(0, DisplayUtils.dpToPx(200.0f))
        }
    }

    private fun scrollToQuoteMsg(midId: String) {
        // The delegate refresh runs before the search, so the lookup below sees the refreshed
        // adapter data.
        delegate?.refreshAll()
        // A null mid becomes "", so it can only match an empty midId.
        val items = (adapter.data as MutableList<MessageVo>).map { it.mid ?: "" }
        val pos = if (items.toSet().contains(midId)) {
            // The set check above guarantees a match here, so pos is -1 only on the else branch.
            adapter.data.indexOfFirst {
                (it is MessageVo) && (it.mid == midId)
            }
        } else {
            -1
        }
        if (pos >= 0) {
            scrollQuoteIndex = pos
            isNotSeeMarkBtnClick = true
            // Without a layout manager both values are -1, so any pos of 0 or more counts as off
            // screen and gets scrolled to.
            val firstPos = linearLayoutManager?.findFirstVisibleItemPosition() ?: -1
            val lastPos = linearLayoutManager?.findLastVisibleItemPosition() ?: -1
            if (scrollQuoteIndex < firstPos || scrollQuoteIndex > lastPos) {

                val scrollByIsFlag = getScrollMessageHalf(scrollQuoteIndex)
                // The offset from getScrollMessageHalf places the row within the viewport instead
                // of at its top edge.
                linearLayoutManager?.scrollToPositionWithOffset(scrollQuoteIndex, scrollByIsFlag)
                // The mask animation is delayed by 50 ms so the target row has been laid out after
                // the scroll.
                p0_2.m({ itemViewMaskAnimated(scrollQuoteIndex) }, 50)

            } else {
                // When the row is already visible no scroll is pending, so the stored index is
                // cleared back to -1.
                scrollQuoteIndex = -1
                itemViewMaskAnimated(pos)
            }
        } else {
            // The quoted message is not among the loaded items, so it is loaded separately and
            // load-more is enabled to allow paging toward it.
            loadQuoteMsg(midId)
            mBinding.refreshLayout.setEnableLoadMore(true)
        }
    }
}
