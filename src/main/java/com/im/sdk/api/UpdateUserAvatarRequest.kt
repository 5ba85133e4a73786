/*
 * Request body that sends avatarInfo under the JSON key avatar; the value defaults to null.
 */
package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UpdateUserAvatarRequest(
    @SerializedName("avatar")
    var avatarInfo: String? = null
)
