package com.im.bbchat.api

import androidx.annotation.Keep
import json.JsonFieldName

/**
 * Every field is nullable with an empty-string default, so absent JSON keys give "".
 */
@Keep
data class PlaceInfoItem(
    @JsonFieldName("country") var country: String?="",
    @JsonFieldName("countryCode") var countryCode: String?="",
    @JsonFieldName("regionName") var regionName: String?="",
    @JsonFieldName("city") var city: String?="",
    @JsonFieldName("timezone") var timezone: String?="",
)
