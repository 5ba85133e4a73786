package com.im.sdk.logic.content

import androidx.annotation.Keep
import app.message.MessageType
import com.google.gson.Gson

/**
 * A shared moment: the moment's id, its author, its text and its first image.
 */
@Keep
@MessageType(type = 10)
class IMMomentMessageContent(
    var mid: String? = null,
    var uid: String? = null,
    var text: String? = null,
    var image: ImageItem? = null,
) : IMMessageContent() {

    /** An image stored in a bucket, with its pixel size; mediaType 1 is a picture. */
    @Keep
    class ImageItem(
        var bucketId: String? = null,
        var objectId: String? = null,
        var fileType: String? = null,
        var width: Int? = null,
        var height: Int? = null,
        var mediaType: Int? = null,
    )

    /** Unparsable JSON leaves every field null. */
    override fun decode(json: String?) {
        val content = try {
            json?.let { Gson().fromJson(it, IMMomentMessageContent::class.java) }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        mid = content?.mid
        uid = content?.uid
        text = content?.text
        image = content?.image
    }
}
