package com.im.sdk.logic.content

import androidx.annotation.Keep
import app.message.MessageType
import com.google.gson.Gson

/**
 * An applet card: its logo and picture, each an image stored in a bucket.
 */
@Keep
@MessageType(type = 9)
class IMAppletMessageContent(
    var logo: ImageItem? = null,
    var image: ImageItem? = null,
) : IMMessageContent() {

    @Keep
    class ImageItem(
        var bucketId: String? = null,
        var objectId: String? = null,
        var fileType: String? = null,
        var width: Int? = null,
        var height: Int? = null,
    )

    /** Unparsable JSON leaves every field null. */
    override fun decode(json: String?) {
        val content = try {
            json?.let { Gson().fromJson(it, IMAppletMessageContent::class.java) }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        logo = content?.logo
        image = content?.image
    }
}
