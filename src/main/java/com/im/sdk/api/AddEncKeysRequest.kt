/*
 * Sends a chat's key entries, serialized by Gson as chat_id and enc_keys.
 */
package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class AddEncKeysRequest (
    @c_2("chat_id")
    var chatId: String? = null,
    @c_2("enc_keys")
    var encKeys: MutableList<AddEncKeysItemRequest>? = null //enc keys
)
