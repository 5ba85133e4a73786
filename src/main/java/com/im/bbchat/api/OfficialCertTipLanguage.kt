/*
 * Holds one tip's title and description in the language named by lang.
 */
package com.im.bbchat.api

import androidx.annotation.Keep

@Keep
data class OfficialCertTipLanguage(
    val desc: String,
    val lang: String,
    val title: String
)
