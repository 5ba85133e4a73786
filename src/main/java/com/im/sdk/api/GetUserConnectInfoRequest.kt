/*
 * Request body holding the auids to query; the list has no default.
 */
package com.im.sdk.api

import androidx.annotation.Keep

@Keep
data class GetUserConnectInfoRequest(
    var auids: List<String>?
)
