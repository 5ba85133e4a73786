/*
 * Shows one media item by picking the best local file the pager reports (original, then thumbnail,
 * then small preview) and rendering it in a scale view or a gif view. When no usable file exists,
 * it asks FileDownloadManager for one on an IO coroutine in the host's lifecycleScope. The
 * transfer view reports back through a status listener that restarts or pauses the download, or on
 * success displays the file at localPath. showPath tracks what is on screen for saving, and
 * localPath tracks the download target. setData supplies mediaVo; attaching re-registers listeners
 * and re-renders, and detaching drops the init-event subscription.
 */
package com.im.bbchat.mediapreview.widget

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import mediaevent.MediaInitEvent
import com.blankj.utilcode.util.FileUtils
import com.im.bbchat.manager.FileDownloadManager
import com.im.sdk.view.mediapreview.MediaPreview
import com.im.bbchat.mediapreview.fragment.PagerTransitionFragment
import com.im.common.db.event.EventCenter
import com.im.sdk.view.mediapreview.widget.SubsamplingScaleDragCloseImageView
import ui.binding.MediaPhotoViewBinding
import eo.ImageSource
import eo.TextChecker
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import app.util.MediaSaver
import app.common.ViewUtils
import app.ui.ImageLoader
import common.loadCoverImageWithListener
import app.ui.PathEncoder
import listener.BackPressedListener
import com.im.sdk.view.mediapreview.model.IMMediaVo
import app.common3.OnDownloadListener

/**
 * Full-screen page for one IMMediaVo. It shows the best local copy it has, starts a download when
 * none is found, and swaps in the downloaded file when the transfer view reports success.
 */
class CustomImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Subscription made on attach; onDetachedFromWindow releases and clears it, so each attach
     * starts a fresh one.
     */
    private var iMMediaInitEvent: EventCenter<MediaInitEvent>? = null
    private val tag = "CustomImageView"
    private val mutex = Mutex()

    /**
     * Inflated with attachToParent true, so every bound view is a child of this layout from
     * construction on.
     */
    private val mBinding: MediaPhotoViewBinding = MediaPhotoViewBinding.inflate(LayoutInflater.from(context), this, true)
    var mediaVo: IMMediaVo? = null
    private var delegate: PagerTransitionFragment.PagerListener? = null
    /**
     * Path of the file currently on screen; emptied when only a download is pending, which makes
     * saveImage a no-op.
     */
    private var showPath = ""
    /**
     * Target of the latest startDown call; the status listener reuses it to restart, pause and
     * finally display the download.
     */
    var localPath: String? = ""
    private var isDownloadSuccess = false
    /**
     * Routes back presses to backPressedListener, which makes the preview image visible again.
     */
    var listener: BackPressedListener? = BackPressedListener { this.backPressedListener() }

    /**
     * Re-renders only when the event's path matches this page's original media path, so events for
     * other items are ignored.
     */
    private fun addEventListener() {
        iMMediaInitEvent = MediaInitEvent.observeEvents(getLifecycleOwner(context), MediaInitEvent.Listener { data: MediaInitEvent.Data? ->
            val media = mediaVo ?: return@Listener
            val path = MediaPreview.instance.pager?.getMediaPath(media) ?: ""
            // The suffix is stripped because downloads are registered under the stripped path (see
            // startDown), so the event carries that form.
            if (data?.path == PathEncoder.removeAccountSuffix(path)) {
                mediaVo?.let { showImage(it) }
            }

        })
    }

    private var onDownloadListener: OnDownloadListener? = null

    /**
     * Saves whatever is shown, which may be a thumbnail or small preview rather than the original.
     */
    fun saveImage() {
        if (showPath.isEmpty()) {
            return
        }
        MediaSaver.saveImage(showPath)
    }

    // 依次尝试 context 本身及其 baseContext
    private fun getLifecycleOwner(context: Context): LifecycleOwner? {
        var activity: LifecycleOwner? = null
        try {
            activity = context as LifecycleOwner
        } catch (ex: Exception) {
            try {
                activity = (context as ContextThemeWrapper).baseContext as LifecycleOwner
            } catch (e: Exception) {
                try {
                    activity = (context as ContextThemeWrapper).baseContext as AppCompatActivity
                } catch (e2: Exception) {
                    return null
                }
            }
        }
        return activity
    }


    /**
     * Static-image path: the blurred preview is shown first and stays until onImageLoaded hides
     * it, so the page is never blank while decoding. Scales are configured before setImage so the
     * first layout uses them.
     */
    private fun loadImageSpec(path: String, vo: IMMediaVo? = null) {
        ViewUtils.gone(mBinding.imageLoadErrorView)
        showPhotoViewPreview(path)
        ViewUtils.gone(mBinding.viewDownloadImageTransfer)
        ViewUtils.gone(mBinding.gifView)
        setImageSpec(path)
        mBinding.photoView.setOrientation(-1)
        ViewUtils.visible(mBinding.photoView)
        val imageSrc = ImageSource.uri(Uri.fromFile(File(path)))

        // Only images TextChecker reports as large are marked with tile(); others decode as one
        // bitmap.
        if (TextChecker.isLargeImage(path)) {
            imageSrc.tile()
        }

        mBinding.photoView.setImage(imageSrc)
        mBinding.photoView.setOnImageEventListener(object : SubsamplingScaleDragCloseImageView.OnImageEventListener {
            override fun onImageLoaded() {
                ViewUtils.invisible(mBinding.photoViewPreview)
            }

            // The preview is left visible beneath the error view, so a thumbnail may still show
            // behind the error.
            override fun onImageLoadError(e: Exception?) {
                ViewUtils.visible(mBinding.imageLoadErrorView)
            }

            override fun onReady() {


            }

            override fun onPreviewLoadError(e: Exception?) {

            }

            override fun onPreviewReleased() {

            }

            override fun onTileLoadError(e: Exception?) {

            }
        })
    }

    /**
     * Called with localPath after a transfer succeeds; records it as showPath and chooses the gif
     * or static viewer from the path alone.
     */
    private fun loadSuccess(showPath: String) {
        this.showPath = showPath
        if (TextChecker.isGif(showPath)) {
            loadGifImageSpec(showPath)
        } else {
            loadImageSpec(showPath)
        }
    }

    // 缩放
    private fun setImageSpec(path: String) {
        // A long picture takes precedence over the wide and tall checks; an image that is both
        // wide and tall follows the wide branch. Each branch sets scale type, min, max and
        // double-tap scale together, overwriting the defaults from setData.
        if (TextChecker.isLongPicture(context, path)) {
            mBinding.photoView.setMinimumScaleType(1)
            mBinding.photoView.setMinScale(TextChecker.minScaleFor(context, path))
            mBinding.photoView.setMaxScale(TextChecker.maxScaleFor(context, path))
            mBinding.photoView.setDoubleTapZoomScale(TextChecker.maxScaleFor(context, path))
        } else {
            val wide = TextChecker.isWideImage(context, path)
            val tall = TextChecker.isTallImage(context, path)
            // Wide images keep the global min and max but get a per-image double-tap scale.
            if (wide) {
                mBinding.photoView.setMinimumScaleType(1)
                mBinding.photoView.setMinScale(MediaPreview.instance.minScale())
                mBinding.photoView.setMaxScale(MediaPreview.instance.maxScale())
                mBinding.photoView.setDoubleTapZoomScale(TextChecker.doubleTapScaleFor(context, path))
            } else if (tall) {
                mBinding.photoView.setMinimumScaleType(3)
                mBinding.photoView.setMinScale(TextChecker.minScaleTall(context, path))
                mBinding.photoView.setMaxScale(TextChecker.maxScaleTall(context, path))
                mBinding.photoView.setDoubleTapZoomScale(TextChecker.maxScaleTall(context, path))
            } else {
                mBinding.photoView.setMinimumScaleType(1)
                mBinding.photoView.setMinScale(MediaPreview.instance.minScale())
                mBinding.photoView.setMaxScale(MediaPreview.instance.maxScale())
                mBinding.photoView.setDoubleTapZoomScale(MediaPreview.instance.doubleTapScale())
            }
        }
    }

    // 加载 gif 图
    private fun loadGifImageSpec(path: String) {
        ViewUtils.gone(mBinding.viewDownloadImageTransfer)
        ViewUtils.gone(mBinding.imageLoadErrorView)
        ViewUtils.gone(mBinding.photoView)
        ViewUtils.visible(mBinding.gifView)

        mBinding.gifView.loadCoverImageWithListener(path) { if (it == null) {
            ViewUtils.gone(mBinding.photoView)
            ViewUtils.gone(mBinding.gifView)
            ViewUtils.gone(mBinding.photoViewPreview)
            ViewUtils.visible(mBinding.imageLoadErrorView)
        } }
        // The preview view is loaded with the same gif path, but its visibility is left as it was.
        ImageLoader.loadCoverImage(mBinding.photoViewPreview, path, null, null, 0, 0)
    }


    /**
     * Priority is original, then thumbnail, then download. Example: original missing, thumbnail
     * present shows the thumbnail and starts no download here; startDownOrigin fetches the
     * original.
     */
    private fun showImage(media: IMMediaVo) {
        val originPath = MediaPreview.instance.pager?.getMediaPath(media) ?: ""
        val thumbPath = MediaPreview.instance.pager?.getThumbnailPath(media) ?: ""
        val smallThumbPath = MediaPreview.instance.pager?.getPreviewPath(media) ?: ""
        val gif = TextChecker.isGif(originPath)


        // The small preview is fetched in the background for non-gifs; startDownThumb leaves
        // localPath and the transfer view alone, so it can run beside a visible download.
        if (!FileUtils.isFileExists(smallThumbPath) && !gif) {
            startDownThumb(media.fileVo?.bucketId, smallThumbPath)
        }


        if (FileUtils.isFileExists(originPath)) {
            showPath = originPath
            if (gif) {
                loadGifImageSpec(originPath)
                return
            }
            loadImageSpec(originPath, media)
            return
        }

        if (FileUtils.isFileExists(thumbPath)) {
            showPath = thumbPath
            if (gif) {
                loadGifImageSpec(thumbPath)
                return
            }

            loadImageSpec(thumbPath, media)
            return
        }

        // A gif with neither file hides both viewers and downloads the original directly, skipping
        // the thumbnail.
        if (gif) {
            showPath = ""
            ViewUtils.gone(mBinding.gifView)
            ViewUtils.gone(mBinding.photoView)
            ViewUtils.invisible(mBinding.photoViewPreview)

            startDown(media.fileVo?.bucketId, originPath, 1)
            return
        }

        // A static image with neither file shows the small preview if present and downloads the
        // thumbnail.
        showSmallThumb(media)
        startDown(media.fileVo?.bucketId, thumbPath, 1)
    }

    private fun showSmallThumb(media: IMMediaVo) {
        // Shows the small preview if it exists; otherwise hides both viewers and clears showPath,
        // so nothing can be saved.
        val path = MediaPreview.instance.pager?.getPreviewPath(media) ?: ""
        if (FileUtils.isFileExists(path)) {
            showPath = path
            loadImageSpec(path)
            return
        } else {
            showPath = ""
            ViewUtils.gone(mBinding.gifView)
            ViewUtils.gone(mBinding.photoView)
        }
    }

    /**
     * Shows the thumbnail, or falls back to the small preview and starts a thumbnail download.
     */
    private fun showBigThumb(media: IMMediaVo) {
        val path = MediaPreview.instance.pager?.getThumbnailPath(media) ?: ""
        if (FileUtils.isFileExists(path)) {
            showPath = path
            loadImageSpec(path, media)
        } else {
            showSmallThumb(media)
            startDown(media.fileVo?.bucketId, path, 1)
        }
    }

    /**
     * Picks the backdrop image: thumbnail first, then the given path, then the small preview path
     * even if that file does not exist. Paths come from the mediaVo field, not a parameter.
     */
    private fun showPhotoViewPreview(path: String) {
        val thumbPath = MediaPreview.instance.pager?.getThumbnailPath(mediaVo) ?: ""
        val smallPath = MediaPreview.instance.pager?.getPreviewPath(mediaVo) ?: ""
        if (FileUtils.isFileExists(thumbPath)) {
            mBinding.photoViewPreview.loadCoverImageWithListener(thumbPath) {}
        } else if (FileUtils.isFileExists(path)) {
            mBinding.photoViewPreview.loadCoverImageWithListener(path) {}
        } else {
            mBinding.photoViewPreview.loadCoverImageWithListener(smallPath) {}
        }
        ViewUtils.visible(mBinding.photoViewPreview)
    }

    private fun startDown(bId: String?, filePathVo: String?, burst: Int = 0) {
        // localPath is set before the launch, so status callbacks arriving later act on this
        // download. A null argument stores null here but sends "" to the manager.
        localPath = filePathVo
        isDownloadSuccess = false
        ViewUtils.visible(mBinding.viewDownloadImageTransfer)
        val path = filePathVo?.let { PathEncoder.removeAccountSuffix(it) } ?: ""
        // The transfer view gets both the stripped path and the full path, plus the media id or ""
        // when mediaVo is null.
        mBinding.viewDownloadImageTransfer.initData(path, filePathVo ?: "", mediaVo?.mid ?: "")
        // Runs in the lifecycle owner's scope, so the launched job is cancelled when that owner is
        // destroyed; with no owner nothing is launched, though the transfer view is already
        // visible.
        getLifecycleOwner(context)?.lifecycleScope?.launch(Dispatchers.IO) {
            FileDownloadManager.startDownload(mediaVo?.mid ?: "", path, bId ?: "")
        }
    }

    private fun startDownThumb(bId: String?, filePathVo: String?) {
        val path = filePathVo?.let { PathEncoder.removeAccountSuffix(it) } ?: ""
        getLifecycleOwner(context)?.lifecycleScope?.launch(Dispatchers.IO) {
            FileDownloadManager.startDownload(mediaVo?.mid ?: "", path, bId ?: "")
        }
    }


    private fun backPressedListener() {
        ViewUtils.visible(mBinding.photoViewPreview)
    }

    /**
     * Flips the global controller flag, then tells the delegate to prepare and passes it the new
     * value.
     */
    fun toggleControllerVisibility() {
        MediaPreview.instance.setControllerVisible(!MediaPreview.instance.isControllerVisible())
        delegate?.onPrepare()
        delegate?.onToggleControls(MediaPreview.instance.isControllerVisible())
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Listeners are registered before showImage so a download started by it reports to a live
        // listener; re-rendering also picks up files that arrived while detached.
        addOnDownloadListener()
        addEventListener()
        mediaVo?.let { showImage(it) }
    }

    private fun addOnDownloadListener() {
        // Skips registration when the transfer view already holds a listener; setData removes it
        // first to force a new one.
        if (mBinding.viewDownloadImageTransfer.isHaveStatusListener()) {
            return
        }
        if (onDownloadListener == null) {
            onDownloadListener = object : OnDownloadListener() {
                override fun onDownloadStart() {
                    super.onDownloadStart()
                    // Restarting uses localPath with the default burst, so the restart targets the
                    // same file as the original request.
                    startDown(mediaVo?.fileVo?.bucketId, localPath)
                }

                override fun onDownloadResume() {
                    super.onDownloadResume()
                    startDown(mediaVo?.fileVo?.bucketId, localPath)
                }

                override fun onStopClick() {
                    super.onStopClick()
                    getLifecycleOwner(context)?.lifecycleScope?.launch(Dispatchers.IO) {
                        FileDownloadManager.pauseDownload(mediaVo?.mid ?: "", localPath?.let { PathEncoder.removeAccountSuffix(it) } ?: "")
                    }
                }

                // Example: a thumbnail transfer finishes, the transfer view is hidden, and the
                // thumbnail at localPath replaces the small preview.
                override fun onDownloadSuccess() {
                    super.onDownloadSuccess()
                    ViewUtils.gone(mBinding.viewDownloadImageTransfer)
                    // 替换显示
                    loadSuccess(localPath ?: "")
                }
            }
        }
        mBinding.viewDownloadImageTransfer.addStatusListener(onDownloadListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        iMMediaInitEvent?.release()
        iMMediaInitEvent = null
    }

    /**
     * mediaVo is stored first because showImage and showPhotoViewPreview read the field. Default
     * scales are applied before showImage, which may overwrite them per image. showImage can start
     * a download before the status listener is re-registered at the end.
     */
    fun setData(mediaVo: IMMediaVo, len: Int, delegate: PagerTransitionFragment.PagerListener? = null) {
        this.mediaVo = mediaVo
        this.delegate = delegate
        ViewUtils.visible(mBinding.photoViewPreview)
        MediaPreview.instance.attachPreviewView(mBinding.photoViewPreview)
        mBinding.photoView.setMinimumScaleType(1)
        mBinding.photoView.setDoubleTapZoomStyle(2)
        mBinding.photoView.setDoubleTapZoomDuration(MediaPreview.instance.zoomDuration())
        mBinding.photoView.setMinScale(MediaPreview.instance.minScale())
        mBinding.photoView.setMaxScale(MediaPreview.instance.maxScale())
        mBinding.photoView.setDoubleTapZoomScale(MediaPreview.instance.doubleTapScale())

        mBinding.gifView.setZoomTransitionDuration(MediaPreview.instance.zoomDuration())
        mBinding.gifView.setMinimumScale(MediaPreview.instance.minScale())
        mBinding.gifView.setMaximumScale(MediaPreview.instance.maxScale())
        mBinding.gifView.setScaleType(ImageView.ScaleType.FIT_CENTER)

        showImage(mediaVo)

        // 长按
        mBinding.photoView.setOnLongClickListener {
            delegate?.onMoreAction()
            return@setOnLongClickListener true
        }
        mBinding.gifView.setOnLongClickListener {
            delegate?.onMoreAction()
            return@setOnLongClickListener true
        }

        // 点击
        mBinding.photoView.setOnClickListener(DebouncedPhotoClickListener(600, this@CustomImageView))
        mBinding.gifView.setOnClickListener(DebouncedGifClickListener(600, this@CustomImageView))

        // 重新挂载下载状态监听
        mBinding.viewDownloadImageTransfer.removeStatusListener()
        // Clearing the field makes addOnDownloadListener build a fresh listener instead of reusing
        // the old object.
        onDownloadListener = null
        addOnDownloadListener()
    }

    /**
     * Fetches the original even when a thumbnail is shown; on success the original replaces it. If
     * the pager is null, the path is null and the manager receives "".
     */
    fun startDownOrigin(mediaVo: IMMediaVo) {
        val originPath = MediaPreview.instance.pager?.getMediaPath(mediaVo)
        startDown(mediaVo.fileVo?.bucketId, originPath, 0)
    }
}
