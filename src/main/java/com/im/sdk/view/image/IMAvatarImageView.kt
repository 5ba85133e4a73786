/*
 * Shows the image named by mImageUrl in a shape-clipped view. A local file is drawn straight from
 * disk through Glide; otherwise it looks under the OSS root for the original or a compressed large
 * copy, and only then starts a download. The builder-style setters and load must run before
 * showImage, which stores the OSS handle, context and settings so later callbacks can call it
 * again. Two subscriptions, download-database ids and OSS download events, trigger redraws until
 * isAlreadyShow is set. showImage clears that flag and a shown local file sets it.
 */
package com.im.sdk.view.image

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.audio.FileTransferUtils
import app.chat.core.CacheFileName
import app.chat.core.OSS
import app.chat.model.ImUiSetting
import app.chat.res.AttrIds
import app.chat.res.DrawableIds
import app.chat.res.IMSdk.ImContext
import app.im.dao.FileDownloadDbManager
import app.image.ImageInfo
import com.blankj.utilcode.util.AppUtils
import app.oss.download.FileDownloadManager
import app.oss.transfer.OssPathCache
import app.res2.withErrorImage
import app.res2.withPlaceholderImage
import app.status.ProgressState
import app.status.StatusCode
import app.common.ChatTextKt.stripAppTag
import chat2.IdListEvent
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ThreadUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.ShapeAppearanceModel
import com.im.common.db.event.EventCenter
import im.file.event.FileDownloadEvent
import image.size.ImageSizeCalculator
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import compress.BigImageCompressor
import compress.ThumbCompressor
import im.ids.BusinessKeyBuilder
import coroutine.CoroutineLauncher

class IMAvatarImageView : ShapeableImageView {
    var imContext: ImContext? = null
    /**
     * Drawable resource id; 0 means unset, and then a remote image gets DrawableIds.defaultImage
     * as its background.
     */
    private var mErrorHolder = 0
    private var mHeight = 0
    /**
     * Both must be positive for showImage to look for a compressed large copy before downloading.
     */
    var mOriginHeight = 0
    var mOriginWidth = 0
    var mOss: OSS? = null
    private var mPlaceHolder = 0
    private var mSize = 0
    /**
     * Override size used when compressImage draws its result; 0 unless set through
     * overrideSize(width, height).
     */
    private var mWidth = 0
    var uiSettings: ImUiSetting? = null
    /**
     * First part of the business key and the download fileName; while empty, showImage draws only
     * the placeholder and stops.
     */
    private var resourcesId: String = ""
    var mImageUrl: String? = ""
    /**
     * The default 998 selects ThumbCompressor in compressImage; any other value selects
     * BigImageCompressor.
     */
    private var compressType: Int = 998
    /**
     * 1 sizes the cached large copy with fitToMaxWidth, any other value with fitToMaxHeight, and
     * it is also part of that copy's file name.
     */
    var quality: Int = 1
    /**
     * Passed to FileDownloadManager as the download save path.
     */
    var mBucketId: String  = ""
    /**
     * Read from XML; false installs DrawableIds.defaultImage as both placeholder and error
     * drawable.
     */
    private var isHaveLogoPreview: Boolean = true
    /**
     * OSS download-event subscription made in onAttachedToWindow and released in
     * onDetachedFromWindow.
     */
    private var eventCenter: EventCenter<FileDownloadEvent>? = null
    private val TAG = "IMAvatarImageView"

    /**
     * This constructor skips initAttrs, so isHaveLogoPreview stays true and no default holders are
     * set.
     */
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) { initAttrs(attrs) }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initAttrs(attrs, defStyleAttr)
    }

    fun originSize(width: Int, height: Int): IMAvatarImageView {
        this.mOriginWidth = width; this.mOriginHeight = height; return this
    }

    /**
     * Square variant: width is used for both dimensions.
     */
    fun originSize(width: Int): IMAvatarImageView {
        this.mOriginWidth = width; this.mOriginHeight = width; return this
    }

    fun overrideSize(size: Int): IMAvatarImageView {
        this.mSize = size; return this
    }

    fun overrideSize(width: Int, height: Int): IMAvatarImageView {
        this.mWidth = width; this.mHeight = height; return this
    }

    fun quality(compressType: Int, quality: Int): IMAvatarImageView {
        this.compressType = compressType; this.quality = quality; return this
    }

    fun placeHolder(resId: Int): IMAvatarImageView {
        this.mPlaceHolder = resId; return this
    }

    fun errorHolder(resId: Int): IMAvatarImageView {
        this.mErrorHolder = resId; return this
    }

    fun setResourcesId(resourcesId: String): IMAvatarImageView {
        this.resourcesId = resourcesId; return this
    }

    fun style(shapeAppearanceModel: ShapeAppearanceModel): IMAvatarImageView {
        this.shapeAppearanceModel = shapeAppearanceModel; return this
    }

    /**
     * Only bucketId is stored, with null becoming an empty string.
     */
    fun defaultStrategy(bucketId: String?, width: Int?, height: Int?, sceneType: Int = 1): IMAvatarImageView {
        this.mBucketId = bucketId ?: ""; return this
    }

    private fun initAttrs(attrs: AttributeSet?, defStyleAttr: Int = 0) {
        val a = context.obtainStyledAttributes(attrs, AttrIds.avatarImageView, defStyleAttr, 0)
        isHaveLogoPreview = a.getBoolean(AttrIds.avatarImageViewIsHaveLogoPreview, isHaveLogoPreview)
        // The typed array is recycled right after the one read, before the holders are set.
        a.recycle()
        if (!isHaveLogoPreview) {
            val drawableId = DrawableIds.defaultImage
            placeHolder(drawableId)
            errorHolder(drawableId)
        }
    }

    /**
     * Download-database subscription; its non-null value is what stops addResourceStatusCallback
     * from subscribing twice.
     */
    private var fileEventCenter: EventCenter<IdListEvent>? = null
    /**
     * Set once a local file has been drawn; both event callbacks return early while it is true.
     */
    private var isAlreadyShow: Boolean = false

    /**
     * The key is rebuilt inside onEvent, so it tracks the current resourcesId and URL, not those
     * at subscribe time.
     */
    private fun addResourceStatusCallback() {
        if (fileEventCenter != null) return
        // Nothing is subscribed when the context is not a LifecycleOwner.
        val owner = context as? LifecycleOwner ?: return
        fileEventCenter = FileDownloadDbManager.subscribe(owner, object : IdListEvent.IdListListener {
            override fun onEvent(data: IdListEvent.IdListData?) {
                val currentId = BusinessKeyBuilder.buildBusinessKey(resourcesId, stripAppTag(mImageUrl))
                if (data != null && data.ids?.contains(currentId) == true) getResourceStatus()
            }
        })
    }

    /**
     * Nulling the field lets addResourceStatusCallback subscribe again after the view is
     * reattached.
     */
    private fun clearFileEventCenter() {
        fileEventCenter?.release()
        fileEventCenter?.release()
        fileEventCenter = null
    }

    /**
     * Queries the download record for the current business key off the main thread, then decides
     * on Main whether to redraw through showImage.
     */
    private fun getResourceStatus() {
        CoroutineLauncher.launch {
            val fileDownLoadId = BusinessKeyBuilder.buildBusinessKey(resourcesId, stripAppTag(mImageUrl))
            // With no imContext the coroutine ends here and nothing is queried or redrawn.
            val fileDownloads = FileDownloadDbManager.getFileDownloads(listOf(fileDownLoadId), imContext ?: return@launch)
            // A missing record falls back to the Default progress code, so only an existing file
            // at mImageUrl can then trigger a redraw.
            val code = fileDownloads.getOrNull(0)?.type ?: ProgressState.Default.code
            withContext(Dispatchers.Main) {
                val status = FileTransferUtils.splitStatusCode(code).first
                // Unless an image is already shown, either a successful status or an existing file
                // at mImageUrl is enough to redraw.
                if (!isAlreadyShow && (status == StatusCode.Success.code || FileUtils.isFileExists(mImageUrl))) {
                    mOss?.let { showImage(it, imContext, uiSettings) }
                }
            }
        }
    }

    /**
     * Makes a compressed copy of input named by resName, draws it, then posts events with resName
     * and with the current business key so listeners can update. Returns the compressed path, or
     * "" when the compressor gave none.
     */
    suspend fun compressImage(
        input: String,
        width: Int,
        height: Int,
        resName: String
    ): String {
        val compressPath = if (compressType != 998) {
            BigImageCompressor.instance.compress(input, width, height, resName)
        } else {
            ThumbCompressor.instance.compress(input, width, height, resName)
        }

        if (compressPath.isEmpty() && !FileUtils.isFileExists(compressPath)) return ""
        //加载压缩图
        ThreadUtils.runOnUiThread {
            // This loads compressPath, using the override size set through
            // overrideSize(width, height).
            loadVideo(compressPath, mWidth, mHeight, 0, mErrorHolder)
            // 本地图片已存在时标记为已显示，之后忽略下载事件
            if (FileUtils.isFileExists(compressPath)) isAlreadyShow = true
        }
        FileDownloadEvent.post(resName)

        //同步下载任务状态
        val fileDownLoadId = BusinessKeyBuilder.buildBusinessKey(resourcesId, stripAppTag(mImageUrl))
        // The posted key is the same one addResourceStatusCallback listeners match on; without
        // imContext nothing is posted.
        imContext?.eventBus?.post(IdListEvent.create(listOf(fileDownLoadId)))

        return compressPath
    }

    private fun getImagePath(): String {
        //mImageUrl 为本地路径时直接返回
        if (FileUtils.isFileExists(mImageUrl)) return mImageUrl ?: ""

        //组装规格图的本地路径
        val ossPath = OssPathCache.getInstance().getOssPath()
        val imageInfo = ImageInfo.parse(mImageUrl)
        val strategyPath = ossPath + "${imageInfo?.objectId}${imageInfo?.format}"

        if (!FileUtils.isFileExists(strategyPath)) return mImageUrl ?: ""
        else return strategyPath
    }

    /**
     * Resetting isAlreadyShow lets the event callbacks redraw again after a new call.
     */
    fun showImage(oss: OSS?, imContext: ImContext?, uiSettings: ImUiSetting? = null) {
        this.mOss = oss
        this.imContext = imContext
        this.uiSettings = uiSettings
        this.isAlreadyShow = false

        val imageInfo = ImageInfo.parse(mImageUrl)
        // 如果传入的图片路径已经是本地路径，则直接加载
        val isLocal = FileUtils.isFileExists(mImageUrl)
        if (isLocal) {
            setBackgroundResource(DrawableIds.localImageBackground)
            //规格图加载
            loadVideo(mImageUrl ?: "", imageInfo?.thumbWidth, imageInfo?.thumbHeight, mPlaceHolder, mErrorHolder)
        } else {
            addResourceStatusCallback()
            // The error drawable doubles as the background while a remote image is pending.
            if (mErrorHolder == 0) setBackgroundResource(DrawableIds.defaultImage)
            else setBackgroundResource(mErrorHolder)
            // An empty path names no file, so the view shows the placeholder and error drawables
            // until a real file is loaded.
            loadVideo("", imageInfo?.thumbWidth, imageInfo?.thumbHeight, mPlaceHolder, mErrorHolder)
        }

        val url = mImageUrl
        // Without an object id, URL or resourcesId there is nothing to look up or download, so the
        // placeholder stays.
        if (imageInfo?.objectId.isNullOrEmpty() || url.isNullOrBlank() || resourcesId.isEmpty()) return
        if (isLocal) {
            isAlreadyShow = true
            return
        }

        // 在生命周期作用域内执行，随生命周期自动取消
        (context as? LifecycleOwner)?.lifecycleScope?.launch(Dispatchers.IO) {
            if (isLocal) return@launch
            val imagePath = OssPathCache.getInstance().getOssPath()
            val ossPath = "${imageInfo?.objectId}${imageInfo?.format}"
            val filePath = imagePath + ossPath
            // Strips the OSS root from the URL. For example, with root "/data/oss/" and url
            // "/data/oss/abc.jpg" this gives "abc.jpg". A URL without that prefix stays whole.
            val fileName = url?.replace(imagePath, "") ?: ossPath

            //先直接判断是否存在原图
            if (FileUtils.isFileExists(filePath)) {
                compressImage(filePath, imageInfo?.thumbWidth ?: 0, imageInfo?.thumbHeight ?: 0, fileName)
                return@launch
            }

            //看是否有经过压缩的大图存在
            if (mOriginWidth > 0 && mOriginHeight > 0) {
                // Scales the original dimensions for the lookup; the resulting pair, quality,
                // objectId and format form the cached copy's file name.
                val originSize = if (quality == 1) ImageSizeCalculator.INSTANCE.fitToMaxWidth(mOriginWidth, mOriginHeight)
                else ImageSizeCalculator.INSTANCE.fitToMaxHeight(mOriginWidth, mOriginHeight)
                val imageCompressPath =
                    imagePath + (CacheFileName.Companion.create(imageInfo?.objectId.orEmpty())
                        .buildName(originSize.first, originSize.second, quality) + imageInfo?.format)
                if (FileUtils.isFileExists(imageCompressPath)) {
                    compressImage(imageCompressPath, imageInfo?.thumbWidth ?: 0, imageInfo?.thumbHeight ?: 0, fileName)
                    return@launch
                }
            }

            // 最终执行的文件下载逻辑
            FileDownloadManager.startDownload(
                fileName = resourcesId,
                fileKey = url?.replace(imagePath, "").orEmpty(),
                savePath = mBucketId,
                ossManager = this@IMAvatarImageView.mOss,
                context = imContext
            )
        }
    }

    /**
     * Only stores the URL; nothing is drawn until showImage runs.
     */
    fun load(mImageUrl: String?): IMAvatarImageView {
        this.mImageUrl = mImageUrl
        return this
    }

    /**
     * Builds a Glide request from a file path with disk caching off. GIF files get a cross-fade
     * only. Other files are center-cropped, sized when both dimensions are non-null, and deleted
     * if decoding fails. Nothing loads while the app is in the background.
     */
    private fun loadVideo(imagePath: String, width: Int? = 0, height: Int? = 0, placeholder: Int = 0, errorHolder: Int = 0) {
        // 如果应用在后台，打断流程
        val filePath = imagePath
        if (!AppUtils.isAppForeground()) return
        val glide = when (FileUtils.getFileExtension(filePath).lowercase()) {
            "gif" -> Glide.with(context).asGif()
                .load(File(filePath)).transition(DrawableTransitionOptions.withCrossFade(400))
                .skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.NONE)
            else -> Glide.with(context).asDrawable().load(File(filePath)).dontAnimate()
                .transition(DrawableTransitionOptions.withCrossFade(400)).skipMemoryCache(false)
                .centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                        // Once deleted, the existence checks in showImage and the callbacks no
                        // longer find this file, so it is not shown from disk again.
                        if (FileUtils.isFileExists(filePath)) FileUtils.delete(filePath)
                        return false
                    }

                    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean { return false }
                })
                .let { if ((width != null) && (height != null)) it.override(width, height) else it }
        }
        // A placeholder is applied only for a non-zero id; the error drawable is always applied.
        if (placeholder != 0) glide.withPlaceholderImage(placeholder, uiSettings)
        glide.withErrorImage(errorHolder, uiSettings)
        glide.into(this)
    }

    /**
     * Only LifecycleOwner contexts get the subscriptions and the redraw; mOss being set shows that
     * showImage ran before.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (context !is LifecycleOwner) return
        // 添加文件下载状态回调
        addResourceStatusCallback()
        //已设置 mOss 时重新加载图片
        mOss?.let { showImage(mOss, imContext, uiSettings) }

        // oss文件下载状态回调，进一步更新UI
        eventCenter = mOss?.observeEvents(context as? LifecycleOwner, object : FileDownloadEvent.Callback {
            // Once an image is shown, events are ignored; each event id is parsed into ImageInfo
            // for matching by objectId.
            override fun onResult(data: FileDownloadEvent.EventData?) {
                if (data == null || isAlreadyShow) return
                //解析下载事件中各文件的imageInfo
                val downloadEventIds = data.objectIds.map { ImageInfo.parse(it) }.toList()
                val imageInfo = ImageInfo.parse(mImageUrl)
                // 当前处理的图片的objectID在处理下载事件储存的id中不存在 直接返回
                if (!downloadEventIds.map { it?.objectId }.toList().contains(imageInfo?.objectId ?: "")) return
                // 如果文件已经下载完毕, 则直接显示
                if (FileUtils.isFileExists(mImageUrl)) {
                    mOss?.let { showImage(it, imContext, uiSettings) }
                    return
                }

                // 查找下载事件中与当前图片对应的记录
                val imageInfoList = downloadEventIds.filter { it?.objectId == imageInfo?.objectId }.toList()
                val downloadSuccessImage = imageInfoList.getOrNull(0)
                if (downloadSuccessImage != null) {
                    // The expected file is the OSS root plus the matched record's url; finding it
                    // counts as success.
                    val localImagePath = OssPathCache.getInstance().getOssPath() + downloadSuccessImage.url
                    // 如果本地路径存在, 则认定下载成功
                    if (FileUtils.isFileExists(localImagePath)) {
                        mOss?.let { showImage(it, imContext, uiSettings) }
                        return
                    }
                }

                (context as? LifecycleOwner)?.lifecycleScope?.launch(Dispatchers.IO) {
                    // 查询任务状态, 成功或文件已存在时显示图片
                    val status = mOss?.getTaskStatus(imageInfo?.url)
                    withContext(Dispatchers.Main) {
                        val type = FileTransferUtils.splitStatusCode(status).first
                        if (type == StatusCode.Success.code || FileUtils.isFileExists(mImageUrl)) {
                            mOss?.let { showImage(it, imContext, uiSettings) }
                        }
                    }
                }
            }
        })
    }

    /**
     * Releasing and nulling both subscriptions lets a later attach create fresh ones, since
     * addResourceStatusCallback skips work while its field is set.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        eventCenter?.release()
        eventCenter = null
        clearFileEventCenter()
    }
}
