/*
 * One row linking a member uid to a chat_id with a numeric permission and its own id; @Keep keeps
 * shrinking from removing the fields so Gson reflection can still reach them.
 */
package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class GetChatsMembersInfoListItem(
    @c_2("id") var id: String? = "",
    @c_2("uid") var uid: String? = "",
    @c_2("chat_id") var chatId: String? = "",
    @c_2("permission") var permission: Int? = 0
)
