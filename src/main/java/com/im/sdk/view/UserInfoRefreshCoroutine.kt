/*
 * Writes changed user details into the messages already held by the chat adapter. It then
 * refreshes only the rows whose user map actually changed, so unaffected rows are not rebound.
 */
package com.im.sdk.view

import android.os.Bundle
import app.chat.MessageVo
import app.group2.UserInfo

internal fun refreshUserInfo(view: ChatView, ids: MutableList<String>, users: MutableMap<String, UserInfo>) {
    try {
        val messages = view.adapter.items as MutableList<MessageVo>
        for ((index, message) in messages.withIndex()) {
            var isHasFix = false
            val map: MutableMap<String, UserInfo?> =
                message.userInfoMap
            // Only keys listed in ids and present in users are checked. An entry is replaced when
            // its uid, name or avatarUrl differs from the stored value, or when the stored value
            // is null.
            for ((key, value) in map) {
                if (ids.contains(key)) {
                    val member = users[key]
                    if (member != null && member.uid != value?.uid
                        || member != null && member.name != value?.name
                        || member != null && member.avatarUrl != value?.avatarUrl) {
                        isHasFix = true
                        map[key] = member
                    }
                }
            }
            if (isHasFix) {
                val bundle = Bundle()
                // Notifying with a payload bundle asks RecyclerView for a partial rebind of that
                // row instead of a full one.
                bundle.putString("ResetUserInfo", index.toString())
                view.adapter.notifyItemChanged(index, bundle)
            }
        }
    } catch (e: Exception) {
    }
}
