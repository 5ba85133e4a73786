/*
 * Request body carrying one code, which Gson writes under its own field name.
 */
package com.im.bbchat.api

import androidx.annotation.Keep

@Keep
data class DeleteUserRequest(
    var code: String? = ""
)
