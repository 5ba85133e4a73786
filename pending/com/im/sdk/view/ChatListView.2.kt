package com.im.sdk.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import im.ids.BusinessKeyBuilder
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ThreadUtils
import com.im.sdk.view.base.IMPageLoadingDialog
import com.im.sdk.view.guide.EasyGuideLayer
import com.im.sdk.view.popup.ChatListMessageMorePopupWindow
import com.im.sdk.view.vo.IMFileData
import com.im.sdk.view.vo.StrategyVo
import app.chat.binding.ConversationListBinding
import app.im.dao.FileDownloadDbManager
import app.ui.PathEncoder
import ext.isTrue
import app.chat.res.IMSdk
import imsdk.R
import chat.ui.MessageAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listener.ChatListListener
import app.message.MessageCode
import messagetype.isSubType10
import messagetype.isSubType11
import messagetype.isSubType13
import messagetype.isSubType14
import messagetype.isSubType17
import messagetype.isSubType21
import messagetype.isSubType6
import messagetype.isSubType7
import app.chat.DownloadState
import app.chat.MediaFileType
import app.chat.MessageVo
import app.oss.transfer.OssPathCache
import chat.model.ProfileEditor
import app.status.ProgressState
import quickadapter.QuickAdapter
import common.hide
import app.media4.AudioPlayer

class ChatListView private constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
    internal val imSdk: IMSdk
) : ConstraintLayout(context, attributeSet, defStyleAttr), LifecycleEventObserver,
    ChatListListener {

    lateinit var mBinding: ConversationListBinding
    private var guideMid: String? = null

    var messageAdapter: MessageAdapter? = null
    var linearLayoutManager: LinearLayoutManager? = null

    var delegate: ChatView.ChatViewCallback? = null
    private var mediaPreviewDelegate: ChatView.MediaPreviewDelegate? = null

    private var loadingDialog: IMPageLoadingDialog? = null
    private var popupMenuView: ChatListMessageMorePopupWindow? = null

    private var isNotShowLastSee = false

    private val mIMVoiceManager = AudioPlayer.getInstance()

    var mController: EasyGuideLayer.Controller? = null

    companion object {
        fun create(context: Context, imSdk: IMSdk): ChatListView {
            return ChatListView(context, imSdk = imSdk)
        }
    }

    private fun fileCellViewClick(model: MessageVo) {
        var fileType = MediaFileType.UNKNOWN
        // quoteProperties is built before the extension switch below, so it always carries
        // UNKNOWN's ordinal, not the image or video type picked later.
        val quoteProperties = StrategyVo(model.amid, fileType.ordinal)

        // Builds the local path as cache root + messageBody + "." + attachment fileType. A null
        // attachment yields a path ending in ".null", which will not exist, so that case falls
        // through to the download-status lookup.
        val filePath: String = "${
            OssPathCache.getInstanceLazy().ossPath
        }${model.messageBody}.${
            model.getAttachment()?.fileType
        }"

        when (model.getAttachment()?.fileType?.lowercase()) {
            "bmp",
            "gif",
            "jpg",
            "png",
            "jpeg",
            "webp" ->
                fileType = MediaFileType.MEDIA_FILE_IMAGE

            "mp4",
            "mov",
            "m4v" ->
                fileType = MediaFileType.MEDIA_FILE_VIDEO

            else -> {

            }
        }

        // Only files that are both present locally and recognised as image or video go to the
        // media previewer. Any other local file is shown as an already downloaded file.
        if (FileUtils.isFileExists(filePath) && fileType != MediaFileType.UNKNOWN) {
            mediaPreviewDelegate?.onMediaPreviewFile(model.amid, fileType, ossPath = filePath)
            return
        }

        if (FileUtils.isFileExists(filePath)) {
            delegate?.showFileMessage(
                model.amid,
                IMFileData(
                    model.getAttachment()?.name ?: "",
                    filePath, DownloadState.DOWN_SUCCESS, quoteProperties
                )
            )
            return
        }

        // Status lookup needs a coroutine scope. If the hosting context is not a LifecycleOwner,
        // the click is dropped with no feedback.
        val lifecycleOwner = context as? LifecycleOwner ?: return

        // Task status and the download table are read on IO, and the result is posted back to Main
        // because the delegate touches UI.
        lifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            val taskStatus = imSdk.oss?.getTaskStatus(PathEncoder.removeAccountSuffix(filePath))
            // The business key combines the message id (empty string when null) with the encoded
            // path. It must match the key used when the download row was written, or the lookup
            // returns nothing.
            val businessKey =
                BusinessKeyBuilder.buildBusinessKey(model.mid ?: "", PathEncoder.removeAccountSuffix(filePath))
            val fileConfig = FileDownloadDbManager.getFileDownloads(
                mutableListOf(businessKey),
                imSdk.getImContext()
            )
            val entity = fileConfig.getOrNull(0)
            // With no stored row the state falls back to ProgressState.Default, so an untracked
            // file is still shown, with a state derived only from the OSS task status.
            val type = entity?.type ?: ProgressState.Default.value

            withContext(Dispatchers.Main) {
                delegate?.showFileMessage(
                    model.amid,
                    IMFileData(
                        model.getAttachment()?.name ?: "",
                        filePath,
                        DownloadState.fromProgress(type, taskStatus),
                        quoteProperties
                    )
                )
            }
        }
    }

    internal fun firstLoadMessageSeeMarkBtn(size: Int) {
        // Delayed by 250 ms so the list has laid out its first page before the marker is shown or
        // hidden.
        ThreadUtils.runOnUiThreadDelayed({
            // The "see history" marker appears only when the first load filled a page of at least
            // 20 messages and the last-seen marker has not been turned off. For example, 19
            // messages hides it.
            if (size >= 20 && !isNotShowLastSee) {
                mBinding.notSeeMarkBtn.seeHistoryMessage()
                setNotSeeMarkBtnVisible()
            } else {
                mBinding.notSeeMarkBtn.hide()
            }
        }, 250)
    }

    internal fun forceScrollToPosition() {
        // Scrolls the last item to the top edge. Nothing happens when the adapter is missing or
        // empty.
        val count = messageAdapter?.itemCount ?: 0
        if (count > 0) {
            linearLayoutManager?.scrollToPositionWithOffset(count - 1, 0)
        }
    }

    private fun getAnimationView(itemView: View): View {
        return itemView.findViewById(R.id.messageReceiveContainerViewBox)
    }

    private fun getScrollHalf(position: Int): Int {
        val selectView = linearLayoutManager?.findViewByPosition(position)
        return ChatScrollHelper.getHalfScroll(mBinding.messageList.height, selectView)
    }

    internal fun getScrollMessageHalf(position: Int): Int {
        val selectView = linearLayoutManager?.findViewByPosition(position)
        // Offset that centres the item: half the list height minus the item height. For example, a
        // list of 1000 and an item of 200 gives 300. When the view is not laid out, its height
        // counts as 0.
        val messageHalfHeight = mBinding.messageList.height / 2
        return messageHalfHeight - (selectView?.height ?: 0)
    }

    internal fun guideDismiss(mids: Set<String?>?) {
        // Posted to the UI thread because callers may report dismissed mids from a background
        // thread. A null set, or one without guideMid, leaves the guide up.
        ThreadUtils.runOnUiThread {
            if (mids?.contains(guideMid) == true) {
                mController?.dismiss()
                popupMenuView?.f()
            }
        }
    }

    internal fun hideLoading() {
        // onDestroy runs before f(), and the field is cleared so a later call is a no-op.
        loadingDialog?.onDestroy()
        loadingDialog?.f()
        loadingDialog = null
    }

    private fun initCellViewClick() = QuickAdapter.OnItemChildClickListener<MessageVo> { adapter, view, position ->
        val model = adapter.getItem(position) as MessageVo? ?: return@OnItemChildClickListener
        when (view.id) {
            R.id.avatarView -> onAvatarViewClick(model)
            R.id.messageContentView -> {
                // The checks run in order and the first match wins, so a message matching several
                // subtype checks takes the earliest branch.
                if (MessageCode.isSubType14(model.msgType)) {
                    takeMeetingMessage(model)
                } else if (MessageCode.isSubType17(model.msgType)) {
                    takeMeetingMessageV2(model)
                } else if (model.isSystemSender && MessageCode.isSubType21(model.msgType)) {
                    delegate?.updateName(model.amid, model.getNotificationContent()?.bid ?: "")
                } else if (MessageCode.isSubType11(model.msgType)) {
                    delegate?.updateCard(
                        model.amid,
                        model.getPayContent()?.act,
                        model.getPayContent()?.id,
                        model.getPayContent()?.associated?.getOrNull(0)?.id,
                        model.getPayContent()?.outTradeNo
                    )
                } else if (MessageCode.isSubType7(model.msgType)) {
                    delegate?.updateMessageState(model.amid, model.getVirtualCurrencyTransferContent()?.id ?: "")
                } else if (MessageCode.isSubType13(model.msgType)) {
                    takeLocation(model)
                } else if (MessageCode.isVideoMessage(model.msgType)) {
                    val messageImage = view.findViewById<View>(R.id.videoCoverView)
                    val videoCover = model.getAttachment()?.videoCover
                    // The tap goes to the video cover view when the cell has one, otherwise to the
                    // clicked view.
                    if (messageImage != null) {
                        showBigImage(model, messageImage, videoCover)
                    } else {
                        showBigImage(model, view, videoCover)
                    }
                } else if (MessageCode.isSubType6(model.msgType)) {
                    val profileEditor = ProfileEditor()
                    profileEditor.remark = model.getRedPacketContent()?.bless ?: ""
                    profileEditor.name = model.getRedPacketContent()?.fromUid ?: ""
                    profileEditor.signature = model.getRedPacketContent()?.outTradeNo ?: ""
                    delegate?.showCardMessage(model.amid, profileEditor)
                } else if (MessageCode.isSubType10(model.msgType)) {
                    delegate?.updateText(model.amid, model.getMomentContent()?.mid)
                } else if (MessageCode.isSubType27(model.msgType)) {
                    delegate?.removeMessage(model.getContactCardContent()?.auid ?: "")
                }
            }
            R.id.retryEditView -> {
                val tag = view.tag
                // Retry-edit runs only when the view's tag marks it as enabled. A missing tag does
                // nothing.
                if (tag != null && tag.isTrue()) {
                    retryEditMessage(model)
                }
            }
            R.id.fileMessageView -> {
                fileCellViewClick(model)
            }
            R.id.imageMessageView -> {
                val imgThumb = model.getAttachment()?.smallThumbFilePath
                showBigImage(model, view, imgThumb)
            }
            R.id.voiceMessageView -> {
                playVoice(mIMVoiceManager, position, model)
            }
            R.id.messageRetryIcon, R.id.messageResendView, R.id.messageFailedIcon -> {
                retryFailedMessages(model.mid)
            }
            R.id.quoteMessageView -> {
                scrollToQuoteMsg(model.getQuoteMessage()?.imMessageVo?.mid ?: "")
            }
            R.id.massMessageView -> {
                val ids: List<String> = model.getMassContent()?.aChatIds ?: ArrayList()
                delegate?.removeMessages(ids)
            }
            R.id.cardButton1 -> {
                // buttons.get(i) is not bounds-checked here. The three card buttons map to indices
                // 0, 1 and 2 in order.
                delegate?.updateName(model.amid, model.getCardContent()?.buttons?.get(0)?.buttonId ?: "")
            }
            R.id.cardButton2 -> {
                delegate?.updateName(model.amid, model.getCardContent()?.buttons?.get(1)?.buttonId ?: "")
            }
            R.id.cardButton3 -> {
                delegate?.updateName(model.amid, model.getCardContent()?.buttons?.get(2)?.buttonId ?: "")
            }
        }
    }
}
