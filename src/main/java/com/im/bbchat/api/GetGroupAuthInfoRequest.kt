/*
 * Carries the non-null list of ids whose auth info is requested.
 */
package com.im.bbchat.api

import androidx.annotation.Keep

@Keep
data class GetGroupAuthInfoRequest(
    var ids: List<String>
)
