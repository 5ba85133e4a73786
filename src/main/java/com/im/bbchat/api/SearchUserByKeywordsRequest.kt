/*
 * Search body whose keywords field has no default and no renaming.
 */
package com.im.bbchat.api

import androidx.annotation.Keep

@Keep
data class SearchUserByKeywordsRequest(
    var keywords: String?
)
