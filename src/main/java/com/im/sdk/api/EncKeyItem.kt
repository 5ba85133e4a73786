/*
 * Pairs an auid with a key; both are nullable and default to null.
 */
package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class EncKeyItem(
        @SerializedName("auid")
        var auid: String? = null,
        @SerializedName("key")
        var key: String? = null
)
