/*
 * Reply to leaving a group: one status Int defaulting to zero.
 */
package com.im.bbchat.api

import androidx.annotation.Keep

@Keep
data class QuitGroupResponse(var status: Int = 0)
