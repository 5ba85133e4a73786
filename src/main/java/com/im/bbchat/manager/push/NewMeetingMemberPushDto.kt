/*
 * Describes a membership push for the meeting mtid, with a member list, an operator, a status code
 * from -1 to 2 and an optional nested ContentResponse receipt.
 */
package com.im.bbchat.manager.push

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every field except content is non-null and has a default, and status starts at 1; sequence is an
 * Int here and its JSON key is mtid, unlike NewMeetingPushDto.
 */
@Keep
data class NewMeetingMemberPushDto(
    /**id:消息 id*/
    @SerializedName("id")
    var id: String = "",
    /**mtid:会议Id*/
    @SerializedName("mtid")
    var mtid: String = "",
    /**sequence:消息序列号*/
    @SerializedName("sequence")
    var sequence: Int = 0,
    /**operator:被取消者*/
    @SerializedName("operator")
    var operator: String = "",
    /**target:成员列表*/
    @SerializedName("target")
    var target: MutableList<String> = arrayListOf(),
    /**
     * status:状态:-1:已取消,0:参与者请求申请会议,1:申请成功，2：参与者拒绝会议申请
     */
    @SerializedName("status")
    var status: Int = 1,
    @SerializedName("content")
    var content: ContentResponse? = null,
)
