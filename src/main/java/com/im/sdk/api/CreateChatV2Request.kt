/*
 * Carries the same fields as CreateChatRequest, plus an enc_keys list of EncKeyItem entries.
 */
package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Id, name and auids use their property names as JSON keys, and type defaults to 1.
 */
@Keep
data class CreateChatV2Request(
        var id: String? = null,
        @field: SerializedName("achat_id")
        var aChatId: String? = null,
        var name: String? = null,
        var auids: List<String>? = null,
        var type: Int = 1,
        @field: SerializedName("enc_keys")
        var encKeys: List<EncKeyItem>? = null
)
