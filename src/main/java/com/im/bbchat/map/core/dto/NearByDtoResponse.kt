/*
 * Gson model of a nearby-search reply holding the result list, status, a next-page token and
 * untyped attributions, each null when absent.
 */
package com.im.bbchat.map.core.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class NearByDtoResponse(

    @field:c_2("html_attributions")
    var htmlAttributions: List<Any>? = null,

    @field:c_2("next_page_token")
    var nextPageToken: String? = null,

    @field:c_2("results")
    var results: List<ResultResponse>? = null,

    @field:c_2("status")
    var status: String? = null

)
