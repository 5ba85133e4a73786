package com.im.sdk.logic.content

import androidx.annotation.Keep
import app.message.MessageType
import com.google.gson.Gson

/**
 * A system notification: bid names what it is about, data holds its title and text once per
 * language (the row shows the app language's item, else the English one).
 */
@Keep
@MessageType(type = 21)
class IMNotificationMessageContent(
    var bid: String? = null,
    var data: List<NotificationItem>? = null,
) : IMMessageContent() {

    @Keep
    class NotificationItem(
        var lang: String? = null,
        var title: String? = null,
        var txt: String? = null,
    )

    /** Unparsable JSON leaves every field null. */
    override fun decode(json: String?) {
        val content = try {
            json?.let { Gson().fromJson(it, IMNotificationMessageContent::class.java) }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        bid = content?.bid
        data = content?.data
    }
}
