/*
 * Holds one chat's id and its members as Gson maps them, and derives the list of member uids from
 * them.
 */
package com.im.sdk.api

import android.text.TextUtils
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class GetChatsMembersListItem(
        @c_2("id")
        var id: String? = "",
        @c_2("members")
        val members: List<GetChatsMembersInfoListItem>? = null
) {

    fun getUids(): List<String> {
        return if (members != null) {
            // Members with a null or empty uid are dropped, so the empty-string fallback never
            // applies, and a null member list gives an empty list.
            members.filter { !TextUtils.isEmpty(it.uid) }.map { it.uid ?: "" }.toMutableList()
        } else {
            ArrayList()
        }
    }
}
