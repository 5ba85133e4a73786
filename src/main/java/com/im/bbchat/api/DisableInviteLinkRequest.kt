package com.im.bbchat.api

import androidx.annotation.Keep
import json.JsonFieldName

/**
 * linkId goes out as JSON key id, blank when unset.
 */
@Keep
data class DisableInviteLinkRequest(
    @field:JsonFieldName("id")
    var linkId: String? = ""
)
