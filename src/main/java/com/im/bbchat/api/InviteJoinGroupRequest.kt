/*
 * Carries a group id and the user ids to invite, sent as obj_uid.
 */
package com.im.bbchat.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class InviteJoinGroupRequest(
    var id: String,
    @SerializedName("obj_uid")
    var objUid: List<String>
)
