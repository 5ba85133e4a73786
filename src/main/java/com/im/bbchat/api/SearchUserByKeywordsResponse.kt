/*
 * Search reply whose items key holds a single item object, null when absent.
 */
package com.im.bbchat.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class SearchUserByKeywordsResponse(
    @c_2("items")
    var items: SearchUserByKeywordsItemResponse? = null
)
