/*
 * Request body that carries a list of meeting ids and is null by default.
 */
package com.im.bbchat.meeting.api

import androidx.annotation.Keep

@Keep
data class MeetingDetailsRequest(var mtids: List<String>? = null)
