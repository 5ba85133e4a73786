/*
 * Phone-login reply wrapping ItemsDto; errCode reads the JSON key status, not err_code.
 */
package com.im.bbchat.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class LoginByPhoneResponse(
    @c_2("items")
    var items: ItemsDto = ItemsDto(),
    @c_2("status")
    var errCode: Int? = 0


)
