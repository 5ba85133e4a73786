/*
 * Latitude and longitude read from keys lat and lng, each defaulting to 0.0.
 */
package com.im.bbchat.map.core.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class Location(

    @field:c_2("lat")
    var lat: Double = 0.0,

    @field:c_2("lng")
    var lng: Double = 0.0

)
