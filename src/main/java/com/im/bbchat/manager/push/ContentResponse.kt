/*
 * Holds a message receipt, where mt carries the receipt content and res carries its type code.
 */
package com.im.bbchat.manager.push

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Both fields are nullable, so readers must handle a missing mt or res.
 */
@Keep
data class ContentResponse(
    /***
     * 回执内容
     * msgId: 被回执消息对应的msgId
     * 7.正在输入就是正在输入人的am 账号
     */
    @SerializedName("mt")
    var mt: String? = null,
    /***
     * 回执类型
     * res:回执类型（0sent/ 1delivered/2read/3profile_screenshot/4normal/5tran取消认证/6.error/7.正在输入）
     */
    @SerializedName("res")
    var res: Int? = 4,
)
