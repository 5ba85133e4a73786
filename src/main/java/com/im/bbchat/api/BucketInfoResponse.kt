/*
 * Wraps one optional BucketInfoItem in the items field, default null.
 */
package com.im.bbchat.api

import androidx.annotation.Keep

@Keep
data class BucketInfoResponse(
    var items: BucketInfoItem? = null,
)
