/*
 * Request body carrying a non-null list of id strings under ids.
 */
package com.im.bbchat.api

import androidx.annotation.Keep

@Keep
data class ReadApplyFriendsRequest(val ids: List<String>)
