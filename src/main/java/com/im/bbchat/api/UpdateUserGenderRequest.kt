/*
 * Gson request body that sends the gender as an integer.
 */
package com.im.bbchat.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UpdateUserGenderRequest(
    @field:SerializedName("gender")
    var gender: Int
)
