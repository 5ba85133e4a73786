package com.im.bbchat.map.core.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * The corners of a place's viewport; absent corners read as zeroed objects, as in Geometry.
 */
@Keep
data class Viewport(

    @field:c_2("northeast")
    var northeast: Northeast = Northeast(),

    @field:c_2("southwest")
    var southwest: Southwest = Southwest()

)
