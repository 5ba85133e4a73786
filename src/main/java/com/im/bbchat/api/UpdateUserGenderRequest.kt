package com.im.bbchat.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * Request body for a gender change; the Kotlin field serializes under the JSON key "gender".
 */
@Keep
data class UpdateUserGenderRequest(
    @field:JsonFieldName("gender")
    var gender: Int
)
