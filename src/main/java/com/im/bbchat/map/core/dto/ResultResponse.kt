package com.im.bbchat.map.core.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * One place of the Places nearby search; every field may be missing.
 */
@Keep
data class ResultResponse(

    @field:c_2("geometry")
    var geometry: GeometryResponse? = null,

    @field:c_2("name")
    var name: String? = null,

    @field:c_2("vicinity")
    var vicinity: String? = null

)
