/*
 * Shows progress overlays for a video message: an upload ring for the video file while the message
 * is sending, and a download frame for the poster image until it exists on disk. showStatus stores
 * the attachment, status and OSS client, registers the poster download listener, then reads
 * current progress on an IO coroutine and applies it on the main thread. onAttachedToWindow
 * replays showStatus with the stored values and registers an upload listener, and
 * onDetachedFromWindow releases both listeners. The context must be a LifecycleOwner, because
 * listeners are created with a hard cast.
 */
package com.im.sdk.view.message.widget

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import at.grabner.circleprogress.CircleProgressView
import com.im.common.db.event.EventCenter
import com.im.sdk.logic.content.IMAttachment
import app.chat.core.OSS
import app.download.UploadProgressManager
import im.file.event.FileDownloadEvent
import im.file.event.FileUploadEvent
import app.image.ImageInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import app.message.MessageStatus
import app.chat.res.LayoutIds
import app.chat.res.ResourceIds
import app.oss.transfer.OssPathCache
import common.hide
import common.show
import java.io.File

class IMMessageVideoTransferView : ConstraintLayout {
    constructor(context: Context) : super(context)

    /**
     * Last upload percent shown for the video; within one bound video it only rises, and it is
     * reset to 0 when showStatus binds a different object id.
     */
    var currentVideoProgress = 0
    /**
     * Last poster download percent shown; set to 100 once the poster file is found on disk.
     */
    private var currentCoverProgress = 0

    private var eventUpload: EventCenter<FileUploadEvent>? = null
    private var eventDownload: EventCenter<FileDownloadEvent>? = null
    private var imAttachment: IMAttachment? = null
    private var oss: OSS? = null

    /**
     * Built as "objectId.fileFormat" in showStatus; it is also the file name looked up under the
     * OSS cache path.
     */
    private var videoObjectId: String = ""
    private var posterObjectId: String = ""
    private var posterFilePath: String = ""
    private var videoFilePath: String = ""
    /**
     * Compared against MessageStatus values; it holds Sending until showStatus supplies the real
     * status.
     */
    private var mMessageStatus: Int

    private val TAG = "MessageVideoTransferVie"
    /**
     * Serializes poster progress lookups from overlapping download events, so each read and its
     * main-thread update finish before the next one starts.
     */
    private val mutex = Mutex()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    init {
        mMessageStatus = MessageStatus.Sending.value
        // Inflates with this view as the attached parent, so the findViewById calls in the show
        // methods resolve the overlay children.
        LayoutInflater.from(context).inflate(LayoutIds.view_message_video_transfer, this, true)
    }

    private fun setupFileEvent() {
        // Releasing the old listener first keeps repeated binds from stacking callbacks for
        // earlier posters.
        eventDownload?.release()
        eventDownload = oss?.observeEvents(context as LifecycleOwner, object :
            FileDownloadEvent.Callback {
            override fun onResult(data: FileDownloadEvent.EventData?) {
                val objectId = data?.objectIds
                // Events that do not list this poster's object id, or that carry no data, are
                // ignored.
                if (objectId?.contains(posterObjectId) != true) return
                // A poster already on disk for a message that is not sending jumps straight to
                // 100, and showImageDownloadView then hides the whole view.
                if (File(posterFilePath).exists() && mMessageStatus != MessageStatus.Sending.value) {
                    currentCoverProgress = 100
                    showImageDownloadView(currentCoverProgress, !(mMessageStatus == MessageStatus.Sending.value))
                    return
                }
                (context as? LifecycleOwner)?.lifecycleScope?.launch(Dispatchers.IO) {
                    mutex.withLock {
                        val taskStatus = oss?.getTaskProgress(posterObjectId) ?: 0
                        Log.w(TAG, "onFileUploadUpdate: $currentCoverProgress--$videoObjectId---$taskStatus")
                        withContext(Dispatchers.Main) {
                            // Uses <= so a late event with a lower percent cannot roll the frame
                            // back.
                            if (currentCoverProgress <= taskStatus) {
                                currentCoverProgress = taskStatus
                                showImageDownloadView(currentCoverProgress, !(mMessageStatus == MessageStatus.Sending.value))
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * Has three outcomes. If the poster file exists, the whole view is hidden. A progress of 100
     * or more (null counts as 0) hides the download frame and, with autoShowView, makes the view
     * GONE. Otherwise the frame is shown and, with autoShowView, the view becomes VISIBLE; for
     * example, 40 with autoShowView true shows the frame in a visible view.
     */
    internal fun showImageDownloadView(currentProgress: Int?, autoShowView: Boolean = false) {
        if (File(posterFilePath).exists()) {
            // 文件已存在，不需要下载
            this@IMMessageVideoTransferView.hide()
            return
        }

        val downloadingFrame = findViewById<FrameLayout>(ResourceIds.viewImageDownload)!!
        if ((currentProgress ?: 0) >= 100) {
            downloadingFrame?.hide()

            if (autoShowView) {
                // 自动隐藏当前视图
                visibility = View.GONE
            }
            return
        }
        downloadingFrame.show()

        if (autoShowView && visibility != View.VISIBLE) {
            // 自动显示当前视图
            visibility = View.VISIBLE
        }
        return
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        imAttachment?.let {
            showStatus(it, mMessageStatus, oss)
        }
        // A fresh upload listener is created on each attach; onDetachedFromWindow releases it.
        eventUpload = UploadProgressManager.getInstance()
            .createEventCenter(context as LifecycleOwner, object : FileUploadEvent.Callback {
                override fun onResult(data: FileUploadEvent.EventData?) {
                    // Once the message is Sent, upload events no longer touch the ring.
                    if (mMessageStatus == MessageStatus.Sent.value) return
                    val objectId = data?.objectIds
                    if (objectId?.contains(videoObjectId) != true) return

                    (context as? LifecycleOwner)?.lifecycleScope?.launch(Dispatchers.IO) {
                        val uploadPercent =
                            UploadProgressManager.getInstance().getPercent(videoObjectId)
                        withContext(Dispatchers.Main) {
                            Log.w(
                                TAG,
                                "onFileUploadUpdate: $uploadPercent--$videoObjectId"
                            )
                            // Equal values still refresh the ring; lower ones are dropped.
                            if (currentVideoProgress <= uploadPercent) {
                                currentVideoProgress = uploadPercent
                                showImageUploadView(currentVideoProgress, true)
                            }
                        }
                    }
                }
            })
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        Log.w(TAG, "$videoObjectId: onDetachedFromWindow==========")
        // Both listeners are released and nulled so that callbacks stop reaching a detached view
        // and the next attach starts clean.
        eventUpload?.release()
        eventUpload = null
        eventDownload?.release()
        eventDownload = null
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        Log.w(TAG, "$videoObjectId: onVisibilityChanged==========")
    }

    /**
     * Always shows the upload frame; the ring's value uses 0 when the progress is null.
     */
    fun showImageUploadView(currentProgress: Int?, autoShowView: Boolean = false) {
        val uploadingFrame = findViewById<ConstraintLayout>(ResourceIds.uploadRootView)!!
        uploadingFrame.show()

        if (autoShowView && visibility != View.VISIBLE) {
            // 自动显示当前视图
            visibility = View.VISIBLE
        }

        uploadingFrame.findViewById<CircleProgressView>(ResourceIds.uploadProgressView)?.apply {
            setValue((currentProgress ?: 0).toFloat())
        }?.setText("$currentProgress%")
    }

    /**
     * Must run on the main thread, since it changes visibility directly before its coroutine
     * starts.
     */
    fun showStatus(imAttachment: IMAttachment?, messageStatus: Int, oss: OSS?) {
        this.oss = oss
        this.imAttachment = imAttachment

        mMessageStatus = messageStatus

        this.posterFilePath = imAttachment?.videoCover ?: ""
        val posterInfo = ImageInfo.parse(posterFilePath)
        val newVideoObjectId = "${imAttachment?.objectId}.${imAttachment?.fileFormat}"
        // A recycled view bound to another video starts from 0 instead of keeping the previous
        // message's progress.
        if (newVideoObjectId != videoObjectId) {
            currentVideoProgress = 0
            currentCoverProgress = 0
        }
        this.videoObjectId = newVideoObjectId
        this.posterObjectId = posterInfo?.url ?: ""
        Log.w(
            TAG,
            "$videoObjectId: onBind==========--$currentVideoProgress"
        )

        // Local path of the video; whether this file exists decides if the upload branch is used.
        videoFilePath = OssPathCache.getInstanceLazy().getOssPath() + videoObjectId

        setupFileEvent()

        // Synchronous first pass, so a sending video shows its ring at once with the stored
        // progress, before the background read finishes.
        if (mMessageStatus == MessageStatus.Sending.value && File(videoFilePath).exists()) {
            showImageDownloadView(100, false)
            showImageUploadView(currentVideoProgress, true)
        }

        (context as? LifecycleOwner)?.lifecycleScope?.launch(Dispatchers.IO) {
            // Only one of these two values is filled: upload percent for a sending video with a
            // local file, otherwise poster percent (100 if the poster is on disk, else the OSS
            // task progress).
            var uploadPercent = 0
            var percent = 0
            if (messageStatus == MessageStatus.Sending.value && File(videoFilePath).exists()) {
                uploadPercent =
                    UploadProgressManager.getInstance().getPercent(videoObjectId)
            } else {
                percent = if (File(posterFilePath).exists()) {
                    100
                } else {
                    oss?.getTaskProgress(posterObjectId) ?: 0
                }
            }

            // Both counters are only raised, then the same branch test picks the overlay. For
            // example, a poster task at 30 sets currentCoverProgress to 30 and shows the download
            // frame in a visible view. At 100 the frame is hidden and the view becomes GONE.
            withContext(Dispatchers.Main) {
                if (currentVideoProgress < uploadPercent) {
                    currentVideoProgress = uploadPercent
                }
                if (currentCoverProgress < percent) {
                    currentCoverProgress = percent
                }
                if (messageStatus == MessageStatus.Sending.value && File(videoFilePath).exists()) {
                    showImageDownloadView(100, false)
                    showImageUploadView(currentVideoProgress, true)
                } else {
                    // In the non-sending branch, the upload frame is shown at 100 without forcing
                    // visibility, and the poster progress then decides whether the view stays
                    // shown.
                    showImageUploadView(100, false)
                    showImageDownloadView(currentCoverProgress, true)
                }
            }
        }
    }
}
