/*
 * Phone request body; Gson uses the field names phone and uid as keys.
 */
package com.im.bbchat.api

import androidx.annotation.Keep

@Keep
data class UpdateUserRemarkPhoneRequest(
    var phone: String? = null,
    var uid: String? = null
)
