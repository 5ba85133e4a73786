/*
 * One user found by a keyword search, mapped from snake-case JSON keys; every field is nullable
 * and starts at an empty string, 0 or a new AvatarDto.
 */
package com.im.bbchat.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class SearchUserByKeywordsItemResponse(
    @c_2("avatar")
    var avatar: AvatarDto? = AvatarDto(),
    @c_2("def_avatar")
    var defAvatar: AvatarDto? = AvatarDto(),
    @c_2("f_name")
    var fName: String? = "",
    @c_2("gender")
    var gender: Int? = 0,
    @c_2("id")
    var id: String? = "",
    @c_2("phone")
    var phone: String? = "",
    @c_2("isset_bb_id")
    var issetBBId: Int? = 0,
    @c_2("l_name")
    var lName: String? = "",
    @c_2("qr_code")
    var qrCode: String? = "",
    @c_2("region_id")
    var regionId: String? = "",
    @c_2("signature")
    var signature: String? = "",
    @c_2("bb_id")
    var bbId: String? = ""
)
