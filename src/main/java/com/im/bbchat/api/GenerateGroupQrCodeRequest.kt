package com.im.bbchat.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/*
 生成群二维码
 */
@Keep
data class GenerateGroupQrCodeRequest(
    /*
    群ID
     */
    var gid: String,
    @c_2("time_offset") var timeZone : Long
)
