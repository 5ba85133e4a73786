/*
 * Shows an image message's transfer state as an overlay, with an upload progress ring while the
 * message is sending and a download overlay while the small thumbnail is not yet on disk.
 * showStatus is the entry point: it stores the attachment, status and OSS client, picks the upload
 * or download branch, reads progress on the IO dispatcher and applies it on the main thread.
 * onAttachedToWindow replays the last showStatus call, and onDetachedFromWindow releases the two
 * event subscriptions. The hosting context must be a LifecycleOwner, because progress queries run
 * in its lifecycleScope.
 */
package com.im.sdk.view.message.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import at.grabner.circleprogress.CircleProgressView
import com.blankj.utilcode.util.FileUtils
import com.im.common.db.event.EventCenter
import com.im.sdk.logic.content.IMAttachment
import im.file.event.FileDownloadEvent
import im.file.event.FileUploadEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import app.message.MessageStatus
import app.chat.core.OSS
import app.chat.res.LayoutIds
import app.chat.res.ResourceIds
import app.oss.transfer.OssPathCache
import app.download.UploadProgressManager
import common.hide
import common.show

class IMMessageImageTransferView : ConstraintLayout {

    private var eventUpload: EventCenter<FileUploadEvent>? = null
    private var eventDownload: EventCenter<FileDownloadEvent>? = null

    private var path = ""
    private var objectId = ""
    private var oss: OSS? = null
    private var imAttachment: IMAttachment? = null

    /**
     * Highest progress percents drawn for the current attachment; showStatus resets both to 0 only
     * when it is given a different attachment.
     */
    internal var currentUploadProgress = 0
    internal var currentDownloadProgress = 0
    /**
     * Starts as Sending and is overwritten by every showStatus call, so a re-attach redraws with
     * the last status given.
     */
    internal var mMessageStatus = MessageStatus.Sending.value

    private val mutex = Mutex()

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    )

    init {
        LayoutInflater.from(context).inflate(LayoutIds.imMessageImageTransfer, this, true)
    }

    /**
     * If the small thumbnail file exists, the download overlay is hidden, and with anim true the
     * whole view is hidden too; otherwise the overlay and the view are made visible.
     */
    internal fun showImageDownloadView(progress: Int?, anim: Boolean = false) {
        val smallThumbPath = imAttachment?.smallThumbFilePath
        val downloadView = findViewById<FrameLayout>(ResourceIds.viewImageDownload)!!
        if (FileUtils.isFileExists(smallThumbPath)) {
            downloadView?.hide()
            if (anim) {
                visibility = View.GONE
            }
            return
        }
        downloadView.show()
        if (visibility != View.VISIBLE) {
            visibility = View.VISIBLE
        }
    }

    /**
     * Shows the upload overlay and sets the ring to the percent; for example, 45 gives a ring
     * value of 45 and the text "45%".
     */
    internal fun showImageUploadView(progress: Int?, anim: Boolean = false) {
        val uploadView = findViewById<ConstraintLayout>(ResourceIds.uploadRootView)!!
        uploadView.show()
        if (visibility != View.VISIBLE) {
            visibility = View.VISIBLE
        }
        val progressView =
            uploadView.findViewById<CircleProgressView?>(ResourceIds.uploadProgressView)
        progressView?.setValue((progress ?: 0).toFloat())
        progressView?.setText("${progress}%")
    }

    /**
     * Nothing is drawn until showStatus has supplied an attachment.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        imAttachment?.let {
            showStatus(it, mMessageStatus, oss)
        }
    }

    /**
     * Fields are nulled after release so a later detach does not release the same subscription
     * again.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        eventUpload?.release()
        eventUpload = null
        eventDownload?.release()
        eventDownload = null
    }

    fun showStatus(imAttachment: IMAttachment?, mMessageStatus: Int, oss: OSS?) {
        this.oss = oss
        // Same-attachment calls keep the counters, so progress already drawn for that attachment
        // is not redrawn lower.
        if (this.imAttachment != imAttachment) {
            currentUploadProgress = 0
            currentDownloadProgress = 0
        }
        this.imAttachment = imAttachment
        this.mMessageStatus = mMessageStatus
        val ossHost = OssPathCache.getInstanceLazy().getOssPath()
        objectId = "${imAttachment?.objectId}.${imAttachment?.fileFormat}"
        // Here the download overlay is hidden only if the thumbnail is already local; the ring
        // starts at 0 until the stored percent arrives.
        if (mMessageStatus == MessageStatus.Sending.value) {
            //正在发送
            showImageDownloadView(100, false)
            showImageUploadView(0, true)
            // Stripping the OSS host turns a full path into the key the upload manager tracks;
            // with host "H/" and path "H/x.jpg" the key is "x.jpg". A null path gives "".
            val objectKey = imAttachment?.originFilePath?.replace(ossHost, "") ?: ""
            (context as LifecycleOwner).lifecycleScope.launch(Dispatchers.IO) {
                // The query runs off the main thread, so by the time it returns the view may hold
                // another attachment; the identity check below drops such stale results.
                val percent = UploadProgressManager.getInstance().getPercent(objectKey)
                withContext(Dispatchers.Main) {
                    // Uses <= so an equal percent still redraws the ring; the counter is kept
                    // across calls for the same attachment, so a lower percent from a later query
                    // never moves the upload ring backwards.
                    if (this@IMMessageImageTransferView.imAttachment == imAttachment && currentUploadProgress <= percent) {
                        currentUploadProgress = percent
                        showImageUploadView(percent, true)
                    }
                }
            }
        } else {
            val smallThumbPath = imAttachment?.smallThumbFilePath
            // A local thumbnail means the download is done, so the whole overlay is hidden.
            if (FileUtils.isFileExists(smallThumbPath)) {
                //已经下载下来
                hide()
                return
            }
            val thumbObjectKey = smallThumbPath?.replace(ossHost, "")
            if (!FileUtils.isFileExists(smallThumbPath)) {
                // A non-sending message has finished uploading, so the upload ring is set to 100.
                showImageUploadView(100, false)
                showImageDownloadView(0, this.mMessageStatus != MessageStatus.Sending.value)
                (context as LifecycleOwner).lifecycleScope.launch(Dispatchers.IO) {
                    // A missing OSS client gives 0, which never passes the strict check below, so
                    // nothing is redrawn.
                    val percent = oss?.getTaskProgress(thumbObjectKey ?: "") ?: 0
                    withContext(Dispatchers.Main) {
                        // Strict <, so an equal percent is not redrawn; the first query returning
                        // 0 against a counter of 0 changes nothing.
                        if (currentDownloadProgress < percent) {
                            currentDownloadProgress = percent
                            showImageDownloadView(
                                percent,
                                this@IMMessageImageTransferView.mMessageStatus != MessageStatus.Sending.value
                            )
                        }
                    }
                }
            } else {
                hide()
            }
        }
    }
}
