/*
 * Stores a type-4 video message: an optional poster image, a duration and a size, on top of the
 * inherited media fields. decode parses a JSON payload with Gson and copies the video fields. It
 * fills a missing poster bucket from the message's own bucket, then passes the payload to the
 * parent decode. The video and poster fields are parcelled with an int presence flag before each
 * nullable value, and the inherited fields follow them. VideoContentCreator reads them back in the
 * same order, then copies the inherited fields from a parent instance it reads from the same
 * parcel. createContent builds an upload-ready content for a local file that exists.
 */
package com.im.sdk.logic.content

import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import androidx.annotation.Keep
import com.blankj.utilcode.util.FileUtils
import app.chat.res.IMSdk.ImContext
import com.google.gson.Gson
import com.google.gson.annotations.Expose as JsonExposed
import app.message.MessageType
import app.group2.Message2
import app.oss.transfer.OssPathCache

@Keep
@MessageType(type = 4)
class IMVideoMediaMessageContent(
    var poster: PosterItem? = null,
    var duration: Long? = 0,
    var size: Long? = 0
) : IMMediaMessageContent() {

    /**
     * Describes the poster image by object and bucket id, size, file type and a path. It is
     * parcelled on its own and nested inside the video content's parcel.
     */
    @Keep
    data class PosterItem(
        @JsonExposed
        var objectId: String? = "",
        @JsonExposed
        var bucketId: String? = "",
        @JsonExposed
        var width: Float? = 0f,
        @JsonExposed
        var height: Float? = 0f,
        @JsonExposed
        var fileType: String? = "",
        var posterPath: String? = "",
    ) : Parcelable{
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(objectId)
            out.writeString(bucketId)
            // Width and height each get an int flag: 1 then the float, or 0 alone when null.
            // PosterItemCreator checks the flag before reading a float.
            if (width == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                width?.let { out.writeFloat(it) }
            }
            if (height == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                height?.let { out.writeFloat(it) }
            }
            out.writeString(fileType)
            out.writeString(posterPath)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PosterItem> = PosterItemCreator()
        }

        class PosterItemCreator : Parcelable.Creator<PosterItem> {
            /**
             * The fields are read in the same order they are written, so the parent parcel stays
             * aligned after this nested read.
             */
            override fun createFromParcel(parcel: Parcel): PosterItem {
                return PosterItem(
                    objectId = parcel.readString(),
                    bucketId = parcel.readString(),
                    width = parcel.readInt().let { if (it == 0) null else parcel.readFloat() },
                    height = parcel.readInt().let { if (it == 0) null else parcel.readFloat() },
                    fileType = parcel.readString(),
                    posterPath = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<PosterItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * On a null or unparsable payload, videoContent is null, so the poster, duration and size all
     * become null before the parent decode runs.
     */
    override fun decode(payload: String?) {
        val videoContent: IMVideoMediaMessageContent? = payload?.let {
            val jsonParser = Gson()
            val ret = try {
                try {
                    jsonParser.fromJson(it, IMVideoMediaMessageContent::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            } catch (e: Throwable) {
                null
            }
            ret
        }
        this.poster = videoContent?.poster
        // fall back to this content's bucket when the poster carries none
        if (this.poster?.bucketId.isNullOrEmpty()) {
            this.poster?.bucketId = videoContent?.bucketId
        }
        // The parent decode runs last, on the raw payload, so the inherited media fields are
        // filled by the parent's own logic and not copied from videoContent.
        this.duration = videoContent?.duration
        this.size = videoContent?.size
        super.decode(payload)
    }

    /**
     * The digest is the object id alone, or an empty string when none is set.
     */
    override suspend fun digest(message: Message2?,imContext:ImContext): String {
        return objectId ?: ""
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Poster, duration and size are written here, then the inherited media fields, and
     * VideoContentCreator reads them back in the same order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // A poster present is written as 1 followed by the PosterItem's own fields inline. Null
        // writes only 0. The creator therefore reads a flag before it delegates to
        // PosterItem.CREATOR.
        if (poster == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            poster?.writeToParcel(out, flags)
        }
        if (duration == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            duration?.let { out.writeLong(it) }
        }
        if (size == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            size?.let { out.writeLong(it) }
        }
        super.writeToParcel(out, flags)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<IMVideoMediaMessageContent> = VideoContentCreator()

        private var fileCacheService: OssPathCache =
            OssPathCache.getInstanceLazy()

        /**
         * The url, width and height are inputs, but only the file extension derived from the url
         * and the duration end up in the content. The transfer type is marked for upload, and the
         * poster starts as an empty PosterItem.
         */
        suspend fun createContent(
            url:String?,duration:Long,
            width:Int,height:Int,
        ): IMVideoMediaMessageContent?{
            Log.e("tag", "create: $width---${height}" )
            val videoContent = IMVideoMediaMessageContent()

            // A missing file returns null, so callers must handle a null content.
            if(!FileUtils.isFileExists(url)){
                return null
            }
            // The extension becomes the fileType, for example "mp4" for a file ending in ".mp4".
            val getFileExtension = FileUtils.getFileExtension(url)
            videoContent.duration = duration
            videoContent.fileType = getFileExtension
            videoContent.transferType = "transfer_type_upload"

            videoContent.poster = PosterItem()

            return videoContent
        }
    }

    class VideoContentCreator : Parcelable.Creator<IMVideoMediaMessageContent> {
        /**
         * The video fields are read first, in the order writeToParcel wrote them.
         */
        override fun createFromParcel(parcel: Parcel): IMVideoMediaMessageContent {
            return IMVideoMediaMessageContent(
                poster = parcel.readInt().let { if (it == 0) null else PosterItem.CREATOR.createFromParcel(parcel) },
                duration = parcel.readInt().let { if (it == 0) null else parcel.readLong() },
                size = parcel.readInt().let { if (it == 0) null else parcel.readLong() },
            ).apply {
                // The remaining parcel data is read as a parent media content, which matches the
                // super.writeToParcel call. Its six inherited fields are then copied onto the new
                // video instance.
                IMMediaMessageContent.CREATOR.createFromParcel(parcel).let {
                    objectId = it.objectId; bucketId = it.bucketId; fileType = it.fileType
                    filePath = it.filePath; transferType = it.transferType; fileStatus = it.fileStatus
                }
            }
        }

        override fun newArray(size: Int): Array<IMVideoMediaMessageContent?> {
            return arrayOfNulls<IMVideoMediaMessageContent>(size)
        }
    }

}
