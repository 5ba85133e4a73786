package com.im.sdk.api

import androidx.annotation.Keep
import json.JsonFieldName

@Keep
data class TranslateResponse(
    @JsonFieldName("items")
    var items: TranslateItemResponse? = null,
    var status: Int? = 0
)
