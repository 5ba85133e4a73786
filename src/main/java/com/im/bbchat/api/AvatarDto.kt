/*
 * Describes an avatar by bucket id, file type, text, width and height, each mapped by Gson to its
 * JSON key.
 */
package com.im.bbchat.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AvatarDto(
    @SerializedName("bucketId")
    var bucketId: String?="",
    @SerializedName("file_type")
    var fileType: String?="",
    @SerializedName("height")
    var height: Int?=0,
    @SerializedName("text")
    var text: String?="",
    @SerializedName("width")
    var width: Int?=0,
)
