/*
 * Gson model whose items key holds a nullable list of strings.
 */
package com.im.bbchat.api

import androidx.annotation.Keep

@Keep
data class ContactsIdsResponse(
    val items: List<String>? = null
)
