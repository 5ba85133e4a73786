package com.im.sdk.api

import androidx.annotation.Keep
import json.JsonFieldName

/**
 * Only errorMsg has an explicit JSON name; sequence and status use their property names.
 */
@Keep
data class UserMaxSequenceResponse constructor(
    var sequence: Long? = null,
    var status:Int? = 0,
    @JsonFieldName("err_msg")
    var errorMsg: String? = null
)
