/*
 * Alias request body; Gson uses the field names alias and uid as keys.
 */
package com.im.bbchat.api

import androidx.annotation.Keep

@Keep
data class UpdateUserRemarkAliasRequest(
    var alias: String? = null,
    var uid: String? = null
)
