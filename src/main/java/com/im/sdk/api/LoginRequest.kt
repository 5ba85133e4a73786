/*
 * Login body with no SerializedName on any field, so JSON keys match the property names.
 */
package com.im.sdk.api

import androidx.annotation.Keep

@Keep
internal data class LoginRequest(
    var auid: String? = null,
    var ak: String? = null,
    var authcode: String? = null,
    var env: String = ""
)
