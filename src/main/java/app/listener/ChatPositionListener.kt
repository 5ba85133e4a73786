package app.listener

import app.contact.ChatPosition

/** Told the chat selection's new position (counts of the chats picked) each time UserDataEvent posts one. */
fun interface ChatPositionListener {
    fun onChanged(position: ChatPosition?)
}
