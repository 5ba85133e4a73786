/*
 * Gson-mapped reply that reports in res whether a stored object exists, along with a status code.
 */
package com.im.bbchat.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class GetAwsObjectExistsResponse(
    var status: Int? = 0,
    @c_2("res")
    var res: Boolean? = false
)
