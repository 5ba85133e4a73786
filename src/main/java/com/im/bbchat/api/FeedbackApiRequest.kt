/*
 * Feedback submission body with text content and a list of attached file descriptors.
 */
package com.im.bbchat.api

import androidx.annotation.Keep

@Keep
data class FeedbackApiRequest(
    var content: String,
    var files: List<FileItem>
)
