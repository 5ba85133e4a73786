/*
 * Maps the err_code and err_msg JSON keys of a login confirmation reply onto nullable Kotlin
 * properties.
 */
package com.im.bbchat.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AppConfirmLoginResponse(@SerializedName("err_code")
                                   var errorCode: Int? = 0,
                                   @SerializedName("err_msg")
                                   var errorMsg: String? = "")
