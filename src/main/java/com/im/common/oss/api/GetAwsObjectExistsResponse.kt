/*
 * Gson-parsed object existence check, where res holds the answer beside a status code.
 */
package com.im.common.oss.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GetAwsObjectExistsResponse(
    var status: Int? = 0,

    @SerializedName("res")
    var res: Boolean? = false,

    )
