package com.im.bbchat.manager.push

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

//账号层级互踢，被踢方通知 response
@Keep
data class SqueezedOfflineDtoResponse (
        @SerializedName("content")
        var content: String?,
        @SerializedName("id")
        var id: String? = "",
        @SerializedName("tag")
        var tag: Int? = 1
)
