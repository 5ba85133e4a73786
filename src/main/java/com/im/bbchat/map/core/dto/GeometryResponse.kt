/*
 * Nullable twin of Geometry: location and viewport stay null when the JSON omits them.
 */
package com.im.bbchat.map.core.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class GeometryResponse(

    @field:c_2("location")
    var location: LocationResponse? = null,

    @field:c_2("viewport")
    var viewport: ViewportResponse? = null

)
