package com.im.bbchat.api

import androidx.annotation.Keep
import app.groupmember.UserRemarkPhoneDto

/**
 * Carries no SerializedName annotations, so property names are the wire keys.
 */
@Keep data class UpdateContactPhonesRequest(
    var uid: String?=null,
    var phones: List<UserRemarkPhoneDto>?=null
)
