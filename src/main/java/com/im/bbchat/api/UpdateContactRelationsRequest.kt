package com.im.bbchat.api

import androidx.annotation.Keep
import app.groupmember.UserRemarkRelationDto

/**
 * Carries no SerializedName annotations, so property names are the wire keys.
 */
@Keep data class UpdateContactRelationsRequest(
    var uid: String?=null,
    var relations: List<UserRemarkRelationDto>?=null
)
