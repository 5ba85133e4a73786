/*
 * Login request body where ak and authcode default to null, and env and auid default to empty
 * strings.
 */
package com.im.meeting.api

import androidx.annotation.Keep

@Keep
data class LoginRequest(
    var ak: String? = null,
    var authcode: String? = null,
    var env: String = "",
    var auid: String = ""
)
