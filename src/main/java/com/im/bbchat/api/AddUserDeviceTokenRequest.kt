/*
 * Carries a device token and a time value, serialized by Gson under the JSON keys device_token and
 * time.
 */
package com.im.bbchat.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
/*
        {
              "device_token":device_token,
              "time":当前时间long
          }
     */
data class AddUserDeviceTokenRequest(
    @SerializedName("device_token")
    var deviceToken: String,
    @SerializedName("time")
    var time: Long

    )
