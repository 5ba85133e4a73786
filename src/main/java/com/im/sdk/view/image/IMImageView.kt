package com.im.sdk.view.image

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.audio.FileTransferUtils
import app.chat.core.CacheFileName
import app.chat.core.OSS
import app.chat.model.ImUiSetting
import app.chat.res.AttrIds
import app.chat.res.DrawableIds
import app.chat.res.IMSdk
import app.common.ChatTextKt.stripAppTag
import compress.BigImageCompressor
import compress.ThumbCompressor
import app.im.dao.FileDownloadDbManager
import app.image.ImageInfo
import com.blankj.utilcode.util.AppUtils
import app.oss.download.FileDownloadManager
import app.oss.transfer.OssPathCache
import app.res2.withErrorImage
import app.res2.withPlaceholderImage
import app.status.ProgressState
import app.status.StatusCode
import chat2.IdListEvent
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ThreadUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.ShapeAppearanceModel
import com.im.common.db.event.EventCenter
import im.ids.BusinessKeyBuilder
import image.size.ImageSizeCalculator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import java.io.File

/**
 * Image view set up through chained setters and then drawn by showImage. A file already on disk is
 * shown at once. Otherwise an existing original or compressed cache file is compressed into place,
 * or a download is started. Event listeners then call showImage again once the file appears.
 */
class IMImageView : ShapeableImageView {

    private val TAG = "IMImageView"

    /**
     * Prefix for the business keys used in download events and the database. While it is empty,
     * showImage stops after the first draw and starts no compression or download.
     */
    private var resourcesId = ""

    /**
     * Local path of the image. ImageInfo.parse reads the object id, format and thumbnail size from
     * it. Removing the OSS path prefix gives the relative path used for downloading.
     */
    private var mImageUrl: String? = ""

    private var mPlaceHolder = 0

    private var mErrorHolder = 0

    /**
     * mWidth and mHeight set the Glide override size only for the redraw after compression. The
     * first draw in showImage uses the thumbnail size from ImageInfo instead.
     */
    private var mWidth = 0

    private var mHeight = 0

    private var mSize = 0

    /**
     * When both origin dimensions are positive, showImage looks for a compressed cache file named
     * after the fitted size.
     */
    private var mOriginWidth = 0

    private var mOriginHeight = 0

    /**
     * The value 998 selects ThumbCompressor in compressImage, and any other value selects
     * BigImageCompressor.
     */
    private var compressType = 998

    /**
     * A value of 1 fits the origin size by width, and any other value fits it by height. The value
     * is also part of the cache file name.
     */
    private var quality = 1

    /**
     * Bucket key passed to FileDownloadManager with each download request.
     */
    private var mBucketId: String = ""

    /**
     * Set once the local file is known to be shown, and reset by every showImage call. While it is
     * true, the download-event callback in onAttachedToWindow ignores events.
     */
    private var isAlreadyShow = false

    /**
     * Read from XML attributes. When false, initAttrs sets the image placeholder drawable as both
     * the placeholder and the error image.
     */
    private var isHaveLogoPreview = true

    /**
     * The arguments of the last showImage call are kept so that onAttachedToWindow and the event
     * listeners can run it again. While mOss is null, none of them redraw.
     */
    private var mOss: OSS? = null

    private var imContext: IMSdk.ImContext? = null

    private var uiSettings: ImUiSetting? = null

    private var isGrabDownload = false

    /**
     * Comes from mOss.observeEvents in onAttachedToWindow, and fileEventCenter comes from
     * FileDownloadDbManager. Both are released in onDetachedFromWindow.
     */
    private var eventCenter: EventCenter<im.file.event.FileDownloadEvent>? = null

    private var fileEventCenter: EventCenter<IdListEvent>? = null

    /**
     * Without an AttributeSet, initAttrs is not run, so the placeholder and error ids stay 0
     * unless set through the setters.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        initAttrs(attributeSet)
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
        initAttrs(attributeSet, defStyleAttr)
    }

    /**
     * Like the other setters, this only stores values and returns this for chaining. The values
     * take effect on the next showImage call.
     */
    fun originSize(originWidth: Int, originHeight: Int): IMImageView {
        this.mOriginWidth = originWidth
        this.mOriginHeight = originHeight
        return this
    }

    fun overrideSize(size: Int): IMImageView {
        this.mSize = size
        return this
    }

    fun overrideSize(width: Int, height: Int): IMImageView {
        this.mWidth = width
        this.mHeight = height
        return this
    }

    fun originSize(size: Int): IMImageView {
        this.mOriginWidth = size
        this.mOriginHeight = size
        return this
    }

    /**
     * Stores only the bucket key, and a null key becomes an empty string.
     */
    fun defaultStrategy(bucketKey:String?, width:Int?=null,height:Int?=null, mode:Int=1):IMImageView{
        this.mBucketId = bucketKey?:""
        return this
    }


    fun placeHolder(placeHolder: Int): IMImageView {
        this.mPlaceHolder = placeHolder
        return this
    }

    fun errorHolder(errorHolder: Int): IMImageView {
        this.mErrorHolder = errorHolder
        return this
    }

    /**
     * Only records the path. Nothing is drawn until showImage runs.
     */
    fun load(url: String?): IMImageView {
        this.mImageUrl = url
        return this
    }

    fun setResourcesId(resourcesId: String): IMImageView {
        this.resourcesId = resourcesId
        return this
    }

    /**
     * Unlike the other setters, this changes the shape at once through ShapeableImageView.
     */
    fun style(shapeAppearanceModel: ShapeAppearanceModel): IMImageView {
        this.shapeAppearanceModel = shapeAppearanceModel
        return this
    }

    fun quality(compressType: Int, quality: Int): IMImageView {
        this.compressType = compressType
        this.quality = quality
        return this
    }

    /**
     * Order of work: draw the current path, return early on a missing object id, blank path, empty
     * resourcesId or existing file, subscribe to status events, then pick a source on the IO
     * dispatcher. An existing original is compressed first, then an existing compressed cache
     * file, and otherwise a download is started.
     */
    fun showImage(
        oss: OSS?,
        imContext: IMSdk.ImContext?,
        uiSettings: ImUiSetting? = null,
        isGrabDownload: Boolean = false
    ) {
        this.mOss = oss
        this.imContext = imContext
        this.uiSettings = uiSettings
        this.isGrabDownload = isGrabDownload
        // Reset here so that download or status events can trigger another draw until the file is
        // found.
        isAlreadyShow = false
        val info = ImageInfo.parse(mImageUrl)
        // Runs before the early returns, so the placeholder, or the file if it already exists, is
        // shown in every case.
        loadVideo(
            mImageUrl.orEmpty(), info?.thumbWidth, info?.thumbHeight, mPlaceHolder, mErrorHolder
        )
        if (info?.objectId.isNullOrEmpty()) return
        if (mImageUrl.isNullOrBlank()) return
        if (resourcesId.isEmpty()) return
        // The draw above already showed an existing file, so the view only marks itself shown and
        // does no further work.
        val fileExists = FileUtils.isFileExists(mImageUrl)
        if (fileExists) {
            isAlreadyShow = true
            return
        }
        // Registered before the download is requested, so status updates from that download reach
        // this view.
        addResourceStatusCallback()
        // Captured before the coroutine starts, so the paths below use the value from this call
        // even if load() changes mImageUrl later.
        val imageUrl = mImageUrl
        (context as? LifecycleOwner)?.let { ctx ->
            ctx.lifecycleScope.let { lifecycleScope ->
                lifecycleScope.launch(Dispatchers.IO) {
                    if (fileExists) return@launch

                    val ossPath = OssPathCache.getInstance().ossPath
                    //原图路径
                    val orgPath = "$ossPath${info?.objectId}${info?.format}"
                    // The image path without the OSS prefix. It falls back to object id plus
                    // format when the path is null, and is passed to the compressor as the output
                    // file name.
                    val orgFileName = imageUrl?.replace(ossPath, "") ?: "${info?.objectId}${info?.format}"
                    //原图存在时，压缩原图
                    if (FileUtils.isFileExists(orgPath)){
                        // Compressed to the thumbnail size parsed from the path, with 0 when it is
                        // missing.
                        val width = info?.thumbWidth ?: 0
                        val height = info?.thumbHeight ?: 0
                        compressImage(orgPath, width, height, orgFileName)
                        return@launch
                    }

                    // Runs only when both origin dimensions were given, because the cache name
                    // depends on the fitted size.
                    if (mOriginWidth > 0 && mOriginHeight > 0) {
                        val size =
                            if (quality == 1) ImageSizeCalculator.INSTANCE.fitToMaxWidth(
                                mOriginWidth, mOriginHeight
                            ) else ImageSizeCalculator.INSTANCE.fitToMaxHeight(
                                mOriginWidth, mOriginHeight
                            )


                        // The cache name is built from the object id, the fitted width and height,
                        // and quality, with the format appended, and then resolved under the OSS
                        // path.
                        val cacheFileName = "${CacheFileName.Companion.create(info?.objectId.orEmpty())
                            .buildName(size.first, size.second, quality)}${info?.format}"

                        val fileName = ossPath + cacheFileName
                        //压缩图存在
                        if (FileUtils.isFileExists(fileName)) {
                            val width = info?.thumbWidth ?: 0
                            val height = info?.thumbHeight ?: 0
                            compressImage(fileName, width, height, orgFileName)
                            return@launch
                        }
                    }

                    // Relative path handed to the download manager, and an empty string when the
                    // path is null.
                    val path = imageUrl?.replace(ossPath, "")


                    // The isGrabDownload flag from showImage decides between grabDownload and
                    // startDownload.
                    if (isGrabDownload) {
                        FileDownloadManager.grabDownload(
                            resourcesId, path ?: "", mBucketId, ossManager = mOss, context = imContext
                        )
                    } else {
                        FileDownloadManager.startDownload(
                            resourcesId, path ?: "", mBucketId, ossManager = mOss, context = imContext
                        )
                    }
                }
            }
        }
    }

    /**
     * Subscribes again, because detaching cleared the listeners, and redraws if showImage ran
     * before. It returns at once when the context is not a LifecycleOwner, so no listener is
     * registered then.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val ctxActivity = context
        if (ctxActivity !is LifecycleOwner) return
        addResourceStatusCallback()
        mOss?.let {
            showImage(it, imContext, uiSettings, isGrabDownload)
        }
        // When a download event names this image's object id, the view redraws if its file exists,
        // then if the event's thumbnail file under the OSS path exists. Otherwise it asks mOss for
        // the task status and redraws on success or when the file has appeared.
        eventCenter = mOss?.observeEvents(context as? LifecycleOwner,
            object : im.file.event.FileDownloadEvent.Callback {
                override fun onResult(data: im.file.event.FileDownloadEvent.EventData?) {
                    if (data == null) return
                    if (isAlreadyShow) return
                    // Event ids are compared by object id only, so a download of any size of the
                    // same object counts as a match.
                    val thumbList = data.objectIds.map { ImageInfo.parse(it) }.toList()
                    val info = ImageInfo.parse(mImageUrl)
                    if (!thumbList.map { it?.objectId }.toList()
                            .contains(info?.objectId.orEmpty())
                    ) return
                    val isExists = FileUtils.isFileExists(mImageUrl)
                    if (isExists) {
                        mOss?.let { showImage(it, imContext, uiSettings, isGrabDownload) }
                        return
                    }
                    val path = thumbList.filter { it?.objectId == info?.objectId }.toList()
                        .getOrNull(0)
                    if (path != null) {
                        val fileName = OssPathCache.getInstance().ossPath + path.url
                        if (FileUtils.isFileExists(fileName)) {
                            mOss?.let { showImage(it, imContext, uiSettings, isGrabDownload) }
                            return
                        }
                    }
                    // The cast always holds here, because onAttachedToWindow returned earlier for
                    // any context that is not a LifecycleOwner.
                    val lifecycleScope =
                        (context as LifecycleOwner).lifecycleScope
                    lifecycleScope.launch(Dispatchers.IO) {
                        val code = mOss?.getTaskStatus(info?.url)
                        withContext(Dispatchers.Main) {
                            // splitStatusCode gives a pair, and only its first element is compared
                            // with the success code.
                            val status = FileTransferUtils.splitStatusCode(code)
                            if (status.first == StatusCode.Success.code || FileUtils.isFileExists(mImageUrl)) {
                                mOss?.let { showImage(it, imContext, uiSettings, isGrabDownload) }
                            }
                        }
                    }
                }
            })
    }

    /**
     * Called before every new subscription and on detach, so that addResourceStatusCallback never
     * leaves an earlier listener registered.
     */
    private fun clearFileEventCenter() {
        fileEventCenter?.release()
        fileEventCenter?.release()
        fileEventCenter = null
    }

    /**
     * An id equal to this image's business key leads to a database status check. Otherwise each id
     * that starts with resourcesId is stripped to a thumbnail path, matched by object id, and
     * checked on disk before a redraw.
     */
    private fun addResourceStatusCallback() {
        clearFileEventCenter()
        val owner = context as? LifecycleOwner ?: return
        fileEventCenter = FileDownloadDbManager.subscribe(
            owner,
            object : IdListEvent.IdListListener {
                override fun onEvent(data: IdListEvent.IdListData?) {
                    if (data == null) return
                    if (data.ids.isEmpty()) return
                    // The key is built from resourcesId and the path after stripAppTag.
                    // compressImage and getResourceStatus use the same build, so the keys match.
                    val businessKey = BusinessKeyBuilder.buildBusinessKey(
                        resourcesId, stripAppTag(mImageUrl))
                    if (data.ids.contains(businessKey)) {
                        getResourceStatus()
                        return
                    }

                    data.ids.forEach { id ->
                        if (id.startsWith(resourcesId)) {
                            // For example, with resourcesId "R" the id "Rthumb.jpg" becomes
                            // "thumb.jpg".
                            val str = id.replace(resourcesId, "")
                            val thumbUrl = ImageInfo.parse(str)
                            val originURl = ImageInfo.parse(mImageUrl)
                            if (thumbUrl?.objectId == originURl?.objectId) {
                                //判断本地图片是否存在
                                val isExists = FileUtils.isFileExists(mImageUrl)
                                if (isExists) {
                                    mOss?.let { showImage(it, imContext, uiSettings, isGrabDownload) }
                                    return
                                }

                                //判断缩略图是否下载完毕
                                val path = thumbUrl
                                if (path != null) {
                                    // The stripped id is resolved under the OSS path to find the
                                    // downloaded thumbnail file.
                                    val fileName = OssPathCache.getInstance().ossPath + str
                                    if (FileUtils.isFileExists(fileName)) {
                                        mOss?.let {
                                            showImage(
                                                it, imContext, uiSettings, isGrabDownload
                                            )
                                        }
                                        return
                                    }
                                }
                            }
                        }
                    }
                }
            },
        )
    }

    /**
     * Reads the download record for this business key on the IO dispatcher, and stops when
     * imContext is null. A missing record counts as ProgressState.Default. The result is checked
     * on the main thread, where a success status or an existing file triggers showImage.
     */
    private fun getResourceStatus() {
        val ctxActivity = context
        if (ctxActivity !is LifecycleOwner) return
        val lifecycleScope = ctxActivity.lifecycleScope
        lifecycleScope.launch(Dispatchers.IO) {
            val businessKey = BusinessKeyBuilder.buildBusinessKey(resourcesId, stripAppTag(mImageUrl))
            val businessKeys = listOf(businessKey)
            val item = FileDownloadDbManager.getFileDownloads(businessKeys, imContext ?: return@launch)
                .getOrNull(0)

            val code = item?.type ?: ProgressState.Default.code
            withContext(Dispatchers.Main) {
                val status = FileTransferUtils.splitStatusCode(code)
                if (status.first == StatusCode.Success.code || FileUtils.isFileExists(mImageUrl)) {
                    mOss?.let { showImage(it, imContext, uiSettings, isGrabDownload) }
                }
            }
        }
    }

    /**
     * Returns the image path when that file exists. Otherwise it returns the original OSS file
     * (OSS path plus object id plus format) when it exists, and falls back to the image path.
     */
    private fun getImagePath(): String {
        if (FileUtils.isFileExists(mImageUrl)) {
            return mImageUrl ?: ""
        }

        val curPath = OssPathCache.getInstance().ossPath
        val curInfo = ImageInfo.parse(mImageUrl)
        val curOriginPath = "$curPath${curInfo?.objectId}${curInfo?.format}"
        //原图存在
        if (FileUtils.isFileExists(curOriginPath)) {
            return curOriginPath
        }
        return mImageUrl ?: ""
    }

    /**
     * Releases both subscriptions so that no callback reaches the view after it leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        eventCenter?.release()
        eventCenter = null
        clearFileEventCenter()
    }

    /**
     * Compresses the given source into fileName at the given size and redraws on the UI thread. It
     * then posts a FileDownloadEvent and an IdListEvent so that listening views re-check their
     * files.
     */
    private suspend fun compressImage(
        path: String, width: Int, height: Int, fileName: String
    ): String {
        val compressedPath: String = if (compressType != 998) {
            BigImageCompressor.instance
                .compress(path, width, height, fileName)
        } else {
            ThumbCompressor.instance
                .compress(path, width, height, fileName)
        }
        if (compressedPath.isEmpty() && !FileUtils.isFileExists(compressedPath)) return ""

        //检查重新加载
        ThreadUtils.runOnUiThread {
            val url = mImageUrl ?: ""
            loadVideo(url, mWidth, mHeight, mPlaceHolder, mErrorHolder)
            if (FileUtils.isFileExists(mImageUrl)) {
                isAlreadyShow = true
            }

        }
        // The file name is posted so that observers of FileDownloadEvent, including views showing
        // the same object, can re-check their files.
        im.file.event.FileDownloadEvent.post(fileName)
        val businessKey = BusinessKeyBuilder.buildBusinessKey(resourcesId, stripAppTag(mImageUrl))

        imContext?.eventBus?.post(
            IdListEvent.create(listOf(businessKey))
        )
        return compressedPath
    }

    /**
     * Draws a local file with Glide, with the disk cache turned off. GIF files are loaded as
     * animations without centerCrop or an override size. Other files are center-cropped, and the
     * override size is applied only when both width and height are non-null.
     */
    private fun loadVideo(
        cover: String,
        width: Int? = 0,
        height: Int? = 0,
        placeHolder: Int = 0,
        errorHolder: Int = 0
    ) {
        // While the app is in the background nothing is drawn, and a later showImage call has to
        // draw the image.
        if (!AppUtils.isAppForeground()) return
        val format = FileUtils.getFileExtension(cover)
        val load: RequestBuilder<*> = when (format.lowercase()) {
            "gif" -> Glide.with(context)
                .asGif().load(File(cover)).transition(DrawableTransitionOptions.withCrossFade(400))
                .skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.NONE)
            else -> Glide.with(context)
                .load(File(cover)).dontAnimate().transition(DrawableTransitionOptions.withCrossFade(400))
                .skipMemoryCache(false).centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE).let {
                    if (width != null && height != null) it.override(width, height) else it
                }
        }

        load.withPlaceholderImage(placeHolder, this.uiSettings)
            .withErrorImage(errorHolder, this.uiSettings)
        // Starts the request into this view, which replaces any earlier request that targeted it.
        load.into(
            this
        )
    }

    /**
     * Reads isHaveLogoPreview with the given default style attribute. The typed array is recycled
     * before the holders are set.
     */
    private fun initAttrs(attributeSet: AttributeSet, defStyleAttr: Int = 0) {
        val tArray =
            context.obtainStyledAttributes(attributeSet, AttrIds.IMImageView, defStyleAttr, 0)
        isHaveLogoPreview = tArray.getBoolean(
            AttrIds.IMImageView_isHaveLogoPreview, isHaveLogoPreview
        )
        tArray.recycle()
        if (!isHaveLogoPreview) {
            val res = DrawableIds.imagePlaceholder
            placeHolder(res)
            errorHolder(res)
        }
    }
}
