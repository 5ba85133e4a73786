/*
 * Response holding a list of id strings, which stays null when absent.
 */
package com.im.sdk.api

import androidx.annotation.Keep

@Keep
data class GetGroupMemberIdsResponse(
        val items: List<String>? = null
)
