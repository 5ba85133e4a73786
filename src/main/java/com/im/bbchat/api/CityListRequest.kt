package com.im.bbchat.api

import androidx.annotation.Keep

/**
 * Carries no SerializedName, so the property name ver is the key sent.
 */
@Keep
data class CityListRequest(
    var ver: Int = 0
)
