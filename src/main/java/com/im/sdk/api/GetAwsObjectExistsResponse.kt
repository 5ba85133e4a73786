package com.im.sdk.api

import androidx.annotation.Keep
import json.JsonFieldName

/**
 * Existence check result; res defaults to false, status to 0.
 */
@Keep
data class GetAwsObjectExistsResponse(var status: Int? = 0,
                                      @JsonFieldName("res")
                                      var res: Boolean? = false)
