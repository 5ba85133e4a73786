/*
 * Describes one snapshot list entry, with gid, name and avatar read from JSON, and converts it
 * into a CredentialInfo whose fields hold the entry's values.
 */
package com.im.bbchat.api

import androidx.annotation.Keep
import app.common.JsonSerializer
import app.entity.CredentialInfo
import com.google.gson.annotations.SerializedName

@Keep
data class GetSnapshotListItem(
    @SerializedName("avatar")
    var avatar: UserExtInfoAvatar?=null,

    @SerializedName("gid")
    var id: String? = "",

    @SerializedName("name")
    var name: String? = "",


) {
    fun toSnapGroupConversationEntity(): CredentialInfo {
        val snapGroupConversationEntity = CredentialInfo()
        // A missing id becomes an empty token.
        snapGroupConversationEntity.securityToken = id?: ""
        snapGroupConversationEntity.endpoint = name
        // The avatar is converted to a JSON object and stored as text.
        snapGroupConversationEntity.accessKey  = avatar?.let { JsonSerializer.toJsonObject(it) }.toString()
        return snapGroupConversationEntity
    }
}
