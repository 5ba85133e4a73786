/*
 * Refreshes cached contact details on conversation entries tied to any id in uids, then hands each
 * change and the entry's list position to a runner on Dispatchers.Main. Each Conversation in the
 * list gets three separate checks: a group whose last message sender is in uids, a single chat
 * whose target is in uids, and a group whose peer id is in uids. Lookups and setters run on the
 * caller's dispatcher. Each withContext suspends until its runner returns, so runners execute in
 * list order. An exception at any step ends the whole pass; it is printed and logged.
 */
package com.im.sdk.view

import app.chat.Conversation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.audio.FileLogger
import urlsign.MediaUrlBuilder
import repository.ConversationRepository
import im.message.IMUserManager
import util.MessageReadUtils

internal class UpdateContactCoroutine(
    private val conversations: List<Any>,
    private val uids: List<String>,
    private val view: ConversationView
) {

    suspend fun run() {
        try {
            for (item in conversations) {
                if (item is Conversation) {

                    // indexOf gives the first equal element's position in the full list,
                    // non-Conversation items included, so for [header, convA, convB] convB gets
                    // index 2.
                    val index = conversations.indexOf(item)

                    // Group conversation whose last message was sent by an updated contact
                    if (MessageReadUtils.isGroup(item.conversationType)) {
                        // A missing last message yields a null sender, which matches no entry of
                        // uids.
                        if (uids.contains(item.lastMessage?.senderUid)) {
                            withContext(Dispatchers.Main) {
                                LastMessageUpdate(item, view, index).run()
                            }

                        }
                    }

                    // Single chat with an updated contact
                    if (MessageReadUtils.isSingle(item.conversationType)) {
                        if (uids.contains(item.targetUid)) {
                            // When no user is found, the avatar is set to null and the name and
                            // nickname fall back to empty strings.
                            val user = IMUserManager.getUserInfo(item.targetUid, view.mIMConversationViewModel.imSession.imContext)
                            item.setAvatar(user?.getAvatarInfo())
                            item.setName(user?.getDisplayName(view.mIMConversationViewModel.userContext.getCurrentUserId()) ?: "")
                            item.setNickname(user?.nickname ?: "")
                            item.setAvatarUrl(MediaUrlBuilder.instance.buildSignedUrl(user?.getAvatarInfo()?.text, user?.getAvatarInfo()?.fileType))
                            withContext(Dispatchers.Main) {
                                ContactInfoUpdate(user, view, index).run()
                            }
                        }
                    }

                    // Group conversation whose own id was updated
                    if (MessageReadUtils.isGroup(item.conversationType)) {
                        // This check is separate from the first group check, so a single group
                        // item can trigger both runners.
                        if (uids.contains(item.peerUid)) {
                            // Group member details come from ConversationRepository rather than
                            // IMUserManager, but they fill the same four fields.
                            val user = ConversationRepository.getGroupMemberInfo(item.peerUid, view.mIMConversationViewModel.imSession.imContext)
                            item.setAvatar(user?.getAvatarInfo())
                            item.setName(user?.getDisplayName(view.mIMConversationViewModel.userContext.getCurrentUserId()) ?: "")
                            item.setNickname(user?.nickname ?: "")
                            item.setAvatarUrl(MediaUrlBuilder.instance.buildSignedUrl(user?.getAvatarInfo()?.text, user?.getAvatarInfo()?.fileType))
                            withContext(Dispatchers.Main) {
                                ContactInfoNotify(user, view, index).run()
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            FileLogger.getInstance().error(view.TAG, e.toString(), true)
        }
    }
}
