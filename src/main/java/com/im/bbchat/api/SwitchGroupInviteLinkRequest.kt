/*
 * Serialized body with groupId sent as JSON key id and ilkStatus as ilk_status.
 */
package com.im.bbchat.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class SwitchGroupInviteLinkRequest(
    @c_2("id")
    var groupId: String = "",
    @c_2("ilk_status")
    var ilkStatus: Int? = null,
)
