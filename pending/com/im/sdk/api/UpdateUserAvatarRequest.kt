package com.im.sdk.api

import androidx.annotation.Keep
import zc.JsonFieldName

@Keep
data class UpdateUserAvatarRequest(
    @JsonFieldName("avatar")
    var avatarInfo: String? = null
)
