/*
 * Wraps a nullable list of phone-and-name pairs under the phones key.
 */
package com.im.bbchat.api

import androidx.annotation.Keep

@Keep
data class ContactsReportRequest(
    var phones: List<ContactsReportItemRequest>?
)
