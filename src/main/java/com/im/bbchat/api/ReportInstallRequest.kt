/*
 * Request body reporting the previously installed version under key old_version.
 */
package com.im.bbchat.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ReportInstallRequest(
    @SerializedName("old_version")
    var oldVersion: String? = null,
)
