/*
 * Holds the reply to adding group administrators, mapping the JSON keys err_code and items onto
 * nullable Kotlin properties through Gson.
 */
package com.im.bbchat.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AddGroupAdministratorsResponse(@SerializedName("err_code")
                                          var errorCode: Int? = 0,
                                          @SerializedName("items")
                                          var items: List<AddGroupAdministratorsItemResponse>? = ArrayList())
