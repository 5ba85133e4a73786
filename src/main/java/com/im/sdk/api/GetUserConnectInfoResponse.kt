/*
 * Response of per-user connect items, where err_code maps to status rather than errorCode.
 */
package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class GetUserConnectInfoResponse(
    val items:List<GetUserConnectInfoItem>?=null,
    @c_2("err_code")
    var status: Int?=0
)
