package com.im.sdk.logic.content

import java.io.Serializable

/**
 * The media of a chat message as its row shows it: the fields of the message's media content
 * (copied over as JSON) and the file paths, sizes and cover worked out for display
 * (app.chat.MessageTransformKt). type is the MediaType ordinal; for a video, size holds the
 * duration and width/height the poster's.
 */
class IMAttachment : Serializable {
    var type: Int? = null
    var bucketId: String? = null
    var objectId: String? = null
    var fileType: String? = null
    var fileFormat: String? = null
    var filePath: String? = null
    var transferType: String? = null
    var width: Float? = null
    var height: Float? = null
    var isOriginal: Boolean? = null
    var size: Long? = null
    var name: String? = null
    var fileSize: String? = null
    var bigThumbFilePath: String? = null
    var originFilePath: String? = null
    var smallThumbFilePath: String? = null
    var videoCover: String? = null
    var videoCoverFormat: String? = null
    var postObjectId: String? = null

    /** The media's remote address, used where no local file path is set. */
    var url: String? = null

    /** A video's poster width in whole pixels. */
    val posterWidth: Int?
        get() = width?.toInt()

    /** A video's poster height in whole pixels. */
    val posterHeight: Int?
        get() = height?.toInt()
}
