package com.im.bbchat.manager.push

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

//账号层级互踢，被踢方通知
@Keep
data class SqueezedOfflineDto (
       @SerializedName("device_name")
       var deviceName: String? = ""
)
