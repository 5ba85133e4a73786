/*
 * Request body whose mids list Gson writes under the JSON key "ids".
 */
package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class GetMessageStatusRequest(
    @c_2("ids")
    var mids: List<String>?=null
)
