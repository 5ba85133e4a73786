/*
 * Gson-bound prefix entry whose JSON keys are fixed by SerializedName and which @Keep keeps from
 * shrinking; toEntity turns it into a PhoneNumber.
 */
package com.im.bbchat.api

import androidx.annotation.Keep
import app.entity.PhoneNumber
import com.google.gson.annotations.SerializedName

@Keep
data class PhonePrefixItem(
    @SerializedName("id") val id: String = "",
    @SerializedName("name") val name: String? = "",
    @SerializedName("code") val code: String? = "",
    @SerializedName("c_code") val countryCode: String? = "",
    @SerializedName("lang") val lang: String? = ""
) {
    /**
     * Builds a new PhoneNumber and copies the fields in declaration order: id, name, code,
     * countryCode and lang go into label, userId, countryCode, number and nickname.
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
