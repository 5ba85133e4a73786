/*
 * Nullable lat and lng pair, so a missing coordinate can be told apart from 0.0.
 */
package com.im.bbchat.map.core.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class LocationResponse(

    @field:c_2("lat")
    var lat: Double? = null,

    @field:c_2("lng")
    var lng: Double? = null

)
