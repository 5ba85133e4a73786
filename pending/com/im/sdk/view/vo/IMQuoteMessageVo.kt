package com.im.sdk.view.vo

import app.chat.MessageVo
import java.io.Serializable

/**
 * The message a chat message quotes: the quoted message ids (from the message's extra), the
 * quoted message once loaded, and its sender's name.
 */
class IMQuoteMessageVo : Serializable {
    var mids: List<String>? = null
    var imMessageVo: MessageVo? = null
    var name: String? = null
}
