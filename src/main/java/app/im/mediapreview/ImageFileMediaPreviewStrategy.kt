/*
 * Loads one chat message, found by the normalized `amid`, in a coroutine started from the
 * constructor, and wraps its attachment in a single-item media list for the preview pager. Until
 * that coroutine assigns the list, every getter sees an empty list, a count of 0 and a null
 * message. When loading ends, every `MediaPreview` listener gets `onLoadComplete`, so callers
 * should read only after that signal. `getMediaAt` also moves `currentIndex`, which
 * `getFilePathByType`, `isMediaReady` and `getMediaMoreActionVo` then read. `getMediaMoreActionVo`
 * combines local file existence, downloader progress and message flag bits into one action value.
 */
package app.im.mediapreview

import app.chat.MediaFileType
import app.chat.core.CacheFileName
import app.chat.core.OSS
import app.chat.res.IMSdk
import app.group2.Message2
import app.media.MediaInfo
import app.message.MessageStatus
import app.oss.transfer.OssPathCache
import cache.ChatSetReader
import com.blankj.utilcode.util.FileUtils
import com.im.sdk.logic.content.IMAttachmentMediaMessageContent
import com.im.sdk.logic.content.IMMediaMessageContent
import com.im.sdk.logic.content.IMMessageContent
import com.im.sdk.view.mediapreview.MediaPreview
import com.im.sdk.view.mediapreview.model.IMMediaVo
import com.im.sdk.view.vo.IMMediaMoreActionVo
import im.ids.MessageIdNormalizer
import im.message.IMMessageManager
import menu.ActionItem
import app.ui.PathEncoder
import eo.TextChecker
import java.util.concurrent.ConcurrentHashMap
import coroutine.CoroutineLauncher

class ImageFileMediaPreviewStrategy(
    private val amid: String,
    private val mediaFileType: MediaFileType,
    private val imContext: IMSdk.ImContext,
    private val downloader: OSS?
) : MediaPreviewPager {

    /**
     * Set by every `getMediaAt` call, even for an out-of-range index; the path and readiness
     * methods read it instead of taking an index.
     */
    private var currentIndex: Int = 0
    /**
     * A snapshot of the list size taken once loading ends; 0 before then and when the message has
     * no attachment.
     */
    private var mediaCount: Int = 0
    private var currentMessage: Message2? = null

    /**
     * Volatile because the coroutine replaces the whole list, and reader threads must see the new
     * reference.
     */
    @Volatile
    private var mediaList = mutableListOf<IMMediaVo>()

    private val pathProvider : OssPathCache = OssPathCache.getInstance()

    private var callbacksByKey = ConcurrentHashMap<Int, List<ActionItem>>()

    private val tag = "ImMediaPreviewStrategy"
    private var mediaId: String = ""

    init {
        // The constructor returns before the message query finishes, so all loading state is
        // filled in asynchronously.
        CoroutineLauncher.launch {
            val loaded = mutableListOf<IMMediaVo>()
            // 处理amid
            mediaId = MessageIdNormalizer.normalizeMessageId(amid, ChatSetReader.getAccessKey(imContext))
            // 获取消息信息
            currentMessage = IMMessageManager.getInstance().queryRawMessage(mediaId, imContext)

            val imContent: IMMessageContent? = currentMessage?.content
            // A missing message gives flags 0, which clears bit 0, so `isMediaReady` does not
            // treat it as deleted.
            val msgStatus = currentMessage?.flags ?: 0
            val msgSendStatus = currentMessage?.status ?: MessageStatus.Sending
            // Only attachment media content yields an item; any other content, or no message at
            // all, leaves the list empty, and listeners are still notified.
            if (imContent is IMAttachmentMediaMessageContent) {
                val mediaContent: IMMediaMessageContent = imContent
                if (mediaFileType == MediaFileType.MEDIA_FILE_IMAGE) {
                    loaded.add(IMMediaVo().apply {
                        // With `isOrigin` false, the `showMoreBtn` test in `getMediaMoreActionVo`
                        // is 0 for this image item.
                        isOrigin = false
                        fileVo = MediaInfo().apply {
                            bucketId = mediaContent.bucketId
                            fileType = mediaContent.fileType
                            // The object id is kept in `text`; `getFilePath` turns it into the
                            // cached file name.
                            text = mediaContent.objectId
                        }
                        mid = mediaId
                        messageStatus = msgStatus
                        messageSendStatus = msgSendStatus
                        fileVo = fileVo
                    })
                } else {
                    loaded.add(IMMediaVo().apply {
                        fileVo = MediaInfo().apply {
                            bucketId = mediaContent.bucketId
                            fileType = mediaContent.fileType
                            text = mediaContent.objectId
                        }
                        // Non-image items get a poster holding only the bucket id; the width and
                        // height getters read this poster, not the file.
                        posterVo = MediaInfo().apply {
                            bucketId = mediaContent.bucketId
                        }
                        fileVo = fileVo
                        posterVo = posterVo
                        mid = mediaId
                        messageStatus = msgStatus
                        messageSendStatus = msgSendStatus
                    })
                }
            }
            // The list is published only after it is fully built, so readers never see a partial
            // list.
            mediaList = loaded
            currentIndex = 0
            mediaCount = mediaList.size

            // Trigger complete logic
            val callbacks = MediaPreview.instance.listeners
            callbacks.forEach { entry -> entry.value.onLoadComplete() }
        }
    }

    override fun getCurrentIndex(): Int {
        return currentIndex
    }

    /**
     * An out-of-range index returns null through `getOrNull`, but the stored `currentIndex` still
     * changes.
     */
    override fun getMediaAt(index: Int): IMMediaVo? {
        currentIndex = index
        return mediaList.getOrNull(currentIndex)
    }

    override fun getTotalCount(): Int {
        return mediaCount
    }

    override fun getMediaList(): List<IMMediaVo> {
        return mediaList
    }

    /**
     * Joins the OSS root, the cache name made from the object id and, when present, "." plus the
     * file type: object "abc" with type "jpg" gives root + cacheName + ".jpg"; an empty type adds
     * no dot.
     */
    fun getFilePath(vo: IMMediaVo?): String {
        if (vo == null) return ""
        val ossPath: String = pathProvider.getOssPath()
        val name = vo.fileVo?.text?: ""
        val cache = CacheFileName.Companion.create(name)
        val filename = cache.fileName
        val ext = vo.fileVo?.fileType
        if (ext.isNullOrEmpty()) return ossPath + filename
        return ossPath + filename + "." + ext
    }

    override suspend fun getMediaMoreActionVo(): IMMediaMoreActionVo {
        // 保存图片到本地
        val realFilePath = getFilePathByType() // 使用自定义缓存获取文件路径

        val mediaType = getMediaFileType()

        // 把当前消息id传递给vo
        val messageId = getCurrentMessageId()

        val isMediaReady = isMediaReady()

        // 文件更多按钮显示隐藏
        val mediaVo = getMediaAt(currentIndex)
        // The button shows only when the built path has no local file, `realFilePath` is not
        // excluded, the item is an original, and the type is image; all four must hold.
        val showMoreBtn = if (!FileUtils.isFileExists(getFilePath(mediaVo)) && !TextChecker.isExcluded(realFilePath) &&
            mediaVo?.isOrigin == true && mediaType == MediaFileType.MEDIA_FILE_IMAGE) {
            1
        } else {
            0
        }

        // 获取文件地址
        val filePath = getFilePath(mediaVo)
        // Download progress is looked up by the built path with the account suffix removed; a null
        // downloader counts as 0.
        val mockOssWorker = downloader?.getTaskProgress(PathEncoder.removeAccountSuffix(filePath))?: 0

        // 文件下载状态为-1代表下载失败，为1代表正在下载， 为0代表未下载
        val fileStatus =
            when {
                mockOssWorker < 0 -> IMMediaMoreActionVo.DownloadStatus.DOWNLOAD_FAILED
                mockOssWorker > 0 -> IMMediaMoreActionVo.DownloadStatus.DOWNLOADING
                else -> IMMediaMoreActionVo.DownloadStatus.DOWNLOAD_ORIGINAL
            }

        // A missing item defaults to 1, so it reads as deleted; flags 3 give `DELETE` and 2 give
        // `NORMAL`, because only bit 0 is tested.
        val messageStatusCode = mediaVo?.messageStatus ?: 1
        val messageStatus =
            if ((messageStatusCode and 1) == 1) IMMediaMoreActionVo.MessageStatus.DELETE
            else IMMediaMoreActionVo.MessageStatus.NORMAL
        val fileSize: Long = mediaVo?.originFileSize ?: 0L

        return IMMediaMoreActionVo(
            realFilePath,
            mediaType,
            messageId?:"",
            isMediaReady,
            showMoreBtn != 0,
            fileSize,
            fileStatus,
            messageStatus,
        )
    }


    override fun getMediaWidth(vo: IMMediaVo?): Int {
        if (vo == null) return 0
        // The poster is used when it exists, so video items report the poster's size.
        val media = if (vo.posterVo == null) vo.fileVo else vo.posterVo
        return media?.width ?: 0
    }

    override fun getMediaHeight(vo: IMMediaVo?): Int {
        if (vo == null) return 0
        val media = if (vo.posterVo == null) vo.fileVo else vo.posterVo
        return media?.height ?: 0
    }

    override fun getMediaPath(vo: IMMediaVo?): String {
        return getFilePath(vo)
    }

    /**
     * The preview path and the media path are the same built path.
     */
    override fun getPreviewPath(vo: IMMediaVo?): String {
        return getFilePath(vo)
    }

    /**
     * 获取当前消息id
     */
    fun getCurrentMessageId(): String? = currentMessage?.amid

    /**
     * 按媒体类型获取文件路径
     */
    fun getFilePathByType(): String {
        // An image needs its file to exist on disk; a video returns the built path whether or not
        // the file exists; any other type gives "".
        return when (mediaFileType) {
            MediaFileType.MEDIA_FILE_IMAGE -> { // 图片
                currentFilePath()
            }
            MediaFileType.MEDIA_FILE_VIDEO -> { // 视频
                getFilePath(getMediaAt(currentIndex))
            }
            else -> {
                ""
            }
        }
    }

    /**
     * 获取当前预览的媒体类型
     * @return MediaFileType
     */
    fun getMediaFileType() = mediaFileType

    /**
     * 判断选中媒体是否可用了
     */
    fun isMediaReady(): Boolean {
        // Before loading ends, or with a stale index, indexing throws; the exception is caught and
        // the item reported as not ready.
        val media = try {
            mediaList[currentIndex]
        } catch (e1: Exception) {
            e1.printStackTrace()
            return false
        }

        val isSending = media.messageSendStatus == MessageStatus.Sending
        // Ready means not still sending and bit 0 of the flags clear.
        val isDeleted = (media.messageStatus and 1) != 0
        return !isSending && !isDeleted
    }

    private fun currentFilePath(): String {
        val vo = getFilePath(getMediaAt(currentIndex))
        // The built path is returned only when FileUtils.isFileExists accepts it; otherwise the result is empty.
        return if (!FileUtils.isFileExists(vo)) {
            ""
        } else {
            vo
        }
    }

    companion object

}
