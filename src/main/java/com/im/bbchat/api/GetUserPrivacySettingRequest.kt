/*
 * Request body holding a nullable list of user id strings.
 */
package com.im.bbchat.api

import androidx.annotation.Keep

@Keep
data class GetUserPrivacySettingRequest(
        var ids: List<String>?
)
