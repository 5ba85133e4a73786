package utils

import app.chat.res.IMSdk
import chat.ChatTarget

object MessageReadUtils {
    /**
     * True when the chat is not a group chat, so its names come from user profiles rather than
     * from the group's member records.
     */
    fun check(chatId: String?, context: IMSdk.ImContext?): Boolean = !ChatTarget.isGroup(chatId)
}
