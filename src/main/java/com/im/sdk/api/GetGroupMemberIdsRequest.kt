/*
 * Request body carrying one nullable id, serialized under the field name id.
 */
package com.im.sdk.api

import androidx.annotation.Keep

@Keep
data class GetGroupMemberIdsRequest(
        var id: String?
)
