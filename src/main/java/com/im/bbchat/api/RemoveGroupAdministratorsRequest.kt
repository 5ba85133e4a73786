package com.im.bbchat.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Only uid carries a SerializedName; id goes out under whatever name the serializer derives by
 * default.
 */
@Keep
data class RemoveGroupAdministratorsRequest(
    var id: String,
    @SerializedName("uid")
    var uid: String
)
