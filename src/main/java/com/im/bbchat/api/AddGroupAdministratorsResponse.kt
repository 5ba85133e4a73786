package com.im.bbchat.api

import androidx.annotation.Keep
import json.JsonFieldName

/**
 * Nullable fields default to 0 and an empty list, so absent keys never leave them unset.
 */
@Keep
data class AddGroupAdministratorsResponse(@JsonFieldName("err_code")
                                          var errorCode: Int? = 0,
                                          @JsonFieldName("items")
                                          var items: List<AddGroupAdministratorsItemResponse>? = ArrayList())
