/*
 * Shows a chat image and keeps trying to show it until its file is on disk. The chained setters
 * store the url, sizes, quality, holders and resources id. showImage draws the url at once. If no
 * file exists at that url, it looks in the media cache for the original or a resized copy and
 * compresses whichever it finds; failing that, it asks FileDownloadManager to download. While the
 * view is attached to a LifecycleOwner context, a download-event listener and a ConversationStore
 * listener call showImage again when an entry with the same objectId or business key appears. Both
 * listeners are released on detach, so configuration must happen before attach.
 */
package com.im.bbchat.widget.image

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ThreadUtils
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.ShapeAppearanceModel
import com.im.bbc.R
import com.im.bbchat.event.BusinessEvent
import com.im.bbchat.manager.IMManager
import com.im.bbchat.manager.FileDownloadManager
import com.im.common.db.event.EventCenter
import app.imagecompress.CompressBigImage
import app.imagecompress.CompressThumbImage
import im.file.event.FileDownloadEvent
import app.image.ImageInfo
import im.ids.BusinessKeyBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.ui.ImageLoader
import app.common.ChatTextKt.stripAppTag
import media.cache.MediaCache
import app.status.ProgressState
import app.chat.core.CacheFileName
import app.util.ImageSizeLimits
import app.chat.store.ConversationStore
import app.audio.FileTransferUtils

class BBImageView : ShapeableImageView {
    constructor(context: Context?) : super(context)
    /**
     * Only the constructors that receive attrs read the styled attributes, so a view built from
     * code alone keeps both holders at 0 unless placeHolder and errorHolder are called.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initAttrs(attrs)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initAttrs(attrs, defStyleAttr)
    }

    private val TAG = "BBImageView"
    private var mOriginWidth: Int = 0
    private var mOriginHeight: Int = 0
    private var resourcesId = ""
    private var eventCenter: EventCenter<FileDownloadEvent>? = null

    private var mPlaceHolder: Int = 0
    private var mErrorHolder: Int = 0
    private var mWidth: Int = 0
    private var mHeight: Int = 0
    private var mSize: Int = 0
    private var isAlreadyShow = false

    /**
     * 初始化属性
     * @param attrs
     * @param defStyleAttr
     */
    private fun initAttrs(attrs: AttributeSet?, defStyleAttr: Int = 0) {
        // The TypedArray must be recycled right after reading, which is why the single boolean is
        // copied out before ta.recycle().
        val ta = context.obtainStyledAttributes(attrs, R.styleable.BBImageView, defStyleAttr, 0)
        isHaveLogoPreview =
            ta.getBoolean(R.styleable.BBImageView_isHaveLogoPreview, isHaveLogoPreview)
        ta.recycle()
        // With the logo preview turned off, both the placeholder and the error image become the
        // no-logo square; otherwise they stay as already set.
        if (!isHaveLogoPreview) {
            placeHolder(R.drawable.layer_placeholder_square_no_logo)
            errorHolder(R.drawable.layer_placeholder_square_no_logo)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Both subscriptions and every coroutine here are scoped to the context's lifecycle, so a
        // context that is not a LifecycleOwner gets no image at all.
        if (context !is LifecycleOwner) return
        // Registering the listener here, before showImage, is harmless because showImage calls
        // addResourceStatusCallback too and the null check there blocks a second subscription.
        addResourceStatusCallback()
        showImage()
        eventCenter =
            IMManager.instanceOrNull?.syncManager?.observeEvents(
                this.context as? LifecycleOwner,
                object : FileDownloadEvent.Callback {
                    override fun onResult(fileDownloadEvent: FileDownloadEvent.EventData?) {
                        fileDownloadEvent ?: return
                        // Once the local file has been shown, download events are ignored until
                        // the next showImage call clears the flag.
                        if (isAlreadyShow) {
                            return
                        }
                        // Posted ids are matched by objectId only, so an event for any variant
                        // sharing the objectId counts; if mImageUrl does not parse, the comparison
                        // is against "" instead.
                        val obj = fileDownloadEvent.objectIds.map { ImageInfo.parse(it) }.toList()
                        val info = ImageInfo.parse(mImageUrl)
                        val isExistsObjectId = obj.map { it?.objectId }.contains(
                            info?.objectId ?: ""
                        )
                        if (!isExistsObjectId) return
                        if (FileUtils.isFileExists(mImageUrl)) {
                            showImage()
                        } else {
                            // 检查objectId相同的最优图片
                            val optimalImage =
                                obj.filter { it?.objectId == info?.objectId }.toList().getOrNull(0)
                            if (optimalImage != null && FileUtils.isFileExists(MediaCache.companion.instance.mediaPath + optimalImage.url)) {
                                showImage()
                            } else {
                                // 检测其他任务状态
                                (context as? LifecycleOwner)?.lifecycleScope?.launch(Dispatchers.IO) {
                                    // 查询任务状态
                                    val code =
                                        IMManager.instanceOrNull?.syncManager?.getTaskStatus(info?.url)
                                    // 切换到 UI 线程显示
                                    withContext(Dispatchers.Main) {
                                        if (FileTransferUtils.splitStatusCode(code).first == 1 || FileUtils.isFileExists(
                                                mImageUrl
                                            )
                                        ) {
                                            showImage()
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            )
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Nulling both fields lets the next onAttachedToWindow subscribe again instead of being
        // blocked by the null guard.
        eventCenter?.release()
        eventCenter = null
        clearFileEventCenter()
    }

    /**
     * 图片磁贴样式
     */
    fun style(shapeAppearanceModel: ShapeAppearanceModel): BBImageView {
        this.setShapeAppearanceModel(shapeAppearanceModel)
        return this
    }

    /**
     * 设置原图
     */
    fun originSize(size: Int): BBImageView {
        mOriginWidth = size
        mOriginHeight = size
        return this
    }

    fun originSize(width: Int, height: Int): BBImageView {
        mOriginWidth = width
        mOriginHeight = height
        return this
    }

    private var isHaveLogoPreview = true

    fun defaultStrategy(
        mPath: String?,
        mWidth: Int?,
        mHeight: Int?,
        loop: Int = 1,
    ): BBImageView {
        // Only the path is kept, and it becomes the download url passed to FileDownloadManager.grabDownload.
        this.mBucketId = mPath ?: ""
        return this
    }

    /**
     * compressType chooses the compressor in compressImage, while quality chooses the size rule in
     * showImage and also becomes part of the cached file name.
     */
    fun quality(type: Int, quality: Int): BBImageView {
        this.compressType = type
        this.quality = quality
        return this
    }

    private var mImageUrl: String? = ""
    fun load(url: String?): BBImageView {
        this.mImageUrl = url
        return this
    }

    /**
     * 设置占位图
     * @param mPlaceHolder 资源id
     */
    fun placeHolder(mPlaceHolder: Int): BBImageView {
        this.mPlaceHolder = mPlaceHolder
        return this
    }

    /**
     * 设置错误图
     * @param mErrorHolder 资源id
     */
    fun errorHolder(mErrorHolder: Int): BBImageView {
        this.mErrorHolder = mErrorHolder
        return this
    }

    fun overrideSize(size: Int): BBImageView {
        this.mSize = size
        return this
    }

    /**
     * These dimensions are used when the image is reloaded after a successful compression; 0 is
     * passed when they are unset.
     */
    fun overrideSize(width: Int, height: Int): BBImageView {
        this.mWidth = width
        this.mHeight = height
        return this
    }

    /**
     * An empty resources id stops showImage before any cache lookup or download, and the id also
     * prefixes the business keys matched in addResourceStatusCallback.
     */
    fun setResourcesId(resourcesId: String): BBImageView {
        this.resourcesId = resourcesId
        return this
    }

    private var mBucketId = ""

    /**
     * 图片压缩类型，生成质量
     */
    // 998：缩略图压缩
    private var compressType = 998
    private var quality = 1

    fun showImage() {
        // Cleared first so a repeated call sets it again only if the file is found at mImageUrl.
        isAlreadyShow = false
        if (mImageUrl.isNullOrBlank()) {
            return
        }
        val info: ImageInfo? = ImageInfo.parse(this.mImageUrl)
        // 渐进式加载
        ImageLoader.loadCoverImage(
            this,
            mImageUrl ?: "",
            info?.thumbWidth,
            info?.thumbHeight,
            0,
            mErrorHolder
        )
        // A file already at mImageUrl ends the work here; the cache lookup and download below run
        // only for missing files.
        if (FileUtils.isFileExists(mImageUrl)) {
            isAlreadyShow = true
            return
        }
        // 生成图片下载监听
        addResourceStatusCallback()

        val objectId = info?.objectId
        if (objectId.isNullOrEmpty()) {
            return
        }
        if (resourcesId.isEmpty()) {
            return
        }
        // Cache compression and download start only from an AppCompatActivity context, although
        // the listeners above accept any LifecycleOwner.
        if (context !is AppCompatActivity) {
            return
        }
        (context as? LifecycleOwner)?.lifecycleScope?.launch(Dispatchers.IO) {
            val finalMediaCachePath = MediaCache.companion.instance.mediaPath
            // For example, objectId "abc" with format ".jpg" gives "abc.jpg", appended to the
            // cache directory to find the original.
            val objectFileName = "${info?.objectId}${info?.format}"
            val mediaPath = finalMediaCachePath + objectFileName
            // The url with the cache directory prefix removed serves both as the compression
            // business key and as the name passed to the download.
            val mFileName = mImageUrl?.replace(finalMediaCachePath, "")
            if (FileUtils.isFileExists(mediaPath)) {
                compressImage(mediaPath, info?.thumbWidth ?: 0, info?.thumbHeight ?: 0, mFileName ?: objectFileName)
                return@launch
            }
            // 高清图和超清也显示本地缓存
            if (mOriginWidth > 0 && mOriginHeight > 0) {
                // The pair is destructured as height then width, matching the argument order of
                // buildName below, so swapping the names would look up a different file.
                var (desHeight, desWidth) = if (quality == 1) {
                    ImageSizeLimits.instance.fitWithinWidthLimit(
                        mOriginWidth,
                        mOriginHeight
                    )
                } else {
                    ImageSizeLimits.instance.fixedLowSize(
                        mOriginWidth,
                        mOriginHeight
                    )
                }

                val newFilePath =
                    finalMediaCachePath + "${
                        CacheFileName.Companion.create(info?.objectId ?: "").buildName(desHeight, desWidth, quality)
                    }${info?.format}"
                if (FileUtils.isFileExists(newFilePath)) {
                    compressImage(newFilePath, info?.thumbWidth ?: 0, info?.thumbHeight ?: 0, mFileName ?: objectFileName)
                    return@launch
                }
            }

            // 发出下载命令
            FileDownloadManager.grabDownload(
                resourcesId,
                mFileName ?: "",
                mBucketId
            )
        }
    }

    private fun getImagePath(): String {
        if (FileUtils.isFileExists(this.mImageUrl)) {
            return mImageUrl ?: ""
        }
        val finalMediaCachePath = MediaCache.companion.instance.mediaPath
        val info = ImageInfo.parse(this.mImageUrl)
        val mediaPath = finalMediaCachePath + "${info?.objectId}${info?.format}"
        if (!FileUtils.isFileExists(mediaPath)) {
            return mImageUrl ?: ""
        }
        return mediaPath
    }

    private fun addResourceStatusCallback() {
        // The guard makes this idempotent, since both onAttachedToWindow and showImage call it.
        if (fileEventCenter != null) return
        fileEventCenter = ConversationStore.instance.subscribe(
            context as? LifecycleOwner,
            object : BusinessEvent.BusinessEventListener {
                override fun onEvent(event: BusinessEvent.EventUserIds?) {
                    event ?: return
                    if (event.ids.isEmpty()) {
                        return
                    }
                    val key =
                        BusinessKeyBuilder.buildBusinessKey(resourcesId, stripAppTag(mImageUrl))
                    if (event.ids.contains(key)) {
                        getResourceStatus()
                        return
                    }
                    // 按objectId判断
                    for (element in event.ids) {
                        if (!element.startsWith(resourcesId)) {
                            continue
                        }
                        val elementInfo = ImageInfo.parse(element.replace(resourcesId, ""))
                        val objectId = elementInfo?.objectId
                        val objectId2 = ImageInfo.parse(mImageUrl)?.objectId
                        if (objectId != objectId2) {
                            continue
                        }
                        if (FileUtils.isFileExists(mImageUrl)) {
                            showImage()
                            return
                        }
                        if (elementInfo != null && FileUtils.isFileExists(MediaCache.companion.instance.mediaPath + elementInfo.url)) {
                            showImage()
                            break
                        }
                    }
                }
            })
    }

    private fun getResourceStatus() {
        // 查询之前的状态，只要是下载成功，都要显示
        (context as? LifecycleOwner)?.lifecycleScope?.launch(Dispatchers.IO) {
            val key = BusinessKeyBuilder.buildBusinessKey(resourcesId, stripAppTag(mImageUrl))
            // A missing record falls back to ProgressState.Default.code, so the file check on Main
            // still decides whether to show.
            val code = ConversationStore.instance.loadByIds(listOf(key)).getOrNull(0)?.displayMode
                ?: ProgressState.Default.code
            // 切换到 UI 线程显示
            withContext(Dispatchers.Main) {
                if (FileTransferUtils.splitStatusCode(code).first == 1 || FileUtils.isFileExists(
                        mImageUrl
                    )
                ) {
                    showImage()
                }
            }
        }
    }

    private var fileEventCenter: EventCenter<BusinessEvent>? = null
    private fun clearFileEventCenter() {
        fileEventCenter?.release()
        fileEventCenter?.release()
        fileEventCenter = null
    }

    private suspend fun compressImage(
        sourceFile: String,
        thumbWidth: Int,
        thumbHeight: Int,
        busKey: String,
    ): String {
        // Any compressType other than 998 goes to CompressBigImage; the default 998 goes to
        // CompressThumbImage.
        val targetFile = if (compressType != 998) {
            CompressBigImage.instance.compress(
                sourceFile,
                thumbWidth,
                thumbHeight,
                busKey
            )
        } else {
            CompressThumbImage.instance.compress(
                sourceFile,
                thumbWidth,
                thumbHeight,
                busKey
            )
        }

        // An empty or missing result skips the reload and the event, and the empty string is
        // returned unchanged.
        if (targetFile.isNotEmpty() && FileUtils.isFileExists(targetFile)) {
            ThreadUtils.runOnUiThread {
                ImageLoader.loadCoverImage(
                    this,
                    mImageUrl ?: "",
                    mWidth,
                    mHeight,
                    0,
                    mErrorHolder
                )
                if (FileUtils.isFileExists(mImageUrl)) {
                    // The flag is set only if mImageUrl itself now exists, not merely the
                    // compressed target.
                    isAlreadyShow = true
                }
            }
            // Posting the business key reaches the FileDownloadEvent listeners, including those of
            // other views showing the same objectId, which then recheck their own files.
            FileDownloadEvent.post(busKey)
        }
        return targetFile
    }
}
