/*
 * Carries the V2 login request fields ak, authcode, env and auid.
 */
package com.im.meeting.api

import androidx.annotation.Keep

@Keep
data class LoginV2Request (
    var ak: String? = null,
    var authcode: String? = null,
    var env: String = "",
    var auid:String = ""
)
