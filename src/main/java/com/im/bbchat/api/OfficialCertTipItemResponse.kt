/*
 * Groups the localized tip texts under one numeric type, and tips may be null.
 */
package com.im.bbchat.api

import androidx.annotation.Keep

@Keep
data class OfficialCertTipItemResponse(
    val tips: List<OfficialCertTipLanguage>?,
    val type: Int
)
