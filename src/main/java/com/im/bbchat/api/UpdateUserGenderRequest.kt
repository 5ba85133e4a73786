package com.im.bbchat.api

import androidx.annotation.Keep
import json.JsonFieldName

/**
 * Request body for a gender change; the Kotlin field serializes under the JSON key "gender".
 */
@Keep
data class UpdateUserGenderRequest(
    @field:JsonFieldName("gender")
    var gender: Int
)
