/*
 * Overlays a cover image and a circular download progress indicator on a video player. bindData
 * records the OSS client, object id and expected full-video cache path, and showImageDownloadView
 * reads that path to decide whether the overlay shows. The view hides itself once the cached file
 * exists or the status code split from the progress value is success; otherwise it shows the value
 * as a percentage. The binding is created in onFinishInflate, so binding-dependent methods need
 * the view to have been inflated from a layout first.
 */
package com.im.sdk.view.mediapreview.widget.video

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import transfer.TransferProgressCallback
import com.blankj.utilcode.util.FileUtils
import com.im.common.db.event.EventCenter
import app.chat.binding.CircleProgressBinding5
import im.file.event.FileDownloadEvent
import image.load
import imsdk.R
import app.audio.FileTransferUtils
import app.status.StatusCode
import app.chat.core.OSS
import common.gone
import common.invisible
import common.visible

class IMVideoPlayerTransferView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : ConstraintLayout(context, attrs, defStyle) {

    private lateinit var mBinding: CircleProgressBinding5
    private var oss: OSS? = null
    private var currentObjectId = ""
    private var videoFullCachePath = ""
    private var eventCenter: EventCenter<FileDownloadEvent>? = null;


    /**
     * The file check runs before the status split, so an existing cached file hides the overlay
     * whatever the progress value is. A null progress sets the bar to 0.
     */
    private fun showImageDownloadView(progressNumber: Int?) {
        if (FileUtils.isFileExists(videoFullCachePath)) {
            this.gone()
            return
        }
        val progressCode = FileTransferUtils.splitStatusCode(progressNumber)
        if (progressCode.first == StatusCode.Success.code) {
            this.gone()
            return
        }
        if (visibility != VISIBLE) {
            this.visible()
        }
        mBinding.progressView.setValue(progressNumber?.toFloat() ?: 0F)
        mBinding.progressView.setText("$progressNumber%")
    }

    private fun showImageThumb(thumbUrl: String?) {
        thumbUrl?.apply {
            mBinding.ivVideoTransferCover.load(this)
        }
    }


    /**
     * Null ids and URLs are stored as empty strings. The fullUrl value becomes the path that
     * showImageDownloadView checks on disk.
     */
    fun bindData(
        thumbUrl: String?,
        fullUrl: String?,
        objectId: String?,
        oss: OSS,
        callback: TransferProgressCallback? = null,
    ) {
        this.oss = oss
        this.currentObjectId = objectId ?: ""
        this.videoFullCachePath = fullUrl ?: ""
    }


    fun hideImageView() {
        mBinding.ivVideoTransferCover.invisible()
        mBinding.ivMessageFileDownloadProgress.invisible()
    }


    /**
     * Releases any download event subscription and drops the reference when the view leaves the
     * window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        eventCenter?.release()
        eventCenter = null
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        mBinding = CircleProgressBinding5.bind(inflate(context, R.layout.videoTransfer, this))
    }
}
