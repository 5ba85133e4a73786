/*
 * Writes fetched mute flags onto matching conversation entries in the adapter. It then requests a
 * partial rebind of each changed row. It mutates adapter data, so it runs on the main thread.
 */
package com.im.sdk.view

import android.os.Bundle
import app.chat.Conversation

internal class MuteStateCoroutine(
    private val view: ConversationView,
    private val muteStates: Map<String, Boolean>
) {

    fun run() {

        val conversations = view.mConversationAdapter.data

        val keySet = muteStates.keys.toSet()

        // Stops at the first item that is not a conversation
        for (item in conversations) {
            if (item is Conversation) {

                if (keySet.contains(item.uid)) {

                    val index = conversations.indexOf(item)

                    val mute = muteStates[item.uid] ?: false
                    item.isMute = mute

                    // The payload carries only the mute flag, so notifyItemChanged passes it to
                    // the holder's payload bind rather than forcing a full rebind.
                    val bundle = android.os.Bundle().apply {
                        putBoolean("isMute", item.isMute)
                    }

                    view.mConversationAdapter.notifyItemChanged(index, bundle)

                }

            } else {
                return
            }
        }

    }
}
