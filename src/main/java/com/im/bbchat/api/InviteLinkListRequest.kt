/*
 * Asks for invite links by group id gid, with tag defaulting to 1.
 */
package com.im.bbchat.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class InviteLinkListRequest(
    @SerializedName("gid")
    var gid: String? = null,
    @SerializedName("tag")
    var tag: Int = 1

)
