package com.im.bbchat.api

import androidx.annotation.Keep
import app.groupmember.UserRemarkEmailDto

/**
 * Carries no SerializedName annotations, so property names are the wire keys.
 */
@Keep data class UpdateContactEmailsRequest(
    var uid: String?=null,
    var emails: List<UserRemarkEmailDto>?=null
)
