/*
 * Carries a group id plus the invitee user ids under obj_uid, for V2.
 */
package com.im.bbchat.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class InviteJoinGroupV2Request(
    var id: String,
    @SerializedName("obj_uid")
    var objUid: List<String>
)
