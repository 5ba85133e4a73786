/*
 * Holds one object, not a list, under JSON key items; null if absent.
 */
package com.im.bbchat.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class SearchUserByPhoneResponse(
    @c_2("items")
    var items: SearchUserByKeywordsItemResponse? = null,
)
