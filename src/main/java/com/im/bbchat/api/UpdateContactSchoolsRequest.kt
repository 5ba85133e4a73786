package com.im.bbchat.api

import androidx.annotation.Keep
import app.groupmember.UserRemarkSchoolDto

/**
 * Carries no SerializedName annotations, so property names are the wire keys.
 */
@Keep data class UpdateContactSchoolsRequest(
    var uid: String?=null,
    var schools: List<UserRemarkSchoolDto>?=null
)
