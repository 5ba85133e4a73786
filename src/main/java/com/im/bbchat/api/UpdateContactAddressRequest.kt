package com.im.bbchat.api

import androidx.annotation.Keep
import app.groupmember.UserRemarkAddressDto

/**
 * Carries no SerializedName annotations, so property names are the wire keys.
 */
@Keep data class UpdateContactAddressRequest(
    var uid: String?=null,
    var addrs: List<UserRemarkAddressDto>?=null
)
