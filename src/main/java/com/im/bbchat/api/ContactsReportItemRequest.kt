/*
 * One phone-and-name pair, serialized under its own property names.
 */
package com.im.bbchat.api

import androidx.annotation.Keep

@Keep
data class ContactsReportItemRequest(
    var phone: String? = "",
    var name: String? = ""
)
