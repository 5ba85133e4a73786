package com.im.bbchat.map.core.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * The reply of the Places text search: the places found.
 */
@Keep
data class SearchDto(
    @c_2("results") var results: List<Result> = emptyList()
)
