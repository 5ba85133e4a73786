/*
 * Request body that wraps its items under the JSON key data and defaults to an empty list.
 */
package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2
import java.util.ArrayList

@Keep
internal data class MarkUnreadAsReadRequest(

    @c_2("data")
    var data: List<MarkUnreadAsReadRequestItem> ?= ArrayList()

)
