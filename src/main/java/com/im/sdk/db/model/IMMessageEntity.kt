/*
 * Holds one chat message row with its ids, sender, status, content, extra JSON and timestamps. Its
 * identity rests on mid alone. getMessageRequestExtra returns a trimmed copy of extra and leaves
 * the stored field unchanged.
 */
package com.im.sdk.db.model

import androidx.annotation.Keep

import app.message.MessageStatus

import com.google.gson.JsonParser

import com.google.gson.annotations.Expose as a_2

@Keep
data class IMMessageEntity(
    open var id: Long = 0,
    open var mid: String,
    open var amid: String = "",
    open var sequence: Long? = 0,
    open var chatId: String,
    open var aChatId: String = "",
    open var sender: String? = "",
    open var status: Int? = MessageStatus.Sending.value,//消息状态
    open var type: Int? = 0,
    open var content: String? = "",//消息
    open var extra: String? = "",//扩展字段
    open var crateTime: Long? = 0,
    open var localSendTime: Long? = 0,
    open var sendTime: Long? = 0,
    open var displayTime: Long? = 0,
    open var delStatus: Int? = 0,
    open var action: String? = "",
    @field:a_2(serialize = false, deserialize = false)
    open var readStatus: Int = 0,
    open var atType: Int? = 0,
    open var isBrowse: Int? = 0,
    open var isLocalSend: Boolean? = false,
    open var readTime: Long? = null,
    var ep: Long? = 0,
    var num: Long? = 0,
) {

    /**
     * Returns [extra] without the "ep_stat" and "ep_mid" keys, or "" if it cannot be parsed.
     */
    fun getMessageRequestExtra():String{
        return try {
            // A null, empty or non-object extra makes parsing or getAsJsonObject throw, and the
            // catch turns that into "". For example, extra "[1]" gives "".
            val jsonObject = JsonParser.parseString(this.extra).getAsJsonObject()
            // Removal changes only the parsed tree, so extra keeps both keys. For example,
            // {"ep_stat":1,"a":2} yields {"a":2}.
            if (jsonObject?.has("ep_stat") == true) jsonObject?.remove("ep_stat")
            if (jsonObject?.has("ep_mid") == true) jsonObject?.remove("ep_mid")
            jsonObject.toString()
        }catch (e:Exception){
            e.printStackTrace()
            ""
        }
    }

    /**
     * Hash and equality use only mid, so changing id or status leaves set membership unchanged.
     */
    override fun hashCode(): Int {
        return mid.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (other !is IMMessageEntity) return false
        return mid == other.mid
    }

    /**
     * ep and num are not part of this text.
     */
    override fun toString(): String {
        return "IMMessageEntity(id=$id, mid='$mid', amid='$amid', sequence=$sequence, chatId='$chatId', " +
                "aChatId='$aChatId', sender=$sender, status=$status, type=$type, content=$content, " +
                "extra=$extra, crateTime=$crateTime, localSendTime=$localSendTime, sendTime=$sendTime, " +
                "displayTime=$displayTime, delStatus=$delStatus, action=$action, readStatus=$readStatus, " +
                "atType=$atType, isBrowse=$isBrowse, isLocalSend=$isLocalSend, readTime=$readTime)"
    }

}
