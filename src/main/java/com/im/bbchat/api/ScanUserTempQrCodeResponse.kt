/*
 * Scan reply with dst, uid, chat_id, err_code and err_msg; dst defaults to 2, others to 0 or
 * empty.
 */
package com.im.bbchat.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class ScanUserTempQrCodeResponse(
    @c_2("dst")
    var dst: Int? = 2,
    @c_2("uid")
    var uid: String? = "",
    @c_2("chat_id")
    var chatId: String? = "",
    @c_2("err_code")
    var errorCode: Int? = 0,
    @c_2("err_msg")
    var errorMsg: String? = ""

)
