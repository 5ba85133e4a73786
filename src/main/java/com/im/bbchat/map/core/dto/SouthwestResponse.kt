package com.im.bbchat.map.core.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * Null marks a missing coordinate instead of defaulting to 0.0, as in NortheastResponse.
 */
@Keep
data class SouthwestResponse(

    @field:c_2("lat")
    var lat: Double? = null,

    @field:c_2("lng")
    var lng: Double? = null

)
