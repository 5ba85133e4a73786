/*
 * Shows one chat image inside the media preview pager. setData stores the item, OSS handle and IM
 * context, applies zoom limits from the shared MediaPreview config and calls showOriginal, which
 * shows the best local file (original, then preview, then thumbnail) and downloads what is
 * missing. The progress view's status listener sends success to loadSuccess, and pause or resume
 * back to FileDownloadManager, using the localPath and bucketId that startDown recorded. Event
 * subscriptions reload the image when its original file is reported and show a deletion cover when
 * the message is gone from the database. The host context must be a LifecycleOwner.
 */
package com.im.sdk.view.mediapreview.widget

import android.content.Context
import android.net.Uri
import android.os.SystemClock
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.chat.binding.MediaPreviewBinding
import im.message.BurnMessageLogic
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.FileUtils
import com.im.common.db.event.EventCenter
import com.im.sdk.view.IMCoverView
import com.im.sdk.view.mediapreview.MediaPreview
import com.im.sdk.view.mediapreview.model.IMMediaVo
import com.im.sdk.view.mediapreview.view.PagerTransitionView
import app.im.dao.MessageDao
import database.DatabaseProvider
import app.common3.OnDownloadListener
import app.oss.download.FileDownloadManager
import chat2.MessageIdsEvent
import chat2.ReadReceiptEvent
import im.file.event.FileDownloadEvent
import app.util.MediaSaver
import eo.ImageSource
import eo.TextChecker
import imageload.ImageLoader
import app.ui.PathEncoder
import app.chat.res.ColorRes
import app.chat.res.IMSdk
import app.chat.res.ResourceIds
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import listener.BackPressedListener
import mediaevent.MediaInitEvent
import app.chat.core.OSS
import app.res2.LazyViewStub
import app.common.ViewUtils

/**
 * setData is the entry point; onAttachedToWindow repeats showOriginal and the event subscriptions
 * so the page refreshes when attached again, and onDetachedFromWindow releases the media-init and
 * read-receipt subscriptions.
 */
class ImCustomImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {


    /**
     * Lazily provides the deletion cover used by showMessageDelete; the stub is looked up in the
     * inflated layout, so it is created after the binding in init.
     */
    private var mIMCoverViewStub: LazyViewStub<IMCoverView>? = null
    private var imContext: IMSdk.ImContext? = null
    /**
     * Colours for the deletion cover, filled in init and applied in showMessageDelete.
     */
    private val imCoverViewUISetting = IMCoverView.IMCoverUISetting()
    private var imMediaVo: IMMediaVo? = null
    private var eventCenter: EventCenter<FileDownloadEvent>? = null
    private var iMMediaInitEvent: EventCenter<MediaInitEvent>? = null
    private var messageEvent: EventCenter<ReadReceiptEvent>? = null
    private var burnMessageEvent: EventCenter<MessageIdsEvent>? = null
    private var isDownloadSuccess = false
    private var mOSS: OSS? = null

    private var delegate: PagerTransitionView.PreviewDelegate? = null
    private lateinit var mBinding: MediaPreviewBinding


    init {
        val layoutInflater = LayoutInflater.from(context)
        // Inflates the preview layout with this view as parent and attaches it, so the
        // findViewById on the next line can find the cover stub.
        mBinding = MediaPreviewBinding.inflateWithParent(layoutInflater, this, true)
        mIMCoverViewStub = LazyViewStub(findViewById<ViewStub>(ResourceIds.iv_cover_view))
        imCoverViewUISetting.logoColor = ColorUtils.getColor(ColorRes.coverForeground)
        imCoverViewUISetting.backgroundColor = ColorUtils.getColor(ColorRes.coverBackground)
        imCoverViewUISetting.textColor = ColorUtils.getColor(ColorRes.coverForeground)
        imCoverViewUISetting.logoColor = ColorUtils.getColor(ColorRes.coverForeground)
    }

    /**
     * Path of the file currently displayed; saveImage exports it, and it is reset to an empty
     * string whenever nothing is shown, which turns saveImage into a no-op.
     */
    private var showPath = ""
    /**
     * Thumbnail path set by setData; showPhotoViewPreview falls back to it when the path it is
     * given does not exist.
     */
    private var imageThumbPath: String? = ""

    // 监听回退事件
    var listener: BackPressedListener? = BackPressedListener {
        // A back press makes the small preview image visible again.
        backPressedListener()
    }
    private var onDownloadListener: OnDownloadListener? = null
    private val mutex = Mutex()

    /**
     * Attaches the status listener to the progress view at most once: if the view already holds a
     * listener, nothing happens. The listener object is cached and reused; setData clears both the
     * view's listener and this cache first so a fresh one is installed.
     */
    private fun addOnDownloadListener() {
        if (mBinding.ivProgress.isHaveStatusListener()) {
            return
        }
        if (onDownloadListener == null) {
            onDownloadListener = object : OnDownloadListener() {
                override fun onDownloadSuccess() {
                    super.onDownloadSuccess()
                    // localPath is the target recorded by the latest startDown, so success loads
                    // that file; a null path becomes an empty string.
                    loadSuccess(localPath ?: "")
                }

                override fun onDownloadPause() {
                    super.onDownloadPause()
                    pauseDownload()
                }

                override fun onDownloadResume() {
                    super.onDownloadResume()
                    grabDownload()
                }

                override fun onDownloadStart() {
                    super.onDownloadStart()
                    // Restarts with the target the listener already knows, reading the bucket from
                    // the current media item.
                    startDown(imMediaVo?.fileVo?.bucketId, localPath)
                }
            }
        }
        mBinding.ivProgress.addStatusListener(onDownloadListener)
    }

    /**
     * Target of the latest main download, set by startDown; thumbnail downloads leave it alone, so
     * pause, resume and success keep referring to the main file.
     */
    private var localPath: String? = ""

    private var bucketId: String? = ""

    private fun backPressedListener() {
        ViewUtils.show(mBinding.ivSmall)
    }

    /**
     * Resumes the download of localPath on the IO dispatcher. The account suffix is stripped
     * before the path reaches FileDownloadManager, the same form startDown uses, so both calls
     * name the same download.
     */
    private fun grabDownload() {
        (context as LifecycleOwner).lifecycleScope.launch(Dispatchers.IO) {
            val path: String = localPath?.let { PathEncoder.removeAccountSuffix(it) } ?: ""
            FileDownloadManager.grabDownload(
                imMediaVo?.mid ?: "",
                path,
                bucketId ?: "",
                0,
                mOSS,
                imContext
            )
        }
    }

    /**
     * Shows a GIF in the PhotoView while the subsampling view stays hidden; the same file is also
     * loaded into the small preview.
     */
    private fun loadGifImageSpec(imagePath: String) {
        ViewUtils.hide(mBinding.imgDelete)
        ViewUtils.hide(mBinding.ivProgress)
        ViewUtils.hide(mBinding.scaleImageView)
        ViewUtils.show(mBinding.photoview)

        ImageLoader.load(
            mBinding.photoview,
            imagePath,
            loadComplete = {
                ViewUtils.hide(mBinding.scaleImageView)
                ViewUtils.hide(mBinding.photoview)
                ViewUtils.hide(mBinding.ivSmall)
                ViewUtils.show(mBinding.imgDelete)
            }
        )
        ImageLoader.loadPlain(mBinding.ivSmall, imagePath)
    }

    /**
     * Shows a still image in the subsampling view. The small preview is shown first so something
     * is visible while the image decodes, then setImageSpec picks the zoom limits before the image
     * is set.
     */
    private fun loadImageSpec(imagePath: String, imageWidth: Int, imageHeight: Int) {
        ViewUtils.hide(mBinding.imgDelete)
        // 加载预览图
        showPhotoViewPreview(imagePath,imageWidth,imageHeight)

        ViewUtils.hide(mBinding.ivProgress)
        ViewUtils.hide(mBinding.photoview)
        setImageSpec(imagePath, imageWidth, imageHeight)
        mBinding.scaleImageView.setOrientation(-1)

        val imageSource = ImageSource.uri(Uri.fromFile(File(imagePath)))
        if (TextChecker.isLargeImage(imagePath)) {
            imageSource.tile()
        }
        mBinding.scaleImageView.setImage(imageSource)
        ViewUtils.show(mBinding.scaleImageView)
        ViewUtils.show(mBinding.ivSmall)
        mBinding.scaleImageView.setOnImageEventListener(object :
            SubsamplingScaleDragCloseImageView.OnImageEventListener {
            override fun onReady() {
                ViewUtils.show(mBinding.ivSmall)
            }

            override fun onImageLoaded() {

            }

            override fun onPreviewLoadError(e: Exception?) {

            }

            // A failed decode shows the delete icon; the other error callbacks do nothing.
            override fun onImageLoadError(e: Exception?) {
                ViewUtils.show(mBinding.imgDelete)
            }

            override fun onTileLoadError(e: Exception?) {

            }

            override fun onPreviewReleased() {

            }
        })
    }

    /**
     * Saves whichever file is displayed, which may be the original, the preview or the thumbnail.
     */
    fun saveImage() {
        if (showPath.isEmpty()) {
            return
        }
        MediaSaver.saveImage(showPath)
    }

    /**
     * Called when the progress view reports success. Dimensions come from the pager and fall back
     * to 0 without one; width 0 and height 0 make width < height false, so setImageSpec skips its
     * long-picture branch.
     */
    private fun loadSuccess(path: String) {
        showPath = path
        val pager = MediaPreview.instance.pager
        val width = pager?.getMediaWidth(imMediaVo) ?: 0
        val height = pager?.getMediaHeight(imMediaVo) ?: 0
        if (TextChecker.isGif(path)) {
            loadGifImageSpec(path)
        } else {
            loadImageSpec(path, width, height)
        }
    }

    private fun pauseDownload() {
        (context as LifecycleOwner).lifecycleScope.launch(Dispatchers.IO) {
            val path: String = localPath?.let { PathEncoder.removeAccountSuffix(it) } ?: ""
            FileDownloadManager.pauseDownload(
                imMediaVo?.mid ?: "",
                path,
                mOSS,
                imContext
            )
        }
    }


    /**
     * Chooses zoom limits from the picture's shape. A long picture that is taller than wide gets
     * scale type 2 and limits computed for that file. Otherwise a wide image gets type 1 with the
     * configured min and max but a per-file double-tap scale, a tall image gets type 3 with
     * per-file limits, and anything else uses type 1 with all configured values. Example: width
     * 1080, height 4000 that passes isLongPicture takes the first branch; width 4000, height 1080
     * fails width < height and is tested as wide.
     */
    private fun setImageSpec(imagePath: String, imageWidth: Int, imageHeight: Int) {
        if (TextChecker.isLongPicture(context, imagePath) && imageWidth < imageHeight) {
            // 设置长图的最小缩放类型
            mBinding.scaleImageView.setMinimumScaleType(2)
            // 设置最小缩放
            mBinding.scaleImageView.setMinScale(TextChecker.minScaleFor(context, imagePath))
            // 设置最大缩放值
            mBinding.scaleImageView.setMaxScale(TextChecker.maxScaleFor(context, imagePath))
            // 设置双击缩放的放大最大值
            mBinding.scaleImageView.setDoubleTapZoomScale(
                TextChecker.maxScaleFor(
                    context,
                    imagePath
                )
            )
        } else {
            val isWideImage: Boolean = TextChecker.isWideImage(context, imagePath)
            val isTallImage: Boolean = TextChecker.isTallImage(context, imagePath)
            if (isWideImage) {
                // 设置宽图的最小缩放类型
                mBinding.scaleImageView.setMinimumScaleType(1)
                //设置最小缩放，用配置
                mBinding.scaleImageView.setMinScale(MediaPreview.instance.minScale())
                // 设置最大缩放值，用配置
                mBinding.scaleImageView.setMaxScale(MediaPreview.instance.maxScale())
                // 设置双击缩放的放大最大值
                mBinding.scaleImageView.setDoubleTapZoomScale(
                    TextChecker.doubleTapScaleFor(
                        context,
                        imagePath
                    )
                )
            } else if (isTallImage) {
                // 设置高图的最小缩放类型
                mBinding.scaleImageView.setMinimumScaleType(3)
                // 设置最小缩放
                mBinding.scaleImageView.setMinScale(TextChecker.minScaleTall(context, imagePath))
                // 设置最大缩放值
                mBinding.scaleImageView.setMaxScale(TextChecker.maxScaleTall(context, imagePath))
                // 设置双击缩放的放大最大值
                mBinding.scaleImageView.setDoubleTapZoomScale(TextChecker.maxScaleTall(context, imagePath))
            } else {
                // 设置最小缩放类型
                mBinding.scaleImageView.setMinimumScaleType(1)
                //设置最小缩放，用配置
                mBinding.scaleImageView.setMinScale(MediaPreview.instance.minScale())
                // 设置最大缩放值，用配置
                mBinding.scaleImageView.setMaxScale(MediaPreview.instance.maxScale())
                // 设置双击缩放的放大最大值
                mBinding.scaleImageView.setDoubleTapZoomScale(MediaPreview.instance.doubleTapScale())
            }
        }
    }

    /**
     * Subscribes to burn-message events for the shown message id; a null or empty id set is
     * ignored, otherwise handleMessageDelete decides whether to show the cover.
     */
    private fun setupBurnMessageEvent(mid: String, imContext: IMSdk.ImContext?) {
        val lifecycleOwner = context as? LifecycleOwner
        burnMessageEvent = BurnMessageLogic.observeEvents(lifecycleOwner,
            object : MessageIdsEvent.MessageIdsListener {
                override fun onEvent(ids: MessageIdsEvent.EventData?) {
                    val dataMids: Set<String> = ids?.mids ?: mutableSetOf()
                    if (dataMids.isEmpty()) {
                        return
                    }
                    handleMessageDelete(dataMids.toList(), mid)
                }
            })
    }

    /**
     * Listens for media-init events and reruns showOriginal when the event path equals the current
     * item's original path with the account suffix removed; events for other paths are ignored.
     */
    private fun setupFileEvent() {
        val lifecycleOwner = context as LifecycleOwner
        iMMediaInitEvent = MediaInitEvent.observeEvents(lifecycleOwner,
            object : MediaInitEvent.Listener {
                override fun onEvent(event: MediaInitEvent.Data?) {
                    // Before setData has stored an item there is nothing to refresh.
                    val mediaVo = imMediaVo ?: return
                    val originalPath =
                        MediaPreview.instance.pager?.getMediaPath(mediaVo) ?: ""

                    if (event != null && event.path != null && event.path == PathEncoder.removeAccountSuffix(
                            originalPath
                        )
                    ) {
                        imMediaVo?.let { showOriginal(it) }
                    }
                }
            })
    }

    /**
     * Same handling as the burn subscription, but fed by read-receipt events from MessageDao.
     */
    private fun setupMessageEvent(mid: String, imContext: IMSdk.ImContext?) {
        val lifecycleOwner = context as? LifecycleOwner
        messageEvent = MessageDao.instance.subscribe(lifecycleOwner,
            object : ReadReceiptEvent.ReadReceiptListener {
                override fun onEvent(ids: ReadReceiptEvent.ReadReceiptData?) {
                    val dataMids: Set<String> = ids?.mids ?: mutableSetOf()
                    if (dataMids.isEmpty()) {
                        return
                    }
                    handleMessageDelete(dataMids.toList(), mid)
                }
            })
    }

    /**
     * Shows the deletion cover only when mid is in the list and no row for it is found in the
     * database. The lookup runs on IO and the cover is shown on Main. If imContext or its dbQueue
     * is null the entity is null as well, so the cover is shown. Example: ids [a, b] with mid b
     * and no row for b shows the cover; mid c returns at once.
     */
    fun handleMessageDelete(dataMids: List<String>, mid: String) {
        if (!dataMids.contains(mid)) {
            return
        }
        val lifecycleOwner = context as? LifecycleOwner
        val scope = (lifecycleOwner ?: return).lifecycleScope
        scope.launch(Dispatchers.IO) {
            val queue = imContext?.dbQueue
            val entity = queue?.let { dbQueue ->
                DatabaseProvider.get(dbQueue)?.messageDao()?.queryMessageByMid(mid)
            }
            withContext(Dispatchers.Main) {
                if (entity == null) {
                    showMessageDelete()
                }
            }
        }
    }

    /**
     * Decides what to display and what to download. A missing thumbnail is fetched first unless
     * the file is a GIF. Then the first existing file wins: the original, else the preview path,
     * each routed by GIF type. With neither present, a GIF hides all viewers and downloads the
     * original, while any other image shows the thumbnail if it exists and downloads the preview
     * file.
     */
    private fun showOriginal(mediaVo: IMMediaVo) {
        var thumbPath: String
        val pager = MediaPreview.instance.pager
        var originalPath = pager?.getMediaPath(mediaVo) ?: ""
        val smallPath = pager?.getPreviewPath(mediaVo) ?: ""
        thumbPath = ""
        pager?.getThumbnailPath(mediaVo)?.let { thumbPath = it }


        val isGif = TextChecker.isGif(originalPath)

        val heightPic = pager?.getMediaHeight(mediaVo) ?: 0
        val widthPic = pager?.getMediaWidth(mediaVo) ?: 0

        /**
         * 本地没有缩略图且不是Gif时，下载缩略图
         */
        if (!FileUtils.isFileExists(thumbPath) && !isGif) {
            // Thumbnail downloads do not record localPath, so they never drive the progress view.
            startDownThumb(mediaVo.fileVo?.bucketId, thumbPath)
        }

        /** 如果本地有原图直接加载原图  */
        if (FileUtils.isFileExists(originalPath)) {
            showPath = originalPath
            if (isGif) {
                //Gif使用PhotoView加载
                loadGifImageSpec(originalPath)
            } else {
                loadImageSpec(originalPath, widthPic, heightPic)
            }
        } else if (FileUtils.isFileExists(smallPath)) {
            showPath = smallPath
            if (isGif) {
                loadGifImageSpec(smallPath)
            } else {
                loadImageSpec(smallPath, widthPic, heightPic)
            }
        } else if (isGif) {
            //Gif：隐藏视图后下载原图
            showPath = ""
            mBinding.photoview.let { ViewUtils.hide(it) }
            mBinding.scaleImageView.let { ViewUtils.hide(it) }
            mBinding.ivSmall.let { ViewUtils.invisible(it) }
            // The fileSize argument is only written to the log by startDown.
            startDown(mediaVo.fileVo?.bucketId, originalPath, 1)
        } else {
            showSmallThumb(mediaVo)
            startDown(mediaVo.fileVo?.bucketId, smallPath, 1)
        }
    }

    /**
     * Loads the small preview into ivSmall unless it is already visible; isForce skips that check.
     * The given path is used when its file exists, otherwise imageThumbPath. CENTER_CROP is set
     * only when height exceeds width and the long-picture check passes, so the preview fills the
     * width.
     */
    private fun showPhotoViewPreview(
        imagePath: String?,
        width: Int,
        height: Int,
        isForce: Boolean = false,
    ) {
        if (!isForce && mBinding.ivSmall.let { ViewUtils.isVisible(it) }) {
            return
        }

        if (FileUtils.isFileExists(imagePath)) {
            ImageLoader.load(mBinding.ivSmall, imagePath)
            //宽高较小时候，且为长图时使用CENTER_CROP宽度铺满
            if (width < height && TextChecker.isLongPicture(context, imageThumbPath)) {
                mBinding.ivSmall.let { it.scaleType = ImageView.ScaleType.CENTER_CROP }
            }
        } else {
            ImageLoader.load(mBinding.ivSmall, imageThumbPath)
            //宽高较小时候，且为长图时使用CENTER_CROP宽度铺满
            if (width < height && TextChecker.isLongPicture(context, imagePath)) {
                mBinding.ivSmall.let { it.scaleType = ImageView.ScaleType.CENTER_CROP }
            }
        }
        mBinding.ivSmall.let { ViewUtils.show(it) }
    }

    /**
     * Shows the thumbnail in the subsampling view; when the file is missing, both viewers are
     * hidden and showPath is cleared so saveImage does nothing.
     */
    private fun showSmallThumb(mediaVo: IMMediaVo) {
        val pager = MediaPreview.instance.pager
        val smallThumb = pager?.getThumbnailPath(mediaVo) ?: ""

        val width = pager?.getMediaWidth(mediaVo) ?: 0
        val height = pager?.getMediaHeight(mediaVo) ?: 0

        // 预览小图
        if (FileUtils.isFileExists(smallThumb)) {
            showPath = smallThumb
            loadImageSpec(smallThumb, width, height)
        } else {
            showPath = ""
            mBinding.photoview.let { ViewUtils.hide(it) }
            mBinding.scaleImageView.let { ViewUtils.hide(it) }
        }
    }

    /**
     * Starts the main download. Without an OSS handle nothing happens and localPath keeps its old
     * value. Target and bucket are stored for the status listener's later callbacks. The progress
     * view is shown and initialised 300 ms later with both the stripped and the raw path, and the
     * preload cache is cleared before the transfer is queued on the IO dispatcher.
     */
    private fun startDown(r: String?, localPath: String?, fileSize: Int = 0) {
        if (mOSS == null) {
            return
        }
        this.localPath = localPath
        bucketId = r
        isDownloadSuccess = false
        Log.w(
            tag,
            "startDown: startDown========== localPath = $localPath" + "----$fileSize"
        )
        val path = localPath?.let { PathEncoder.removeAccountSuffix(it) } ?: ""
        mBinding.ivProgress.postDelayed({
            ViewUtils.show(mBinding.ivProgress)
            mBinding.ivProgress.initData(
                imContext,
                mOSS,
                path,
                localPath ?: "",
                imMediaVo?.mid ?: ""
            )
        }, 300)
        // 开始下载，清理预览的缓存
        MediaPreview.instance.clearPreloadCache()
        (context as LifecycleOwner).lifecycleScope.launch(Dispatchers.IO) {
            FileDownloadManager.grabDownload(
                imMediaVo?.mid ?: "",
                path,
                r ?: "",
                0,
                mOSS,
                imContext
            )
        }
    }

    /**
     * Downloads the thumbnail like startDown, but without touching localPath, bucketId or the
     * progress view.
     */
    private fun startDownThumb(r: String?, s1: String?) {
        if (mOSS == null) {
            return
        }
        val path = s1?.let { PathEncoder.removeAccountSuffix(it) } ?: ""
        (context as LifecycleOwner).lifecycleScope.launch(Dispatchers.IO) {
            FileDownloadManager.grabDownload(
                imMediaVo?.mid ?: "",
                path,
                r ?: "",
                0,
                mOSS,
                imContext
            )
        }
    }

    /**
     * Reruns setup on attach: the guard in addOnDownloadListener prevents a second status
     * listener, the media-init subscription is opened, the best file is shown again, and message
     * subscriptions are opened when the id is known.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        addOnDownloadListener()
        setupFileEvent()
        imMediaVo?.let {
            showOriginal(it)
        }
        imMediaVo?.mid?.let {
            setupMessageEvent(it, imContext)
            setupBurnMessageEvent(it, imContext)
        }
    }

    /**
     * Releases the download, media-init and read-receipt subscriptions and nulls their fields.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        eventCenter?.release()
        eventCenter = null
        iMMediaInitEvent?.release()
        iMMediaInitEvent = null
        messageEvent?.release()
        messageEvent = null

    }

    /**
     * MediaVo : 预览图片的数据以及信息
     * OSS: 用于下载消息源文件的OSS
     * ImContext: IM上下文
     */
    fun setData(
        imMediaVo: IMMediaVo,
        mOSS: OSS?,
        imContext: IMSdk.ImContext,
        delegate: PagerTransitionView.PreviewDelegate? = null,
    ) {
        this.mOSS = mOSS
        this.delegate = delegate
        this.imContext = imContext

        this.imMediaVo = imMediaVo

        // Defaults for the subsampling view; loadImageSpec later overrides the scale type and
        // limits per image through setImageSpec.
        mBinding.scaleImageView.setMinimumScaleType(1)
        mBinding.scaleImageView.setDoubleTapZoomStyle(2)
        val config = MediaPreview.instance
        mBinding.scaleImageView.setDoubleTapZoomDuration(config.zoomDuration())
        mBinding.scaleImageView.setMinScale(config.minScale())
        mBinding.scaleImageView.setMaxScale(config.maxScale())
        mBinding.scaleImageView.setDoubleTapZoomScale(config.doubleTapScale())

        // The PhotoView, used for GIFs, gets matching zoom values from the same config.
        mBinding.photoview.setZoomTransitionDuration(config.zoomDuration())
        mBinding.photoview.setDoubleScale(config.minScale())
        mBinding.photoview.setMinimumScale(config.minScale())
        mBinding.photoview.setMaximumScale(config.maxScale())
        mBinding.photoview.setMediumScale(config.doubleTapScale())
        mBinding.photoview.setScaleType(ImageView.ScaleType.FIT_CENTER)

        // Must be set before showOriginal, whose preview step falls back to this path.
        this.imageThumbPath = MediaPreview.instance.pager?.getThumbnailPath(imMediaVo) ?: ""
        showOriginal(imMediaVo)

        // A long press is consumed and reported to the delegate as onShowEnd.
        mBinding.scaleImageView.setOnLongClickListener {
            delegate?.onShowEnd()
            true
        }
        mBinding.photoview.setOnLongClickListener {
            delegate?.onShowEnd()
            true
        }
        // Taps on either viewer toggle the controller at most once per 400 ms. Every tap updates
        // lastClickTime even when ignored, so a run of taps closer than 400 ms apart toggles only
        // once. Example: taps at 1000, 1300 and 1800 ms toggle, skip (300 ms gap), then toggle
        // (500 ms gap).
        val interval: Long = 400
        mBinding.scaleImageView.setOnClickListener(object : View.OnClickListener {
            var lastClickTime: Long = 0
            override fun onClick(v: View) {
                if (interval == 0L) {
                    toggleControllerVisibility()
                    return
                }
                if (SystemClock.elapsedRealtime() - lastClickTime > interval) {
                    toggleControllerVisibility()
                }
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })

        // Same debounce with its own lastClickTime, so taps on the two viewers are timed
        // separately.
        mBinding.photoview.setOnClickListener(object : View.OnClickListener {
            var lastClickTime: Long = 0
            override fun onClick(v: View) {
                if (interval == 0L) {
                    toggleControllerVisibility()
                    return
                }
                if (SystemClock.elapsedRealtime() - lastClickTime > interval) {
                    toggleControllerVisibility()
                }
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })
        // Drops the previous listener so the early return in addOnDownloadListener does not keep
        // it and a new one is attached.
        mBinding.ivProgress.removeStatusListener()
        onDownloadListener = null
        addOnDownloadListener()
        setupMessageEvent(imMediaVo.mid, imContext)
        setupBurnMessageEvent(imMediaVo.mid, imContext)

        //消息删除提示（阅后即焚）
        checkMessageDel(imMediaVo)
    }


    /**
     * Shows the deletion cover when bit 0 of messageStatus is set: status 3 gives 3 and 1 = 1 and
     * shows it, status 2 gives 0 and does not. A null item does nothing.
     */
    fun checkMessageDel(iMMediaVo: IMMediaVo?) {
        if (iMMediaVo == null) {
            return
        }
        if ((iMMediaVo.messageStatus and 1) == 1) {
            showMessageDelete()
        }
    }

    private val tag = "CustomImageView"

    /**
     * 消息删除提示
     *
     */
    fun showMessageDelete() {
        // Applies the cover colours and its delete message, then makes the cover visible; with no
        // stub nothing happens.
        mIMCoverViewStub?.view?.setUISetting(imCoverViewUISetting)
            ?.showMessageDelete()
        mIMCoverViewStub?.view?.let { ViewUtils.show(it) }
    }

    /**
     * Downloads the original through startDown, so the progress view and the status listener track
     * it.
     */
    fun startDownOrigin(IMMediaVo: IMMediaVo) {
        val originalPath = MediaPreview.instance.pager?.getMediaPath(IMMediaVo)
        Log.w(tag, "startDownOrigin: startDownOrigin========== mediaVo = $IMMediaVo")
        startDown(IMMediaVo.fileVo?.bucketId, originalPath, 0)
    }

    /**
     * Flips the shared controller flag, then tells the delegate: first onShowStart, then
     * onHideViewChanged with the new value read back from the config.
     */
    internal fun toggleControllerVisibility() {
        val config = MediaPreview.instance
        config.setControllerVisible(
            !config.isControllerVisible()
        )
        delegate?.onShowStart()
        delegate?.onHideViewChanged(config.isControllerVisible())
    }
}
