package com.im.bbchat.api

import androidx.annotation.Keep
import json.JsonFieldName

/**
 * oldVersion defaults to null, so it may be left out when there is no previous version.
 */
@Keep
data class ReportInstallRequest(
    @JsonFieldName("old_version")
    var oldVersion: String? = null,
)
