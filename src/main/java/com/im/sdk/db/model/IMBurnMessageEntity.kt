/*
 * Holds one message's burn record, with its chat ids, read time, deletion status and burn
 * duration.
 */
package com.im.sdk.db.model

import androidx.annotation.Keep

@Keep
data class IMBurnMessageEntity(
    var id: Long = 0,
    var mid: String,
    var amid: String,
    var chatId: String,
    var aChatId: String = "",
    var readTime: Long = 0,
    var delStatus: Int = 0,
    var burnDuration: Long
){



    /**
     * Equality and hash use only mid, so records that differ in other fields collapse together in
     * sets and maps.
     */
    override fun hashCode(): Int {
        return mid.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (other == null) return false

        if (other !is IMBurnMessageEntity) return false

        return mid == other.mid
    }

    override fun toString(): String {
        return "mid = ${mid} chatId = ${this.chatId} readTime = ${this.readTime} burnDuration = ${this.burnDuration}"
    }
}
