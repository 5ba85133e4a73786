/*
 * Holds one QR code's id, URL prefix, code, and creation and expiry times.
 */
package com.im.bbchat.db.model

import androidx.annotation.Keep

@Keep
data class QrCodeEntity(
    var id: String = "",
    var preUrl: String = "",
    var code: String = "",
    var expireTime: Long = 0L,
    var createTime: Long = 0L,
)
