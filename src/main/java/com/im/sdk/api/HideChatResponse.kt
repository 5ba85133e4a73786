package com.im.sdk.api

import androidx.annotation.Keep

/**
 * A missing or zero status is success.
 */
@Keep
data class HideChatResponse(var status: Int? = 0)
