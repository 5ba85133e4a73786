package com.im.sdk.api

import androidx.annotation.Keep
import zc.JsonFieldName

@Keep
data class TranslateResponse(
    @JsonFieldName("items")
    var items: TranslateItemResponse? = null,
    var status: Int? = 0
)
