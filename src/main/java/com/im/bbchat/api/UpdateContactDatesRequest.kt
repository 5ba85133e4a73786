package com.im.bbchat.api

import androidx.annotation.Keep
import app.groupmember.UserRemarkBirthDayDto

/**
 * Carries no SerializedName annotations, so property names are the wire keys.
 */
@Keep data class UpdateContactDatesRequest(
    var uid: String?=null,
    var dates: List<UserRemarkBirthDayDto>?=null
)
