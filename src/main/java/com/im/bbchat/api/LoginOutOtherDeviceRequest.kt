/*
 * Logout-other-device request body with one required id field.
 */
package com.im.bbchat.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class LoginOutOtherDeviceRequest (
    @c_2("id")
    var id: String,
        )
