/*
 * Response with a status code and a res flag, which default to 0 and false when absent.
 */
package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GetAwsObjectExistsResponse(var status: Int? = 0,
                                      @SerializedName("res")
                                      var res: Boolean? = false)
