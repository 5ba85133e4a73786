/*
 * One Gson-read location record: country, countryCode, regionName, city and timezone, each a
 * nullable String keyed by its own name.
 */
package com.im.bbchat.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PlaceInfoItem(
    @SerializedName("country") var country: String?="",
    @SerializedName("countryCode") var countryCode: String?="",
    @SerializedName("regionName") var regionName: String?="",
    @SerializedName("city") var city: String?="",
    @SerializedName("timezone") var timezone: String?="",
)
