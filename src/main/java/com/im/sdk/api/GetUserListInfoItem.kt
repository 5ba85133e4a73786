/*
 * One user entry for Gson; uid is read from the JSON key id, and auid keeps its own name.
 */
package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
internal data class GetUserListInfoItem(
    @c_2("id")
    val uid: String? = "",
    val auid: String? = "",
)
