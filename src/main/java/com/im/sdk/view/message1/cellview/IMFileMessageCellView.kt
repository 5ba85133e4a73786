/*
 * Shows a chat message cell for a file attachment: a type icon, a name cut to two lines, a size
 * line and a send-status overlay, plus a download control whose callbacks start, pause and report
 * downloads. binding first subscribes to download-record events, then builds the view. When an
 * event names this message, getResourceStatus reads the stored download record on the IO
 * dispatcher and may rebuild the view on the main thread. onBind applies partial send-status
 * updates from Bundle payloads, and onDetachedFromWindow drops the subscription.
 */
package com.im.sdk.view.message1.cellview

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.audio.FileTransferUtils
import app.chat.MessageVo
import app.chat.binding.FileMessageDownBinding
import app.chat.core.OSS
import app.chat.model.ImUiSetting
import app.chat.res.IMSdk
import app.common3.OnDownloadListener
import theme.FileIconLoader
import app.drawable2.ThemeManager
import app.im.dao.FileDownloadDbManager
import app.media4.DownloadPrompter
import app.media4.TextEllipsizer
import app.message.MessageStatus
import app.oss.download.FileDownloadManager
import app.oss.transfer.OssPathCache
import app.status.ProgressState
import app.common.ChatTextKt.stripAppTag
import chat2.IdListEvent
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.FileUtils
import com.im.common.db.event.EventCenter
import com.im.sdk.view.ChatView
import im.ids.BusinessKeyBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class IMFileMessageCellView @kotlin.jvm.JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseIMMessageCellView(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToRoot set to true, so the file layout becomes this cell's child as soon
     * as the view is built.
     */
    var mBinding = FileMessageDownBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Holds the download-event subscription for the bound message. It is replaced on each binding
     * and released on detach.
     */
    private var fileEventCenter: EventCenter<IdListEvent>? = null

    /**
     * Clears any earlier subscription first, so a recycled cell stops reacting to the message it
     * showed before. The subscription is tied to the context cast to LifecycleOwner, and the cast
     * throws if the context is not one.
     */
    private fun addResourceStatusCallback(m: MessageVo) {
        clearFileEventCenter()
        fileEventCenter = FileDownloadDbManager.subscribe(
            (context as LifecycleOwner),
            object : IdListEvent.IdListListener {
                override fun onEvent(event: IdListEvent.IdListData?) {
                    // Ids are matched by substring containment of the message id, not by equality.
                    // Any event id that includes the mid triggers a refresh.
                    event?.ids?.forEach { id ->
                        if (id.contains(m.mid ?: "")){
                            getResourceStatus(m)
                        }
                    }
                }
            })
    }

    private fun clearFileEventCenter(){
        fileEventCenter?.release()
        fileEventCenter?.release()
        fileEventCenter=null
    }

    /**
     * Reads the stored download state of the message's file and refreshes the view on the main thread.
     */
    private fun getResourceStatus(m: MessageVo) {
        val prefix = OssPathCache.getInstance().ossPath
        val smallThumbFilePath = m.attachment?.smallThumbFilePath
        // replace removes every occurrence of the prefix, not only a leading one. For example,
        // with prefix "bucket/" and path "bucket/a.jpg", the name becomes "a.jpg".
        val smallThumbFileName =
            smallThumbFilePath?.replace(prefix, "") ?: ""
        (context as LifecycleOwner).lifecycleScope.launch(Dispatchers.IO) {
            // The lookup key combines the message id with the prefix-stripped thumb name. If
            // imContext is null on the next step, the coroutine ends without reading anything.
            val tag = BusinessKeyBuilder.buildBusinessKey(m.mid ?: "", smallThumbFileName)
            val f = FileDownloadDbManager.getFileDownloads(
                listOf(tag),
                imContext ?: return@launch
            )
            // With no stored record, the Default code is used instead.
            val stateType = f.getOrNull(0)?.type ?: ProgressState.Default.code
            withContext(Dispatchers.Main) {
                // When FileUtils.isFileExists accepts the thumb path the view is rebuilt whatever the stored state,
                // and the stored state is never consulted.
                if (FileUtils.isFileExists(smallThumbFilePath)) {
                    initFileView(m)
                } else {
                    // Only the first element of the split status pair is compared. Any value other
                    // than 1 leaves the current view as it is.
                    val type = FileTransferUtils.splitStatusCode(stateType).first
                    if (type == 1) {
                        initFileView(m)
                    }
                }
            }
        }
    }

    /**
     *下载文件
     */
    private fun grabDownload(message: MessageVo, type: Int, filePath: String?, oss: OSS?, imContext: IMSdk.ImContext?) {
        (context as LifecycleOwner).lifecycleScope.launch(Dispatchers.IO) {
            // The file is identified by the message id and the tag-stripped key, saved under the
            // attachment's bucketId. The caller's type is passed as threadCount.
            FileDownloadManager.grabDownload(
                fileName = message.mid ?: "",
                fileKey = filePath?.let { stripAppTag(it) } ?: "",
                savePath = message.attachment?.bucketId ?: "",
                threadCount = type,
                ossManager = oss,
                context = imContext
            )
        }
    }

    private fun initFileView(m: MessageVo) {
        val fileType = m.attachment?.fileType?.lowercase() ?: ""
        FileIconLoader.get().show(fileType, mBinding.icon)
        val filePath = m.attachment?.filePath
        // The upload overlay is shown only while the message is in the Sending state. Any other
        // state hides it.
        if (m.sendState == MessageStatus.Sending.value) {
            mBinding.updateView.visibility = View.VISIBLE
            mBinding.updateView.showStatus(
                filePath,
                m.sendState
            )
        } else {
            mBinding.updateView.visibility = View.GONE
        }
        // The attachment name and fileType are fitted to two lines within the layout's maxWidth.
        mBinding.layout.text = TextEllipsizer.ellipsizeTwoLines(
            mBinding.layout, m.attachment?.name ?: "", m.attachment?.fileType, mBinding.layout.maxWidth
        )
        mBinding.size.text = ConvertUtils.byte2FitMemorySize(m.attachment?.size ?: 0, 1)
        mBinding.imageView.addStatusListener(object : OnDownloadListener() {
            override fun onResumeDownload() {
                super.onResumeDownload()
                // Resuming goes through the same path as a fresh start, including the size check
                // and the prompt.
                onStartDownload()
            }

            override fun onDownloadPause() {
                super.onDownloadPause()
                // On pause, the progress text is replaced by the plain total size.
                mBinding.size.text = ConvertUtils.byte2FitMemorySize(m.attachment?.size ?: 0, 1)
            }

            override fun onProgress(progress: Int) {
                super.onProgress(progress)
                val total = m.attachment?.size ?: 0
                // Progress is a percentage of the attachment size. For example, 2,000,000 bytes at
                // progress 25 gives 500,000 bytes, and both values are formatted with one decimal
                // place.
                val current: Double = total / 100.0 * progress
                mBinding.size.text = ConvertUtils.byte2FitMemorySize(
                    current.toLong(),
                    1
                ) + "/" + ConvertUtils.byte2FitMemorySize(
                    total,
                    1
                )
            }

            override fun onStartDownload() {
                super.onStartDownload()
                imContext?.let { imContext ->
                    if ((m.attachment?.size ?: 0) < uiSetting.cacheConfig.limitBytes) {
                        grabDownload(m, 1, filePath, oss, imContext)
                    } else {
                        DownloadPrompter.showDownloadPrompt(
                            context,
                            confirmCallback = {
                                grabDownload(m, 2, filePath, oss, imContext)
                            },
                            {}
                        )
                    }
                }
            }

            override fun onPauseDownload() {
                super.onPauseDownload()
                (context as LifecycleOwner).lifecycleScope.launch(Dispatchers.IO) {
                    // Uses the same fileName and fileKey as grabDownload, so the pause reaches the
                    // same transfer.
                    FileDownloadManager.pauseDownload(
                        fileName = m.mid ?: "",
                        fileKey = filePath?.let { stripAppTag(it) } ?: "",
                        oss = oss,
                        context = imContext
                    )
                }
            }

            override fun onFinish() {
                super.onFinish()
                mBinding.size.text = ConvertUtils.byte2FitMemorySize(m.attachment?.size ?: 0, 1)
            }
        })

        // Forwards clicks to topBar, ignoring repeats within delayMillis
        mBinding.viewClick.setOnClickListener(object : View.OnClickListener {

            private val delayMillis = 400L
            private var lastClickTime = 0L

            override fun onClick(v: View) {
                if (delayMillis == 0L) {
                    mBinding.viewTop.performClick()
                    return
                }
                val span = SystemClock.elapsedRealtime() - lastClickTime
                if (span > delayMillis) {
                    mBinding.viewTop.performClick()
                }
                // The time is updated even for ignored clicks, so steady tapping keeps
                // suppressing. With taps at 1000, 1300 and 1600 ms, only the first reaches
                // viewTop.
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })

        // The download control gets both the tag-stripped key used for transfers and the raw path.
        mBinding.imageView.initData(
            imContext,
            oss,
            filePath?.let { stripAppTag(it) } ?: "",
            filePath ?: "",
            m.mid ?: "",
            TAG = "cellview"
        )
    }

    override fun binding(
        m: MessageVo,
        uiSetting: ImUiSetting,
        oss: OSS?,
        imContext: IMSdk.ImContext?,
        imDelegate: IMSdk.ImDelegate?,
        chatViewCallback: ChatView.ChatViewCallback?
    ) {
        // super.binding runs before the subscription and view setup, which read the inherited oss,
        // imContext and uiSetting.
        super.binding(m, uiSetting, oss, imContext, imDelegate, chatViewCallback)
        addResourceStatusCallback(m)
        initFileView(m)
    }

    override fun itemViewMaskAnimated(m: MessageVo?) {
        super.itemViewMaskAnimated(m)
        itemViewMaskAnimateBackground(
            if (m?.isGroup == true) {
                ThemeManager.getInstance().theme.selectedMaskBackground
            } else {
                ThemeManager.getInstance().theme.maskBackground
            }
        )
    }

    override fun onBind(position: Int, message: MessageVo?, payloads: List<Any>) {
        super.onBind(position, message, payloads)
        // An empty payload list means a full rebind, which super.onBind handles; each Bundle in
        // the list is read in order as a partial update.
        if (payloads.isEmpty()) {
            return
        }
        message ?: return
        for (payload in payloads) {
        // Only Bundle payloads are read, and everything else is skipped.
        if (payload !is Bundle) {
            continue
        }
        for (key in payload.keySet()) {
            when (key) {
                "MessageStatus" -> {
                    // A missing value reads as 0. The send state is written back onto the message
                    // so later rebuilds see it.
                    message.sendState = payload.getInt("MessageStatus", 0)
                    if (message.sendState == MessageStatus.Sending.value) {
                        mBinding.updateView.visibility = View.VISIBLE
                        val filePath = message.attachment?.filePath
                        mBinding.updateView.showStatus(filePath, message.sendState)
                    } else {
                        mBinding.updateView.visibility = View.GONE
                    }
                }
            }
        }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops the subscription so events no longer refresh a cell that has left the window.
        clearFileEventCenter()
    }
}
