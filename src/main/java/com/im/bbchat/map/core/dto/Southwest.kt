package com.im.bbchat.map.core.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * Coordinates default to 0.0 when absent, the same as Northeast.
 */
@Keep
data class Southwest(

    @field:c_2("lat")
    var lat: Double = 0.0,

    @field:c_2("lng")
    var lng: Double = 0.0

)
