package com.im.sdk.view

import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import com.im.common.db.event.EventCenter
import com.im.sdk.view.dialog.IMDialogCommon
import com.im.sdk.view.guide.EasyGuideLayer
import com.im.sdk.view.guide.GuideItem
import app.im.dao.MessageDao
import app.im.dao.UserDbManager
import chat2.MessageIdsEvent
import chat2.ReadReceiptEvent
import chat2.UserActionEvent
import app.chat.res.IMSdk
import imsdk.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import listener.ChatListListener
import im.message.BurnMessageLogic
import messagelist.MessageAdapter
import app.chat.MediaFileType
import app.chat.MessageVo
import res.getColor
import res.getDimensionPixelSizeFrom
import app.chat3.ChatInfoViewModel

class ChatView : ConstraintLayout, ViewTreeObserver.OnGlobalLayoutListener, LifecycleEventObserver, ChatListListener {

    var chatId: String? = null
    var aChatId: String? = null
    lateinit var adapter: MessageAdapter
    private var burnMessageEvent: EventCenter<MessageIdsEvent>? = null
    private var iMUserEventCenter: EventCenter<UserActionEvent>? = null
    private var messageEvent: EventCenter<ReadReceiptEvent>? = null
    val TAG = javaClass.simpleName
    var delegate: ChatViewCallback? = null
    private var mediaPreviewDelegate: MediaPreviewDelegate? = null
    private var guidePosition = 0
    private var linearLayoutManager: LinearLayoutManager? = null

    private var mController: EasyGuideLayer.Controller? = null

    private var mGuideLayer: EasyGuideLayer? = null
    private var item: GuideItem? = null
    private var guideRectf: RectF? = null
    /**
     * Main-thread scope, so event handlers launched on it run on the UI thread.
     */
    private val singleScope: CoroutineScope = MainScope()
    private var mChatInfoViewModel: ChatInfoViewModel?=null


    companion object {
        fun newInstance(context: Context, imSdk: IMSdk): ChatView {
            return ChatView(context, imSdk = imSdk)
        }
    }

    interface CardContentDelegate {
        fun onCardContentUpdate(
            messageId: String?,
            cardContent: String?
        )
    }

    /**
     * SeekBar拖动监听器
     */
    interface SeekBarListener {
        /**
         * 用户开始拖动SeekBar
         */
        fun onStartTrackingTouch(
            seekBar: SeekBar?,
            message: MessageVo?,
            position: Int,
            progress: Int
        )

        /**
         * 进度发生变化
         */
        fun onProgressChanged(
            seekBar: SeekBar?,
            progress: Int,
            fromUser: Boolean,
            message: MessageVo?,
            position: Int
        )

        /**
         * 用户停止拖动SeekBar
         */
        fun onStopTrackingTouch(seekBar: SeekBar?, message: MessageVo?, position: Int, progress: Int)
    }

    interface MediaPreviewDelegate {
        fun onMediaPreviewFile(
            id:String?,
            filePath: MediaFileType?,
            mView: View? = null,
            forwardPath: String?=null
        )

        fun onMediaPreviewVideo(
            mId: String?,
            aChatId: String?,
            messageId: Long,
            mSelectedView: View?,
            forwardPath:String?
        )

    }


    interface ChatActions {
        fun getSelectedIds(): List<String>

        suspend fun syncMessages()

        fun getPendingIds(): List<String>

        fun clearSelection()
    }

    interface Callback {
        fun onComplete()
    }

    /**
     * Retry taps on a failed message resend it and stop; other taps are checked against the card
     * buttons.
     */
    private fun onClickListener(view: View, position: Int) {
        val message = adapter.getData()[position]
        // Non-message rows such as headers in the adapter data are ignored.
        if (message !is MessageVo) return
        if (view.id == R.id.iv_retry_left || view.id == R.id.iv_retry_right) {
            if (message.isSendFailure()) {
                retryFailedMessages(message.mid)
                return
            }
        }
        if(message.cardContent != null){
            // Each card button maps to a fixed index in cardContent.buttons; a list shorter than
            // that index throws rather than returning null, and a null buttonId is sent as an
            // empty string.
            if (view.id == R.id.card_button_first) {
                delegate?.updateName(message.amid, message.cardContent?.buttons?.get(0)?.buttonId ?: "")
            } else if (view.id == R.id.card_button_second) {
                delegate?.updateName(message.amid, message.cardContent?.buttons?.get(1)?.buttonId ?: "")
            } else if (view.id == R.id.card_button_third) {
                delegate?.updateName(message.amid, message.cardContent?.buttons?.get(2)?.buttonId ?: "")
            }
        }
    }

    // Cell callback that needs no handling.
    private fun onCellEvent(view: View, position: Int, data: Any?) {}

    private fun onMessageLongClick(view: View, position: Int, data: MessageVo, isLongClick: Boolean) {
        if (isLongClick) {
            showQuickPanel(view, position, data)
        }
    }

    private fun setupMessageEvent() {
        // Burn events are filtered to this chat; an empty or null id set is ignored before the
        // chat check.
        burnMessageEvent = BurnMessageLogic.observeEvents(context as? LifecycleOwner, object : MessageIdsEvent.MessageIdsListener {
            override fun onEvent(data: MessageIdsEvent.MessageIdsData?) {
                val mids = data?.mids ?: mutableSetOf()
                if (mids.isEmpty()) return

                // A null event payload has an empty id set and has already returned above, so the
                // payload is non-null here.
                if (data?.chatId != chatId) return
                burnMessages(mids)
            }
        })

        // Read-receipt events are not filtered by chat here; each one is handed to
        // handleMessageEvent on the main scope.
        messageEvent = MessageDao.getInstanceLazy().subscribe(context as? LifecycleOwner, object : ReadReceiptEvent.ReadReceiptListener {
            override fun onEvent(data: ReadReceiptEvent.ReadReceiptData?) {
                singleScope.launch {
                    handleMessageEvent(data)
                }
            }
        })
    }

    private fun setupUserEvent() {
        // Subscribes only once, so repeated calls do not register duplicate user listeners.
        if (iMUserEventCenter == null) {
            iMUserEventCenter = UserDbManager.getInstance().observeEvents(context as? LifecycleOwner, object : UserActionEvent.UserActionListener {
                override fun onEvent(t: UserActionEvent.UserActionData?) {
                    // Null or empty uid lists are dropped without launching a coroutine.
                    val uids = t?.uids ?: return
                    if (uids.isEmpty()) return
                    singleScope.launch {
                        handleUserUpdate(uids)
                    }
                }
            })
        }
    }


    /**
     * Refreshes the delegate before opening the preview with this view's aChatId and the message's
     * messageId.
     */
    private fun showBigImage(message: MessageVo, view: View, path: String? = null) {
        delegate?.refreshAll()
        mediaPreviewDelegate?.onMediaPreviewVideo(message.amid, aChatId, message.messageId, view, path)
    }

    private fun showDeleteDialog(m: MessageVo) {
        IMDialogCommon(context).apply {
            setConfirmTextColor(R.color.dialog_confirm_delete)
            setCancelClickListener {
            }
            setConfirmClickListener {
                showLoading()
                // A null mid is sent as an empty string in the delete list.
                mChatInfoViewModel?.deleteMessages(
                    chatId,
                    mutableListOf(
                        m.mid ?: ""
                    ),
                    imSdk.loginUserId(),
                    imSdk.loginToken()
                )?.observe(context as LifecycleOwner) {
                    hideLoading()
                }
            }
        }
            .show(
                context.getString(R.string.delete_message_tip),
                confirmText = context.getString(R.string.delete)
            )
    }


    private fun showGuideView1(view: View) {
        Log.w(TAG, "showGuideView1: top=====${view.top} ,bottom ========${view.bottom} ,height =====${view.height}")

        item = GuideItem
            .newInstance(view, 0)
            .layout(R.layout.layout_guide_chat_message)
            .gravity(3)
            .onLayoutInflated { _, _ -> }
            .offset(0)
            .onViewCreated { _, controller -> mController = controller }
        // Rounds only the corners of the highlighted cell that are on screen.
        item?.highlightDrawer { canvas, rect, paint ->
            var firstPosition = 0
            var lastPosition = 0
            var firstCompletePosition = 0
            var lastCompletePosition = 0
            firstPosition = linearLayoutManager?.findFirstVisibleItemPosition() ?: 0
            lastPosition = linearLayoutManager?.findLastVisibleItemPosition() ?: 0
            firstCompletePosition = linearLayoutManager?.findFirstCompletelyVisibleItemPosition() ?: 0
            lastCompletePosition = linearLayoutManager?.findLastCompletelyVisibleItemPosition() ?: 0
            Log.w(TAG, "showGuideView1: guidePosition ======$guidePosition  firstPosition========$firstPosition  lastPosition========$lastPosition  firstCompletePosition========$firstCompletePosition  lastCompletePosition========$lastCompletePosition")

            // Draws nothing when the guided position is outside the visible range; the 0 fallbacks
            // apply only while no layout manager is set.
            if (guidePosition >= firstPosition && guidePosition <= lastPosition) {
                // When the highlighted cell is taller than the viewport, no item is fully visible
                // and both complete positions are -1, so all four corners are rounded.
                if (firstCompletePosition == -1 && lastCompletePosition == -1) {
                    val path = Path()
                    val radii = floatArrayOf(
                        R.dimen.guide_corner_radius.getDimensionPixelSizeFrom(context).toFloat(),
                        R.dimen.guide_corner_radius.getDimensionPixelSizeFrom(context).toFloat(),
                        R.dimen.guide_corner_radius.getDimensionPixelSizeFrom(context).toFloat(),
                        R.dimen.guide_corner_radius.getDimensionPixelSizeFrom(context).toFloat(),
                        R.dimen.guide_corner_radius.getDimensionPixelSizeFrom(context).toFloat(),
                        R.dimen.guide_corner_radius.getDimensionPixelSizeFrom(context).toFloat(),
                        R.dimen.guide_corner_radius.getDimensionPixelSizeFrom(context).toFloat(),
                        R.dimen.guide_corner_radius.getDimensionPixelSizeFrom(context).toFloat()
                    )
                    path.addRoundRect(rect, radii, Path.Direction.CCW)
                    canvas.drawPath(path, paint)
                } else if (guidePosition < firstCompletePosition) {
                    val path = Path()
                    val radii = floatArrayOf(
                        0.0f,
                        0.0f,
                        0.0f,
                        0.0f,
                        R.dimen.guide_corner_radius.getDimensionPixelSizeFrom(context).toFloat(),
                        R.dimen.guide_corner_radius.getDimensionPixelSizeFrom(context).toFloat(),
                        R.dimen.guide_corner_radius.getDimensionPixelSizeFrom(context).toFloat(),
                        R.dimen.guide_corner_radius.getDimensionPixelSizeFrom(context).toFloat()
                    )
                    path.addRoundRect(rect, radii, Path.Direction.CCW)
                    canvas.drawPath(path, paint)
                } else if (guidePosition > lastCompletePosition) {
                    // Once the cell's top is within 20 px of the layer's top, the rect saved on an
                    // earlier draw is reused instead of the current one; if none was saved, the
                    // path stays empty and nothing is highlighted.
                    if (rect.top < 20.0f) {
                        val path = Path()
                        val radii = floatArrayOf(
                            R.dimen.guide_corner_radius.getDimensionPixelSizeFrom(context).toFloat(),
                            R.dimen.guide_corner_radius.getDimensionPixelSizeFrom(context).toFloat(),
                            R.dimen.guide_corner_radius.getDimensionPixelSizeFrom(context).toFloat(),
                            R.dimen.guide_corner_radius.getDimensionPixelSizeFrom(context).toFloat(),
                            0.0f,
                            0.0f,
                            0.0f,
                            0.0f
                        )
                        guideRectf?.let {
                            path.addRoundRect(it, radii, Path.Direction.CCW)
                        }
                        canvas.drawPath(path, paint)
                    } else {
                        // Remembers the last rect whose top was at least 20 px down, for reuse by
                        // the branch above.
                        guideRectf = rect
                        val path = Path()
                        val radii = floatArrayOf(
                            R.dimen.guide_corner_radius.getDimensionPixelSizeFrom(context).toFloat(),
                            R.dimen.guide_corner_radius.getDimensionPixelSizeFrom(context).toFloat(),
                            R.dimen.guide_corner_radius.getDimensionPixelSizeFrom(context).toFloat(),
                            R.dimen.guide_corner_radius.getDimensionPixelSizeFrom(context).toFloat(),
                            0.0f,
                            0.0f,
                            0.0f,
                            0.0f
                        )
                        path.addRoundRect(rect, radii, Path.Direction.CCW)
                        canvas.drawPath(path, paint)
                    }
                } else {
                    val path = Path()
                    val radii = floatArrayOf(
                        R.dimen.guide_corner_radius.getDimensionPixelSizeFrom(context).toFloat(),
                        R.dimen.guide_corner_radius.getDimensionPixelSizeFrom(context).toFloat(),
                        R.dimen.guide_corner_radius.getDimensionPixelSizeFrom(context).toFloat(),
                        R.dimen.guide_corner_radius.getDimensionPixelSizeFrom(context).toFloat(),
                        R.dimen.guide_corner_radius.getDimensionPixelSizeFrom(context).toFloat(),
                        R.dimen.guide_corner_radius.getDimensionPixelSizeFrom(context).toFloat(),
                        R.dimen.guide_corner_radius.getDimensionPixelSizeFrom(context).toFloat(),
                        R.dimen.guide_corner_radius.getDimensionPixelSizeFrom(context).toFloat()
                    )
                    path.addRoundRect(rect, radii, Path.Direction.CCW)
                    canvas.drawPath(path, paint)
                }
            }

        }
        mGuideLayer = EasyGuideLayer
            .with(context as Activity)
            .background(R.color.guide_mask_background.getColor())
            .onVisibilityChanged { isShowing: Boolean ->
                if (!isShowing) {
                    // Dropping both references on dismissal lets a later call build a fresh layer
                    // rather than reuse a dismissed one.
                    mController = null
                    mGuideLayer = null
                }
            }
            .addItem(item!!)
            .dismissOnClickOutside(true)
            .dismissOnClickItem(true)
        mGuideLayer?.show()
    }


}
