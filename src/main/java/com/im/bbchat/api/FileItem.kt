/*
 * Describes one attached file by bucketId and objectId, plus type, width, height, size, name and
 * duration, and only fileType maps to a differently named JSON key, file_type.
 */
package com.im.bbchat.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class FileItem(
    @SerializedName("bucketId")
    var bucketId: String? = "",
    @SerializedName("file_type")
    var fileType: String? = "",
    @SerializedName("height")
    var height: Int? = 0,
    @SerializedName("objectId")
    var objectId: String? = "",
    @SerializedName("width")
    var width: Int? = 0,

    @SerializedName("size")
    var size: Long? = 0,
    @SerializedName("fileName")
    var fileName: String? = "",
    @SerializedName("duration")
    var duration: Long? = 0,
)
