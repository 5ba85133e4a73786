package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonFieldName

@Keep
data class UpdateUserAvatarRequest(
    @JsonFieldName("avatar")
    var avatarInfo: String? = null
)
