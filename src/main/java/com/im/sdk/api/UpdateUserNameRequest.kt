package com.im.sdk.api

import androidx.annotation.Keep
import json.JsonFieldName

/**
 * Both names are nullable so either may be left out of the request.
 */
@Keep
data class UpdateUserNameRequest constructor(
    @JsonFieldName("f_name")
    var fName: String? = null,
    @JsonFieldName("l_name")
    var lName: String? = null,
)
