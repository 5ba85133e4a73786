/*
 * Gson model of one photo entry with its pixel height and width, attribution strings and a
 * reference string, each null when absent.
 */
package com.im.bbchat.map.core.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class PhotoResponse(

    @field:c_2("height")
    var height: Int? = null,

    @field:c_2("html_attributions")
    var htmlAttributions: List<String>? = null,

    @field:c_2("photo_reference")
    var photoReference: String? = null,

    @field:c_2("width")
    var width: Int? = null

)
