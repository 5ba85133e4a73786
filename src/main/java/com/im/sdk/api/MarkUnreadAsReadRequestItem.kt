/*
 * Entry whose chatId, maxSeq and mid map to the JSON keys chat_id, max_seq and mid.
 */
package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
internal data class MarkUnreadAsReadRequestItem(
    @c_2("chat_id")
    var chatId: String? = "",
    @c_2("max_seq")
    var maxSeq: Long? = 0,
    @c_2("mid")
    var mid: String? = ""
) {
    // Hash of the concatenated field values
    override fun hashCode(): Int {
        // A null field joins the string as the text null; for example chatId a, maxSeq 5 and mid m
        // hash the string a5m.
        return (chatId + maxSeq + mid).hashCode()
    }
}
