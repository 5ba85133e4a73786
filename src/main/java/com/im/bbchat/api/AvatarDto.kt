package com.im.bbchat.api

import androidx.annotation.Keep
import json.JsonFieldName

/**
 * All fields are nullable with empty or zero defaults; width and height default to 0.
 */
@Keep
data class AvatarDto(
    @JsonFieldName("bucketId")
    var bucketId: String?="",
    @JsonFieldName("file_type")
    var fileType: String?="",
    @JsonFieldName("height")
    var height: Int?=0,
    @JsonFieldName("text")
    var text: String?="",
    @JsonFieldName("width")
    var width: Int?=0,
)
