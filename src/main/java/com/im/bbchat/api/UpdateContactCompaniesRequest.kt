package com.im.bbchat.api

import androidx.annotation.Keep
import app.groupmember.UserRemarkCompanyDto

/**
 * Carries no SerializedName annotations, so property names are the wire keys.
 */
@Keep data class UpdateContactCompaniesRequest(
    var uid: String?=null,
    var companies: List<UserRemarkCompanyDto>?=null
)
