/*
 * Gson request body for editing a link entry, where the limit property is sent under the JSON key
 * limit_count.
 */
package com.im.bbchat.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Default Gson output leaves out any field that is null, such as id, gid or limit.
 */
@Keep
data class EditLinkListRequest(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("gid")
    var gid: String? = null,
    @SerializedName("limit_count")
    var limit: Int? = null,
    @SerializedName("name")
    var name: String? = "",
    @SerializedName("duration")
    var duration: Long? = 0,
    @SerializedName("deadline")
    var deadline: Long? = 0)
