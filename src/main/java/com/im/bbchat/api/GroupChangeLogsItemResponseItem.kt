/*
 * One change-log entry: a member uid with an integer status that may be null.
 */
package com.im.bbchat.api

import androidx.annotation.Keep

@Keep
data class GroupChangeLogsItemResponseItem(
    val uid: String? = "",
    val status: Int? = 0,
) {
    /**
     * Status values 1 and 2 have named constants; GROUP_UPDATE is a String key, not a status
     * value.
     */
    companion object {
        const val GROUP_UPDATE = "g_info"
        const val NORMAL_STATUS = 1
        const val DELETE_STATUS = 2
    }
}
