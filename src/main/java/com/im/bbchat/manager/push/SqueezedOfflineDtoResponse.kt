package com.im.bbchat.manager.push

import androidx.annotation.Keep
import json.JsonFieldName

//账号层级互踢，被踢方通知 response
@Keep
data class SqueezedOfflineDtoResponse (
        @JsonFieldName("content")
        var content: String?,
        @JsonFieldName("id")
        var id: String? = "",
        @JsonFieldName("tag")
        var tag: Int? = 1
)
