package com.im.sdk.api

import androidx.annotation.Keep
import app.message.MessageStatus
import com.google.gson.annotations.SerializedName
import com.im.sdk.db.model.IMMessageEntity

/**
 * One message as the server sends it (the fields of a pushed message: its chat under both id forms, a
 * notice's command action), plus its deletion flags.
 */
@Keep
data class MessageInfoItem(
    @SerializedName("id") var mid: String? = null,
    @SerializedName("chat_id") var chatId: String? = null,
    @SerializedName("achat_id") var aChatId: String? = null,
    @SerializedName("sender_id") var senderId: String? = null,
    var sequence: Long? = null,
    var type: Int? = 0,
    var content: String? = null,
    var extra: String? = null,
    @SerializedName("create_time") var createTime: Long? = null,
    var status: Int? = 0,
    var action: String? = null,
    @SerializedName("number") var num: Long? = null
) {
    /** The row the message is stored as: one the server holds counts as sent. */
    fun toMessageEntity(): IMMessageEntity = IMMessageEntity(
        mid = mid ?: "",
        // the server sends no app id: a received message's is its mid, as the app's lookups fall back
        amid = mid ?: "",
        chatId = chatId ?: "",
        aChatId = aChatId ?: "",
        sender = senderId,
        sequence = sequence,
        status = MessageStatus.Sent.value,
        type = type,
        content = content,
        extra = extra,
        crateTime = createTime,
        sendTime = createTime,
        action = action,
        num = num
    )
}
