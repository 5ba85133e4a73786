package com.im.bbchat.manager.push

import androidx.annotation.Keep
import json.JsonFieldName

//账号层级互踢，被踢方通知
@Keep
data class SqueezedOfflineDto (
       @JsonFieldName("device_name")
       var deviceName: String? = ""
)
