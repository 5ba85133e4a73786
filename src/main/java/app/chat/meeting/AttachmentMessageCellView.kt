/*
 * Shows a file message in the chat list and opens the file when it is tapped. Each bind fills the
 * file cell and sets its tap and long-press handlers for the message the row now holds. A tap
 * builds the file's local path from the cached storage path, the message body and the file type.
 * If that file exists, it opens at once. Otherwise a background lookup of the transfer task and
 * the stored download record picks a download state, and the file is shown with that state on the
 * main thread.
 */
package app.chat.meeting

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.audio.FileTransferUtils
import app.chat.Conversation
import app.chat.DownloadState
import app.chat.MediaFileType
import app.chat.MessageVo
import app.chat.core.OSS
import app.chat.model.ImUiSetting
import app.chat.res.IMSdk
import app.chat.res.ResourceIds
import app.im.dao.FileDownloadDbManager
import app.oss.transfer.OssPathCache
import app.status.ProgressState
import app.ui.PathEncoder
import com.blankj.utilcode.util.FileUtils
import com.im.sdk.view.ChatView
import com.im.sdk.view.message1.cellview.IMFileMessageCellView
import com.im.sdk.view.vo.IMFileData
import com.im.sdk.view.vo.StrategyVo
import im.ids.BusinessKeyBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The chat view's file message row: the file cell (IMFileMessageCellView) inside the common
 * message frame. A tap opens the file: a local picture or video in the media preview, any other
 * local file as downloaded, else with its download state.
 */
class AttachmentMessageCellView(
    view: View,
    conversation: Conversation?,
    oss: OSS?,
    imContext: IMSdk.ImContext,
    chatCallback: ChatView.ChatViewCallback?,
    private val mediaPreviewDelegate: ChatView.MediaPreviewDelegate?,
    imDelegate: IMSdk.ImDelegate?,
    uiSetting: ImUiSetting
) : MessageCellView(view, oss, imContext, chatCallback, imDelegate, uiSetting) {

    /**
     * The layout may lack this cell, so every use is null-safe; a row without it binds only the
     * common frame.
     */
    private val cellView: IMFileMessageCellView? = view.findViewById(ResourceIds.fileCellView)

    /**
     * Handlers are set again on every bind, so a recycled row acts on the message it shows now and
     * not on an earlier one.
     */
    override fun bind(message: MessageVo, i2: Int) {
        super.bind(message, i2)
        cellView?.binding(message, uiSetting, session, imContext, imConfig, chatListener)
        cellView?.mBinding?.viewTop?.setOnClickListener { openFile(message) }
        // A long press on the file opens the row's quick panel, as on the bubble.
        cellView?.mBinding?.viewClick?.setOnLongClickListener { v ->
            dispatchEvent(v, bindingAdapterPosition, message, true)
            // Returning true consumes the long press, so no tap follows it.
            true
        }
    }

    /**
     * A partial refresh passes the position and payloads straight to the cell instead of binding
     * the whole row again.
     */
    override fun bindWithPayloads(imMessage: MessageVo, position: Int, payloads: List<Any>) {
        super.bindWithPayloads(imMessage, position, payloads)
        cellView?.onBind(position, imMessage, payloads)
    }

    private fun openFile(message: MessageVo) {
        val strategy = StrategyVo(message.amid, MediaFileType.UNKNOWN.ordinal, true)
        // For example, a cached path "/oss/", a body "abc" and a type "pdf" give "/oss/abc.pdf". A
        // missing attachment puts the text "null" after the dot.
        val filePath = "${OssPathCache.getInstanceLazy().ossPath}${message.messageBody}.${message.attachment?.fileType}"
        // The type is lowercased first, so "JPG" counts as a picture. A missing type falls to
        // UNKNOWN.
        val fileType = when (message.attachment?.fileType?.lowercase()) {
            "bmp", "gif", "jpg", "png", "jpeg", "webp" -> MediaFileType.MEDIA_FILE_IMAGE
            "mp4", "mov", "m4v" -> MediaFileType.MEDIA_FILE_VIDEO
            else -> MediaFileType.UNKNOWN
        }
        val name = message.attachment?.name ?: ""
        // A file already on disk skips the lookup below, and the return keeps the download path
        // from running too.
        if (FileUtils.isFileExists(filePath)) {
            if (fileType != MediaFileType.UNKNOWN) {
                mediaPreviewDelegate?.onMediaPreviewFile(message.amid, fileType, null, filePath)
            } else {
                chatListener?.showFileMessage(message.amid, IMFileData(name, filePath, DownloadState.DOWN_SUCCESS, strategy))
            }
            return
        }
        // Without a lifecycle owner, a tap on a file that is not on disk does nothing.
        val owner = context as? LifecycleOwner ?: return
        owner.lifecycleScope.launch(Dispatchers.IO) {
            // The same key, without the account suffix, is used for both the task lookup and the
            // download record.
            val fileKey = PathEncoder.removeAccountSuffix(filePath)
            val taskStatus = session?.getTaskStatus(fileKey)
            val entity = FileDownloadDbManager.getFileDownloads(
                mutableListOf(BusinessKeyBuilder.buildBusinessKey(message.mid ?: "", fileKey)), imContext
            ).getOrNull(0)
            // With no stored record, the default progress code is split below instead.
            val type = entity?.type ?: ProgressState.Default.code
            withContext(Dispatchers.Main) {
                // A finished download (or a file now on disk) is shown as downloaded; a task at 1
                // to 100 is still loading, anything else failed.
                val state = if (FileTransferUtils.splitStatusCode(type).first == 1 || FileUtils.isFileExists(filePath)) {
                    DownloadState.DOWN_SUCCESS
                } else if ((taskStatus ?: 0) in 1..100) {
                    DownloadState.DOWN_LOADING
                } else {
                    DownloadState.DOWN_FAIL
                }
                chatListener?.showFileMessage(message.amid, IMFileData(name, filePath, state, strategy))
            }
        }
    }
}
