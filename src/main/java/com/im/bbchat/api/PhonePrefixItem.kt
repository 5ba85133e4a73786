package com.im.bbchat.api

import androidx.annotation.Keep
import app.entity.PhoneNumber
import json.JsonFieldName

@Keep
data class PhonePrefixItem(
    @JsonFieldName("id") val id: String = "",
    @JsonFieldName("name") val name: String? = "",
    @JsonFieldName("code") val code: String? = "",
    @JsonFieldName("c_code") val countryCode: String? = "",
    @JsonFieldName("lang") val lang: String? = ""
) {
    /**
     * Fields map crosswise onto PhoneNumber: id to label, name to userId, code to countryCode,
     * c_code to number, lang to nickname.
     */
    fun toEntity(): PhoneNumber {
        return PhoneNumber().apply {
            label = this@PhonePrefixItem.id
            userId = this@PhonePrefixItem.name
            countryCode = this@PhonePrefixItem.code
            number = this@PhonePrefixItem.countryCode
            nickname = this@PhonePrefixItem.lang
        }
    }
}
