/*
 * Gson-mapped viewport box holding northeast and southwest corners, each null when the JSON omits
 * it.
 */
package com.im.bbchat.map.core.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class ViewportResponse(
    @field:c_2(value = "northeast")
    var northeast: NortheastResponse? = null,
    @field:c_2(value = "southwest")
    var southwest: SouthwestResponse? = null
)
