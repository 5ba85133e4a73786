/*
 * Renders a file-message cell and drives the download of its attachment. bindData fills the icon,
 * name, size text and sending overlay from the message attachment, registers a status listener on
 * the transfer progress view, then initializes that view with the message id and the encoded and
 * raw paths. Listener callbacks rewrite the size text or start, confirm or pause a download.
 * Downloads and pauses run on the IO dispatcher in the lifecycleScope of the hosting context, so
 * that context must be a LifecycleOwner or the cast throws ClassCastException.
 */
package com.im.sdk.view.message.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.chat.MessageVo
import com.blankj.utilcode.util.ConvertUtils
import databinding.FileMessageCellBinding
import app.oss.download.FileDownloadManager
import icon.FileIconLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.common3.OnDownloadListener
import app.chat.res.IMSdk.ImContext
import app.chat.model.ImUiSetting
import app.message.MessageStatus
import storage.StorageClient
import app.media4.DownloadPrompter
import app.media4.TextEllipsizer
import util.encode
import java.util.Locale

/**
 * 文件消息项视图
 */
class IMMessageFileItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * 视图绑定
     */
    private val mBinding = FileMessageCellBinding.inflate(LayoutInflater.from(getContext()), this)

    /**
     * 发起下载请求
     *
     * @param message       消息数据
     * @param downloadType  下载方式（1 直接下载，2 提示确认后下载）
     * @param filePath      文件路径
     * @param oss           存储客户端
     * @param imContext     IM消息上下文
     */
    private fun grabDownload(
        message: MessageVo,
        downloadType: Int,
        filePath: String?,
        oss: StorageClient?,
        imContext: ImContext
    ) {
        (context as LifecycleOwner).lifecycleScope.launch(Dispatchers.IO) {
            // A null message id, path or bucket id is sent as an empty string, and the path is
            // sent in encoded form.
            FileDownloadManager.grabDownload(
                message.mid ?: "",
                filePath?.encode() ?: "",
                message.attachment?.bucketId ?: "",
                downloadType,
                oss,
                imContext
            )
        }

    }

    /**
     * The file type is lowercased with Locale.ROOT so the icon lookup does not depend on the
     * device locale. Null attachment fields fall back to an empty string or zero.
     */
    internal fun bindData(
        message: MessageVo,
        imContext: ImContext,
        oss: StorageClient?,
        imUiSetting: ImUiSetting
    ) {
        //文件类型
        val fileType = message.attachment?.fileType?.lowercase(Locale.ROOT) ?: ""
        //加载文件图标
        FileIconLoader.get().showIcon(fileType, mBinding.messageFileType)
        //文件路径
        val filePath = message.attachment?.filePath

        // The upload overlay is shown only while the send state equals Sending. Any other state
        // uses GONE, so the overlay takes no layout space.
        if (message.sendState == MessageStatus.Sending.value) {
            mBinding.updateView.visibility = VISIBLE
            mBinding.updateView.showStatus(filePath, message.sendState)
        } else {
            mBinding.updateView.visibility = GONE
        }
        //文件名称
        mBinding.messageFileNameTv.text = TextEllipsizer.ellipsizeTwoLines(
            mBinding.messageFileNameTv,
            message.attachment?.name ?: "",
            message.attachment?.fileType,
            mBinding.messageFileNameTv.maxWidth
        )
        //文件大小
        mBinding.statusText.text = ConvertUtils.byte2FitMemorySize((message.attachment?.size ?: 0).toLong(), 1)
        //文件下载进度监听
        mBinding.fileDownTransferProgress.addStatusListener(object : OnDownloadListener() {
            // Retry goes through the same click path, so the size-limit check applies again.
            override fun onRetry() {
                super.onRetry()
                onDownloadClick()
            }

            // Reset puts back the total size in place of the progress text.
            override fun onReset() {
                super.onReset()
                mBinding.statusText.text =
                    ConvertUtils.byte2FitMemorySize((message.attachment?.size ?: 0).toLong(), 1)
            }

            override fun onProgress(progress: Int) {
                super.onProgress(progress)
                // Dividing by 100.0 keeps the math in floating point. For example, a 2048-byte
                // file at progress 50 gives 20.48 × 50 = 1024.0 bytes, shown as current over total
                // with one decimal each. The progress value is treated as a percentage.
                val data = ((message.attachment?.size ?: 0) / (100.0) ) * progress
                val size = ConvertUtils.byte2FitMemorySize(
                    (message.attachment?.size ?: 0).toLong(), 1
                )
                val current = ConvertUtils.byte2FitMemorySize(data.toLong(), 1)
                mBinding.statusText.text = "${current}/${size}"
            }

            override fun onDownloadClick() {
                super.onDownloadClick()
                val size = message.attachment?.size ?: 0
                // Only sizes strictly below the limit download at once with type 1. A file whose
                // size equals the limit goes to the prompt.
                if (size < imUiSetting.cacheConfig.limitBytes) {
                    grabDownload(
                        message,
                        1,
                        filePath, oss,
                        imContext
                    )
                } else {
                    // The confirm lambda starts a type 2 download. The decline lambda is empty, so
                    // declining leaves the cell unchanged.
                    DownloadPrompter.showDownloadPrompt(
                        context,
                        {
                            grabDownload(
                                message,
                                2,
                                filePath, oss,
                                imContext
                            )
                        }, {
                    })
                }
            }

            // Cancel also restores the total size text.
            override fun onCancel() {
                super.onCancel()
                mBinding.statusText.text =
                    ConvertUtils.byte2FitMemorySize((message.attachment?.size ?: 0).toLong(), 1)
            }

            override fun onProgressStopClick() {
                super.onProgressStopClick()
                (context as LifecycleOwner).lifecycleScope.launch(Dispatchers.IO) {
                    // The pause uses the same message id and encoded path as the download, but no
                    // bucket id.
                    FileDownloadManager.pauseDownload(
                        message.mid ?: "",
                        filePath?.encode() ?: "",
                        oss,
                        imContext
                    )
                }
            }
        })
        // The listener is added before initData, so it is already in place when the view is
        // initialized. Both the encoded and the raw path are passed, and each becomes an empty
        // string when the path is null.
        mBinding.fileDownTransferProgress.initData(
            imContext, oss,
            filePath?.encode().orEmpty(),
            filePath.orEmpty(),
            message.mid ?: "",
            viewType = "cellview"
        )
    }
}
