/*
 * Builds a paged preview of one conversation's image and video messages and answers the pager's
 * questions about the item currently shown. On construction a coroutine loads the conversation's
 * media messages, turns image and video contents into IMMediaVo entries, and takes the focused
 * message's position in the loaded messages as the starting index. It then publishes the list and
 * count and notifies every MediaPreview listener. Until onLoadComplete fires, the list is empty
 * and the count is zero. The shared index is moved by getMediaAt, so every method that calls it
 * also changes which item counts as current.
 */
package app.im.mediapreview

import menu.ActionItem
import app.chat.MediaFileType
import app.chat.core.CacheFileName
import app.chat.core.OSS
import app.chat.res.IMSdk
import cache.ChatSetReader
import app.conversation.ConversationKey
import app.group2.Message2
import app.media.MediaInfo
import app.message.MessageCode
import app.message.MessageStatus
import app.oss.transfer.OssPathCache
import app.ui.PathEncoder
import eo.TextChecker
import com.blankj.utilcode.util.FileUtils
import com.im.sdk.logic.content.IMImageMediaMessageContent
import com.im.sdk.logic.content.IMVideoMediaMessageContent
import com.im.sdk.view.mediapreview.MediaPreview
import com.im.sdk.view.mediapreview.model.IMMediaVo
import com.im.sdk.view.vo.IMMediaMoreActionVo
import im.message.IMMessageManager
import image.size.ImageSizeCalculator
import coroutine.CoroutineLauncher
import java.util.concurrent.ConcurrentHashMap

class ImMediaPreviewStrategy(
    private var targetId: String?,
    private var focusMessageId: Long?,
    private val imContext: IMSdk.ImContext,
    private val downloader: OSS?
) : MediaPreviewPager {

    private val tag = "ImMediaPreviewStrategy"

    /**
     * Supplies the base directory that every original, preview and thumbnail path below is
     * prefixed with.
     */
    private val pathProvider = OssPathCache.getInstance()

    /**
     * Replaced from the loading coroutine and read by the pager, so it is volatile to make the new
     * list visible across threads.
     */
    @Volatile
    private var mediaList = mutableListOf<IMMediaVo>()

    private var mediaCache = ConcurrentHashMap<Int, List<ActionItem>>()

    /**
     * Raw loaded messages; the current-message lookups index this list, while media lookups index
     * mediaList.
     */
    private var mediaMessages: List<Message2>? = null

    //默认浏览第一张
    private var index: Int = 0
    /**
     * Set once, after loading; stays 0 until then.
     */
    private var totalCount: Int = 0


    init {
        CoroutineLauncher.launch {
            // A null target id becomes an empty string, so the load still runs.
            val pathInfo = ConversationKey.build(targetId ?: "", ChatSetReader.getAccessKey(imContext))
            // Filled privately and assigned in one step, so readers never see a half-built list.
            val loaded = mutableListOf<IMMediaVo>()

            mediaMessages = IMMessageManager.getInstance().getMediaMessages(pathInfo, imContext)
            mediaMessages?.forEachIndexed { index, message ->
                val content = message.content
                when (content) {
                    is IMImageMediaMessageContent -> {

                        val mediaVo = IMMediaVo().apply {
                            // The content stores the original flag as an int, and only the value 1
                            // counts as original.
                            isOrigin = content.isOrigin == 1
                            originFileSize = content.size
                            val imageContent = content as IMImageMediaMessageContent
                            val image = MediaInfo().apply {
                                bucketId = imageContent.bucketId
                                fileType = imageContent.fileType
                                text = imageContent.objectId
                                height = imageContent.height
                                width = imageContent.width
                            }
                            this.mid = message.mid
                            // Missing flags become 0; bit 0 of this value is later read as the
                            // deleted marker.
                            this.messageStatus = message.flags ?: 0
                            // A missing send status is treated as Sending, so isCurrentMediaSent
                            // reports false for it.
                            this.messageSendStatus = message.status ?: MessageStatus.Sending
                            this.fileVo = image
                        }
                        loaded.add(mediaVo)
                    }
                    is IMVideoMediaMessageContent -> {
                        val mediaVo = IMMediaVo().apply {
                            val video = MediaInfo().apply {
                                bucketId = content.bucketId
                                fileType = content.fileType
                                text = content.objectId
                            }
                            fileVo = video
                            // The poster reuses the video's bucket and converts the poster size to
                            // Int; width and height stay null when there is no poster.
                            val poster = MediaInfo().apply {
                                bucketId = content.bucketId
                                fileType = content.poster?.fileType
                                text = content.poster?.objectId
                                height = content.poster?.height?.toInt()
                                width = content.poster?.width?.toInt()
                            }
                            fileVo = video
                            posterVo = poster
                            this.mid = message.mid
                            this.messageStatus = message.flags ?: 0
                            this.messageSendStatus = message.status ?: MessageStatus.Sending
                            this.duration = content.duration
                            this.originFileSize = content.size
                        }
                        loaded.add(mediaVo)
                    }
                }
                // A null or 0 focus id leaves the index at 0; with duplicate ids, the last match
                // wins.
                if (focusMessageId != null && focusMessageId != 0L) {
                    if (message.messageId == focusMessageId) {
                        this@ImMediaPreviewStrategy.index = index
                    }
                }
            }
            mediaList = loaded
            totalCount = mediaList.size
            // Listeners are called only after mediaList and totalCount are set, so they read the
            // final values.
            MediaPreview.instance.listeners.forEach {
                it.value.onLoadComplete()
            }
        }
    }

    fun getCurrentMessageId(): String? {
        // getOrNull returns null when out of range, and the amid of a null message is null.
        return try {
            mediaMessages?.getOrNull(index)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }?.amid
    }

    fun getCurrentFilePath(): String {
        val msg = mediaMessages?.getOrNull(index)
        val builder = StringBuilder()
        // Subtype 4 (video) yields the original's path whether or not it exists; subtype 2 (image)
        // yields the largest local file found; anything else yields an empty string.
        if (MessageCode.instance.isSubType4(msg?.type)) {
            val media =
                getMediaAt(index)
            builder.append(getMediaPath(media))
        } else if (MessageCode.instance.isSubType2(msg?.type)) {
            builder.append(pickFileName())
        }
        return builder.toString()
    }

    fun getCurrentMediaType(): MediaFileType {
        val msg = mediaMessages?.getOrNull(index)
        return when {
            MessageCode.instance.isSubType4(msg?.type) -> MediaFileType.MEDIA_FILE_VIDEO
            MessageCode.instance.isSubType2(msg?.type) -> MediaFileType.MEDIA_FILE_IMAGE
            else -> MediaFileType.UNKNOWN
        }
    }

    fun isCurrentMediaSent(): Boolean {
        val media = try {
            mediaList[index]
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        // Sent means not Sending and bit 0 of the flags clear. For example, flags 3 gives 3 and 1
        // = 1, so it is not sent. An index outside the list throws, which is caught and yields
        // false.
        return media != null && media.messageSendStatus != MessageStatus.Sending && media.messageStatus and 0x1 == 0
    }

    override fun getCurrentIndex(): Int {
        return index
    }

    override fun getMediaAt(index: Int): IMMediaVo? {
        // Side effect: the requested index becomes the current one for all later lookups.
        this.index = index
        return mediaList.getOrNull(index)
    }

    override fun getTotalCount(): Int {
        return totalCount
    }

    override fun getMediaPath(media: IMMediaVo?): String {
        media ?: return ""
        val basePath = pathProvider.getOssPath()
        val fileInfo = media.fileVo
        val name = CacheFileName.Companion.create(fileInfo?.text ?: "")
        // The path is the base path, then the cache name built from the object id, then "." and
        // the file type.
        val fullPath = "$basePath${name.fileName}.${fileInfo?.fileType}"
        return fullPath
    }

    override suspend fun getMediaMoreActionVo(): IMMediaMoreActionVo {
        val filePath = getCurrentFilePath()
        val mediaType = getCurrentMediaType()
        val messageId = getCurrentMessageId()
        val sent = isCurrentMediaSent()
        val media = getMediaAt(getCurrentIndex())
        // True only when the original file is not on disk, the path is not excluded by
        // TextChecker, the item is flagged original, and it is an image.
        val canDownloadOriginal = !(FileUtils.isFileExists(getMediaPath(media)) || TextChecker.isExcluded(filePath)
                || !(media != null && media.isOrigin) || mediaType != MediaFileType.MEDIA_FILE_IMAGE)
        val originalPath = getMediaPath(media)
        // Progress is looked up by the original path with its account suffix removed; with no
        // downloader it is 0.
        val progress = if (downloader == null) 0 else downloader.getTaskProgress(PathEncoder.removeAccountSuffix(originalPath))
        // A negative value means failed, a positive one means downloading, and 0 offers the
        // original for download.
        val downloadState = when {
            progress < 0 -> IMMediaMoreActionVo.DownloadStatus.DOWNLOAD_FAILED
            progress > 0 -> IMMediaMoreActionVo.DownloadStatus.DOWNLOADING
            else -> IMMediaMoreActionVo.DownloadStatus.DOWNLOAD_ORIGINAL
        }
        //消息状态最低位为1时按已删除处理
        val messageState = if (((media?.messageStatus ?: 1) and 1) == 1) {
            IMMediaMoreActionVo.MessageStatus.DELETE
        } else {
            IMMediaMoreActionVo.MessageStatus.NORMAL
        }
        return IMMediaMoreActionVo(
            filePath,
            mediaType,
            messageId ?: "",
            sent,
            canDownloadOriginal,
            media?.originFileSize ?: 0L,
            downloadState,
            messageState
        )
    }

    override fun getMediaList(): List<IMMediaVo> {
        return mediaList
    }

    override fun getMediaWidth(vo: IMMediaVo?): Int {
        vo ?: return 0
        // The poster takes priority, so a video reports its poster's size; an image falls back to
        // its own file.
        val fileVo = if (vo.posterVo == null) vo.fileVo else vo.posterVo
        return fileVo?.width ?: 0
    }

    override fun getMediaHeight(vo: IMMediaVo?): Int {
        vo ?: return 0
        val fileVo = if (vo.posterVo == null) vo.fileVo else vo.posterVo
        return fileVo?.height ?: 0
    }

    override fun getPreviewPath(vo: IMMediaVo?): String {
        vo ?: return ""
        val basePath = pathProvider.getOssPath()
        val fileInfo = if (vo.posterVo == null) vo.fileVo else vo.posterVo
        //根据图片尺寸计算预览图像尺寸
        val size = ImageSizeCalculator.INSTANCE.fitToMaxWidth(
            fileInfo?.width, fileInfo?.height
        )
        val name = CacheFileName.Companion.create(fileInfo?.text ?: "").buildName(
            size.first,
            size.second, 1
        )
        val fullPath = "$basePath${name}.${fileInfo?.fileType}"
        return fullPath
    }

    override fun getThumbnailPath(vo: IMMediaVo?): String {
        vo ?: return ""
        val basePath = pathProvider.getOssPath()
        val fileInfo = if (vo.posterVo == null) vo.fileVo else vo.posterVo
        // Same naming as the preview path, but the size comes from fitToBucket, so the two names
        // differ only when the calculated sizes differ.
        val size = ImageSizeCalculator.INSTANCE.fitToBucket(
            fileInfo?.width, fileInfo?.height
        )
        val name = CacheFileName.Companion.create(fileInfo?.text ?: "").buildName(
            size.first,
            size.second, 1
        )
        val fullPath = "$basePath${name}.${fileInfo?.fileType}"
        return fullPath
    }

    /**
     * Checks the original, then the preview, then the thumbnail, and returns the first file that
     * exists, or an empty string when none does.
     */
    private fun pickFileName(): String {
        val media: IMMediaVo? = getMediaAt(index)
        //获取原图地址
        var path = getMediaPath(media)

        //根据分辨率从大到小拿文件路径
        val pathPreview = getPreviewPath(media)
        val pathThumbnail = getThumbnailPath(media)
        if (!FileUtils.isFileExists(path)) {
            path = if (FileUtils.isFileExists(pathPreview)) {
                pathPreview
            } else {
                if (FileUtils.isFileExists(pathThumbnail)) {
                    pathThumbnail
                } else {
                    ""
                }
            }
        }
        return path
    }

}
