/*
 * Request body whose nullable id list has no default and must be passed.
 */
package com.im.bbchat.api

import androidx.annotation.Keep

@Keep
data class GetRelationListRequest(
    var ids: MutableList<String>?
)
