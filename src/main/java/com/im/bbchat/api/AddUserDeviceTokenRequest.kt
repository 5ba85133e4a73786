package com.im.bbchat.api

import androidx.annotation.Keep
import json.JsonFieldName

/**
 * Sent as "device_token" and "time"; time is a Long, as the format above marks it the current
 * time.
 */
@Keep
/*
        {
              "device_token":device_token,
              "time":当前时间long
          }
     */
data class AddUserDeviceTokenRequest(
    @JsonFieldName("device_token")
    var deviceToken: String,
    @JsonFieldName("time")
    var time: Long

    )
