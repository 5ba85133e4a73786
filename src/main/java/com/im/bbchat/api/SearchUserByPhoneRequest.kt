/*
 * Carries a phone prefix and number for serialization; phonePrefix maps to JSON key phone_prefix.
 */
package com.im.bbchat.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class SearchUserByPhoneRequest(
    @c_2("phone_prefix")
    var phonePrefix: String?,
    var phone: String?,
)
