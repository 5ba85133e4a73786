/*
 * Response holding key items and a status read from err_code, which defaults to zero.
 */
package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class GetEncKeysResponse(
        val items: List<GetEncKeysItem>? = null,

        @c_2("err_code")
        var status: Int? = 0
)
