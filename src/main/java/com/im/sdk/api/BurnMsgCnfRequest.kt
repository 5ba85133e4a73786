package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class BurnMsgCnfRequest(
    @c_2("chat_id")
    var chatId: String,
    @c_2("burn_dur")
    var burnDur: Long,
    var timestamp: Long,
) {
    // Hash only on chat id and timestamp; burnDur is left out
    override fun hashCode(): Int {
        // Joined text can collide, for example "a1"+23 and "a12"+3, which affects only hashing
        // speed.
        return (chatId + timestamp).hashCode()
    }
}
