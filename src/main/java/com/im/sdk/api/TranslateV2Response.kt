package com.im.sdk.api

import androidx.annotation.Keep
import json.JsonFieldName

@Keep
data class TranslateV2Response(
    @JsonFieldName("items")
    var items: TranslateV2ItemResponse? = null,
    var status: Int? = 0
)
