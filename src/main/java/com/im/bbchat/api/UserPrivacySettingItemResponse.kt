/*
 * Gson-mapped item pairing an id string with its nested privacy setting object.
 */
package com.im.bbchat.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class UserPrivacySettingItemResponse(
    @c_2("id")
    var id: String? = "",

    @c_2("setting")
    var setting: UserPrivacySettingEntityResponse? = null
)
