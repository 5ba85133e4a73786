package com.im.meeting.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 服务器返回的会议消息
 */
@Keep
data class MeetingMessageContentDto(
    /* 会议id */
    @SerializedName("id")
    var meetingId: String? = "",

    @SerializedName("copied")
    var bid: String? = "",

    /* 会议的类型 */
    var type: Int? = 0,

    /* 会议的状态 */
    var status: Int? = 0,

    /* 会议的创建人bid*/
    var creator: String? = "",

    @SerializedName("is_video")
    var isVideo: Int = 0,

    /* 创建的时间，格式为：时间戳*/
    @SerializedName("create_time")
    var createTime: Long? = 0,

    /* 开始的时间，格式为：时间戳 */
    @SerializedName("start_time")
    var startTime: Long? = 0,

    /* 结束的时间*/
    @SerializedName("end_time")
    var endTime: Long? = 0,

    /* 会议信息最后更新时间*/
    @SerializedName("update_time")
    var updateTime: Long? = 0,

    /* 有效操作时间 */
    @SerializedName("action_time")
    var actionTime: Long? = 0,

    /* 插入的时间 */
    @SerializedName("insert_time")
    var insertTime: Long? = 0,

    /* 结束原因 */
    @SerializedName("end_reason")
    var endReason: String? = ""

)
