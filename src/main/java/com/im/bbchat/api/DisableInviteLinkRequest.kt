/*
 * Request body that Gson writes with linkId under the JSON key id.
 */
package com.im.bbchat.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DisableInviteLinkRequest(
    @field:SerializedName("id")
    var linkId: String? = ""
)
