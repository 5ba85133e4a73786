/*
 * Request body holding a nullable list of string ids.
 */
package com.im.sdk.api

import androidx.annotation.Keep

@Keep
internal data class GetUserListInfoRequest(
    var ids : List<String>?
)
