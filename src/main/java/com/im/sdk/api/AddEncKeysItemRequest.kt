/*
 * One user's key entry; num has no default and must be passed.
 */
package com.im.sdk.api

import androidx.annotation.Keep

@Keep
data class AddEncKeysItemRequest(
    var uid: String? = "", //用户uid
    var key: String? = "", //加密key
    var num: Int
)
