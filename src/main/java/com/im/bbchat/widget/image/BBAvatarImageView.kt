/*
 * A ShapeableImageView that shows an image named by a local path or remote URL, configured through
 * chained setters and drawn by showImage. showImage loads the file directly when mImageUrl is an
 * existing local file. Otherwise it loads an empty cover, then on an IO coroutine either
 * compresses a cached original into the view or asks FileDownloadManager to download it. When the
 * context is an AppCompatActivity, two subscriptions can call showImage again: a ConversationStore
 * listener keyed by resourcesId plus the stripped URL, and a sync-manager FileDownloadEvent
 * observer registered on attach. Both are released on detach, and setters should run before
 * showImage or attachment because every field is read at call time.
 */
package com.im.bbchat.widget.image

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.FileUtils
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.ShapeAppearanceModel
import com.im.bbchat.manager.FileDownloadManager
import com.im.bbchat.manager.IMManager
import com.im.common.db.event.EventCenter
import app.chat.store.ConversationStore
import app.common.ImageLoaderKt
import app.common.runOnGlobalIO
import app.common.ChatTextKt.stripAppTag
import app.image.ImageInfo
import app.status.ProgressState
import app.audio.FileTransferUtils
import app.util.ImageSizeLimits
import app.imagecompress.CompressBigImage
import app.imagecompress.CompressThumbImage
import im.file.event.FileDownloadEvent
import media.cache.MediaCache
import attrs.AttrStyleables
import im.ids.BusinessKeyBuilder
import app.chat.core.CacheFileName
import com.im.bbchat.event.BusinessEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BBAvatarImageView : ShapeableImageView {
    private val TAG = "ImImageView"

    private var mWidth = 0

    private var mHeight = 0

    private var mSize = 0

    /**
     * Original image size; when both sides are above zero, showImage looks for a size-specific
     * cached file before falling back to a download.
     */
    @JvmField
    var mOriginWidth = 0

    @JvmField
    var mOriginHeight = 0

    private var mPlaceHolder = 0

    private var mErrorHolder = 0

    /**
     * Handle returned by the sync manager's observeEvents, kept only so onDetachedFromWindow can
     * release it.
     */
    private var eventCenter: EventCenter<FileDownloadEvent>? = null

    /**
     * Combined with the stripped URL into the business key. While it is empty, showImage stops
     * after the cover load, so no download starts and no store lookup matches.
     */
    private var resourcesId: String = ""

    private var mImageUrl: String? = ""

    /**
     * Set through quality(). compressImage reads it to pick the compressor, and showImage uses
     * quality both to choose a size-fitting rule and to build the cache file name.
     */
    private var compressType: Int = 998
    private var quality: Int = 1

    /**
     * Reset at the start of every showImage call. The download observer ignores events while it is
     * true, so an image already shown from a local path is not reloaded.
     */
    private var isAlreadyShow = false

    /**
     * Null means not subscribed; addResourceStatusCallback uses that to subscribe at most once
     * until clearFileEventCenter runs.
     */
    private var fileEventCenter: EventCenter<BusinessEvent>? = null
    private var mBucketId = ""
    private var isHaveLogoPreview = true
    private var avatarLoadListener: AvatarLoadListener? = null
    /**
     * The bucket key is rebuilt inside onEvent rather than captured at subscribe time, so it
     * matches the current resourcesId and mImageUrl. For example, an event whose ids contain that
     * key triggers getResourceStatus, and any other event is ignored.
     */
    private fun addResourceStatusCallback() {
        if (null != fileEventCenter || context !is AppCompatActivity) {
            return
        }
        fileEventCenter = ConversationStore.instance
            .subscribe(context as AppCompatActivity, object : BusinessEvent.BusinessEventListener {
                override fun onEvent(eventUserIds: BusinessEvent.EventUserIds?) {
                    val bucketId = BusinessKeyBuilder.buildBusinessKey(resourcesId, stripAppTag(mImageUrl))
                    val userIds = eventUserIds?.ids
                    if (!userIds.isNullOrEmpty() && userIds.contains(bucketId)) {
                        getResourceStatus()
                    }
                }
            })
    }

    /**
     * Nulling the field lets the next attach subscribe again.
     */
    private fun clearFileEventCenter() {
        fileEventCenter?.release()
        fileEventCenter?.release()
        fileEventCenter = null
    }

    /**
     * Runs on the caller's IO coroutine and returns whatever path the compressor produced, empty
     * or not. On success the view is loaded with the overrideSize width and height, not the thumb
     * size.
     */
    private suspend fun compressImage(
        filePath: String, thumbWidth: Int, thumbHeight: Int,
        objecetName: String
    ): String {
        // compressType 为 998 时使用缩略图压缩，否则使用大图压缩
        val outPath = if (compressType == 998) {
            CompressThumbImage.instance.compress(
                filePath, thumbWidth, thumbHeight, objecetName
            )
        } else {
            CompressBigImage.instance.compress(
                filePath, thumbWidth, thumbHeight, objecetName
            )
        }
        if (outPath.isNotEmpty() && FileUtils.isFileExists(outPath)) {
            // The load and the flag run inside ThreadUtils.runOnUiThread, since this function runs on Dispatchers.IO.
            ThreadUtils.runOnUiThread {
                ImageLoaderKt.loadCoverImageWithListener(
                    this, outPath, mWidth, mHeight,
                    0, mErrorHolder, avatarLoadListener
                )
                if (FileUtils.isFileExists(mImageUrl)) {
                    isAlreadyShow = true
                }
            }
            // Posted from the IO thread, while the load above is only queued to the UI thread, so
            // other observers may hear of objecetName before this view has drawn it.
            FileDownloadEvent.post(objecetName)
        }
        return outPath
    }

    private fun getImagePath(): String {
        return if (FileUtils.isFileExists(mImageUrl)) {
            mImageUrl ?: ""
        } else {
            val prefixPath = MediaCache.companion.instance.mediaPath
            val osInfo = ImageInfo.parse(mImageUrl)
            val localFilePath = prefixPath + osInfo?.objectId + osInfo?.format
            if (FileUtils.isFileExists(localFilePath)) {
                localFilePath
            } else {
                mImageUrl ?: ""
            }
        }
    }

    /**
     * Looks up the store record for the same key as the listener. A missing record falls back to
     * ProgressState.Default.code, and the result is checked on Main because showImage touches the
     * view.
     */
    private fun getResourceStatus() {
        runOnGlobalIO {
            val imageKey = BusinessKeyBuilder.buildBusinessKey(resourcesId, stripAppTag(mImageUrl))
            val status =
                ConversationStore.instance.loadByIds(listOf(imageKey))
                    .getOrNull(0)?.displayMode
                    ?: ProgressState.Default.code
            withContext(Dispatchers.Main) {
                val stateInfo = FileTransferUtils.splitStatusCode(status)
                // Redraws when the first part of the split status is 1, or when mImageUrl has
                // meanwhile become an existing local file.
                if (stateInfo.first == 1 || FileUtils.isFileExists(
                        mImageUrl
                    )
                ) {
                    showImage()
                }
            }
        }
    }

    private fun initAttrs(attrs: AttributeSet?, defStyleAttr: Int = 0) {
        // The styled attributes are obtained but never read, so the style attributes
        // have no effect here.
        val styledAttributes = context.obtainStyledAttributes(
            attrs,
            AttrStyleables.styleable,
            defStyleAttr,
            0
        )
        styledAttributes.recycle()
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttrs(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initAttrs(attrs, defStyleAttr)
    }

    /**
     * 设置下载使用的 bucket
     */
    @SuppressLint("CheckResult")
    fun defaultStrategy(bucketName: String?, width: Int?, height: Int?, type: Int = 1): BBAvatarImageView {
        // A null bucket becomes an empty string, which is later passed as-is to grabDownload.
        mBucketId = bucketName ?: ""
        return this
    }

    /**
     * 错误占位图
     */
    fun errorHolder(errorHolder: Int): BBAvatarImageView {
        mErrorHolder = errorHolder
        return this
    }

    /**
     * 加载图片
     */
    fun load(url: String?): BBAvatarImageView {
        // Only stores the URL; nothing is drawn until showImage runs or the view is attached.
        mImageUrl = url
        return this
    }

    /**
     * 要显示的图片大小
     */
    fun overrideSize(size: Int): BBAvatarImageView {
        mSize = size
        return this
    }

    /**
     * 要显示的图片大小
     */
    fun overrideSize(width: Int, height: Int): BBAvatarImageView {
        // Used only by the load that compressImage performs; the direct local-file path in
        // showImage uses the thumb size from ImageInfo instead.
        mWidth = width
        mHeight = height
        return this
    }

    /**
     * 设置边长
     */
    fun originSize(size: Int): BBAvatarImageView {
        mOriginWidth = size
        mOriginHeight = mOriginWidth
        return this
    }

    fun originSize(width: Int, height: Int): BBAvatarImageView {
        mOriginWidth = width
        mOriginHeight = height
        return this
    }

    /**
     * 占位图
     */
    fun placeHolder(placeHolder: Int): BBAvatarImageView {
        mPlaceHolder = placeHolder
        return this
    }

    /**
     * 压缩方式与清晰度
     */
    fun quality(compressType: Int, quality: Int): BBAvatarImageView {
        this.compressType = compressType
        this.quality = quality
        return this
    }

    fun style(shapeAppearanceModel: ShapeAppearanceModel): BBAvatarImageView {
        setShapeAppearanceModel(shapeAppearanceModel)
        return this
    }

    fun setAvatarLoadListener(avatarLoadListener: AvatarLoadListener): BBAvatarImageView {
        this.avatarLoadListener = avatarLoadListener
        return this
    }

    fun setResourcesId(resourcesId: String): BBAvatarImageView {
        this.resourcesId = resourcesId
        return this
    }

    /**
     * 显示图片逻辑
     * 1、加载缩略图
     * 2、本地有原图时压缩显示，否则后台下载
     */
    fun showImage() {
        // Cleared before the early returns, so a blank URL also leaves the flag false.
        isAlreadyShow = false
        if (mImageUrl.isNullOrBlank()) {
            return
        }

        val osInfo = ImageInfo.parse(mImageUrl)
        // Without an objectId no cache name or download key can be built, so nothing is loaded at
        // all.
        if (osInfo?.objectId.isNullOrEmpty()) {
            return
        }
        if (FileUtils.isFileExists(mImageUrl)) {
            ImageLoaderKt.loadCoverImageWithListener(
                this, mImageUrl ?: "", osInfo?.thumbWidth, osInfo?.thumbHeight,
                0, mErrorHolder, avatarLoadListener
            )
            isAlreadyShow = true
            return
        }
        // Subscribed only when the image is not local, because only then can a later store event
        // make it available.
        addResourceStatusCallback()

        // Loads an empty path with mErrorHolder so the view shows the loader's empty-path result
        // until background work replaces it.
        ImageLoaderKt.loadCoverImageWithListener(
            this, "", osInfo?.thumbWidth, osInfo?.thumbHeight,
            0, mErrorHolder, avatarLoadListener
        )
        if (resourcesId.isEmpty()) {
            return
        }
        // lifecycleScope is needed so the coroutine is tied to the activity's lifecycle.
        if (context !is AppCompatActivity) {
            return
        }
        (context as AppCompatActivity).lifecycleScope.launch(Dispatchers.IO) {
            val prefixPath = MediaCache.companion.instance.mediaPath
            var objecetName = osInfo?.objectId + osInfo?.format
            val localFilePath = prefixPath + objecetName
            // 压缩结果的对象名优先使用去掉缓存目录前缀后的地址
            objecetName = mImageUrl?.replace(prefixPath, "") ?: objecetName
            // Order matters: the plain cached original wins, then a size-specific cached copy when
            // original dimensions are known, and only then a download.
            when {
                FileUtils.isFileExists(localFilePath) -> {
                    compressImage(
                        localFilePath, osInfo?.thumbWidth ?: 0,
                        osInfo?.thumbHeight ?: 0, objecetName
                    )
                }
                mOriginWidth > 0 && mOriginHeight > 0 -> {
                    // With quality 1 the original size is fitted by the width limit, otherwise by
                    // the height limit. The fitted pair and quality then form the cache file name,
                    // so a file is found only if it was saved under that same naming.
                    val quantityBigWH = if (quality == 1) {
                        ImageSizeLimits.instance.fitWithinWidthLimit(mOriginWidth, mOriginHeight)
                    } else {
                        ImageSizeLimits.instance.fitWithinHeightLimit(mOriginWidth, mOriginHeight)
                    }
                    val sandBoxFilePath = prefixPath + CacheFileName.Companion.create(osInfo?.objectId ?: "")
                        .buildName(quantityBigWH.first, quantityBigWH.second, quality) + osInfo?.format
                    if (FileUtils.isFileExists(sandBoxFilePath)) {
                        compressImage(
                            sandBoxFilePath, osInfo?.thumbWidth ?: 0,
                            osInfo?.thumbHeight ?: 0, objecetName
                        )
                    } else {
                        // Only starts the download; the image appears later, when one of the two
                        // subscriptions calls showImage again.
                        FileDownloadManager.grabDownload(
                            resourcesId,
                            mImageUrl?.replace(prefixPath, "") ?: "", mBucketId
                        )
                    }
                }
                else -> {
                    FileDownloadManager.grabDownload(
                        resourcesId,
                        mImageUrl?.replace(prefixPath, "") ?: "", mBucketId
                    )
                }
            }
        }
    }

    /**
     * Outside an AppCompatActivity nothing is subscribed or drawn. Each attach calls showImage
     * again, so a reattached view reloads its image.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (context !is AppCompatActivity) {
            return
        }
        addResourceStatusCallback()
        showImage()
        val manager = IMManager.instance.syncManager
        eventCenter = manager?.observeEvents(
            context as AppCompatActivity, object : FileDownloadEvent.Callback {
                override fun onResult(data: FileDownloadEvent.EventData?) {
                    if (data == null || isAlreadyShow) {
                        return
                    }
                    val osInfoList =
                        data.objectIds.map { it -> ImageInfo.parse(it) }.toList()
                    val osInfo = ImageInfo.parse(mImageUrl)
                    // Matches events to this view by objectId. For example, if the event ids parse
                    // to objectIds "a" and "b" and this view's objectId is "b", handling
                    // continues; otherwise it stops.
                    if (!osInfoList.map { it?.objectId }
                            .contains(osInfo?.objectId ?: "")) {
                        return
                    }
                    if (FileUtils.isFileExists(mImageUrl)) {
                        showImage()
                        return
                    }
                    val osInfo2 =
                        osInfoList.filter { it -> it?.objectId == osInfo?.objectId }
                            .getOrNull(0)
                    // Also accepts the case where the event's own url now exists under the media
                    // path, which lets showImage take its cached-original branch.
                    if (osInfo2 != null && FileUtils.isFileExists(MediaCache.companion.instance.mediaPath + osInfo2.url)) {
                        showImage()
                        return
                    }
                    (context as AppCompatActivity).lifecycleScope.launch(Dispatchers.IO) {
                        val status = IMManager.instance.syncManager?.getTaskStatus(osInfo?.url)
                        withContext(Dispatchers.Main) {
                            val stateInfo =
                                FileTransferUtils.splitStatusCode(status)
                            if ((stateInfo.first == 1
                                        && FileUtils.isFileExists(mImageUrl))
                            ) {
                                showImage()
                            }
                        }
                    }
                }
            }
        )
    }

    /**
     * Both subscriptions are tied to the activity, so they are released here to keep a detached
     * view from receiving events; the next attach creates them again.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        eventCenter?.release()
        eventCenter = null
        clearFileEventCenter()
    }
}
