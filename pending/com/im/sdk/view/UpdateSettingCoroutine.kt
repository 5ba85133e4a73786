/*
 * Looks up mute settings for the given ids on the caller's dispatcher, then applies them to the
 * list on Dispatchers.Main through MuteStateCoroutine.
 */
package com.im.sdk.view

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import repository.ConversationRepository

internal class UpdateSettingCoroutine(
    private val uids: Set<String>,
    private val view: ConversationView
) {

    suspend fun run() {
        val muteStates = ConversationRepository.getMuteSettings(uids, view.mIMConversationViewModel.imSession.imContext)
        withContext(Dispatchers.Main) {
            MuteStateCoroutine(view, muteStates).run()
        }
    }
}
