/*
 * Request body with two nullable strings, fName and lName, serialized under the f_name and l_name
 * JSON keys.
 */
package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UpdateUserNameRequest constructor(
    @SerializedName("f_name")
    var fName: String? = null,
    @SerializedName("l_name")
    var lName: String? = null,
)
