/*
 * Gson-mapped third-party entry that toEntity turns into a PhoneNumber2, storing the name in
 * prefix, the email in label and the avatar, re-serialized as JSON text, in number.
 */
package com.im.bbchat.api

import androidx.annotation.Keep
import app.common.JsonSerializer
import app.entity.PhoneNumber2
import com.google.gson.annotations.SerializedName

@Keep
data class ThirdPartListResponse(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("type")
    var type: Int? = null,
    @SerializedName("info")
    var info: ThirdPartItem? = null
) {
    fun toEntity(): PhoneNumber2? {
        // Any type other than 1, null included, yields null.
        if (type != 1) return null
        return PhoneNumber2().apply {
            countryCode = "google"
            prefix = info?.name ?: ""
            label = info?.email ?: ""
            number = info?.avatar?.let { JsonSerializer.toJsonObject(it)?.toString() }
        }
    }
}
