/*
 * Describes a push that a group meeting has started: it names the group chat, the meeting, who
 * opened it and who takes part, plus a message id and sequence.
 */
package com.im.bbchat.manager.push

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The meeting id is read from the mt_id key, not mtid, and sequence is a Long, so values beyond
 * the Int range still fit.
 */
@Keep
data class NewMeetingPushDto(
    /**id:消息 id*/
    @SerializedName("id")
    var id: String = "",
    /**mtid:会议Id*/
    @SerializedName("mt_id")
    var mtid: String = "",
    /**chatId:群id*/
    @SerializedName("chat_id")
    var chatId: String = "",
    /**sequence:消息序列号*/
    @SerializedName("sequence")
    var sequence: Long = 0,
    /**inviter:会议开启人*/
    @SerializedName("inviter")
    var inviter: String = "",
    /**target:群会议参与者*/
    @SerializedName("target")
    var target: MutableList<String> = arrayListOf(),
)
