/*
 * Holds one place entry from a JSON place response, with each snake_case key mapped through the
 * aliased SerializedName. Every property has a non-null default, so a missing key leaves an empty
 * string, zero, an empty list or a default-constructed Geometry or PlusCode.
 */
package com.im.bbchat.map.core.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * Keep stops shrinking from renaming or removing this class, so Gson reflection still finds its
 * fields.
 */
@Keep
data class Result(
  @c_2("business_status") var businessStatus: String = "",
  @c_2("formatted_address") var formattedAddress: String = "",
  @c_2("geometry") var geometry: Geometry = Geometry(),
  @c_2("icon") var icon: String = "",
  @c_2("icon_background_color") var iconBackgroundColor: String = "",
  @c_2("icon_mask_base_uri") var iconMaskBaseUri: String = "",
  @c_2("name") var name: String = "",
  @c_2("place_id") var placeId: String = "",
  @c_2("plus_code") var plusCode: PlusCode = PlusCode(),
  @c_2("rating") var rating: Float = 0F,
  @c_2("reference") var reference: String = "",
  @c_2("types") var types: List<String> = emptyList(),
  @c_2("user_ratings_total") var userRatingsTotal: Int = 0
)
