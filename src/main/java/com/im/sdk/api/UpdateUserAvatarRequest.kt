package com.im.sdk.api

import androidx.annotation.Keep
import json.JsonFieldName

@Keep
data class UpdateUserAvatarRequest(
    @JsonFieldName("avatar")
    var avatarInfo: String? = null
)
