/*
 * Gson model pairing a location with a viewport, both defaulting to empty objects rather than
 * null.
 */
package com.im.bbchat.map.core.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class Geometry(

    @field:c_2("location")
    var location: Location = Location(),

    @field:c_2("viewport")
    var viewport: Viewport = Viewport()

)
