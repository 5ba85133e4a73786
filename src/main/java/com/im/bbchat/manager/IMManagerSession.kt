package com.im.bbchat.manager

import app.chat.model.ErrorCode
import app.chat.res.IMSdk
import app.locale.ReceiveStatus
import chat.model.GroupInfoChange
import chat.model.ShowUserInfo
import im.cipher.IMLoginLogic
import item.ChatTimeItem
import item.ReadItem
import kotlinx.coroutines.launch
import status.ImDelegateEvent

/*
 * IMManager's members that hand on to the managers standing outside the build yet (LoginManager,
 * UserManager, the user-info fill-ins); they join IMManager once those do.
 */

/**
 * Opens the signed-in user's session of the business API (a 401 logs the user out) and makes
 * IMManager answer the IM side.
 */
fun IMManager.connectIm() {
    connectionClient?.initSession(LoginManager.uid, LoginManager.getToken(), MeetingSdkInitCallback())
    sdkDelegate = ImManagerDelegate(this).also { imClient?.delegate = it }
}

/**
 * IMManager's answers to the IM side: receive passes go to the sync subscribers, the users,
 * members and chats it asks to show are filled in from the app's data, and an expired token logs
 * the user out as a 401 does.
 */
internal class ImManagerDelegate(private val manager: IMManager) : IMSdk.ImDelegate {
    override fun onError(message: String?) {
        MeetingSdkInitCallback().onUnauthorized(null)
    }

    override fun notifyError(userId: String?, code: ErrorCode) {
        if (code == ErrorCode.TOKEN_EXPIRE) {
            MeetingSdkInitCallback().onUnauthorized(null)
        }
    }

    /** The IM side's retry (its cover view) signs the signed-in user in to IM again, as the sign-in does. */
    override fun onRetry(userId: String, code: ErrorCode) {
        val client = manager.imClient ?: return
        client.scope.launch { IMLoginLogic.get().login(LoginManager.uid, client) }
    }

    override fun dispatch(event: ImDelegateEvent) {
        manager.onSyncStateChange(ReceiveStatus.valueOf(event.name))
    }

    override fun refreshChatIds(chatIds: List<String>) {
        manager.scope.launch {
            conversationInfoLoad(chatIds, manager.imClient)
            conversationInfoRefresh(chatIds, manager.imClient)
        }
    }

    override fun onShowUserInfo(users: List<ShowUserInfo>) {
        manager.scope.launch { userInfoUpdate(users, manager.imClient) }
    }

    override fun onShowUserInfoList(members: List<ShowUserInfo>) {
        manager.scope.launch { userInfoGroupLoad(members, manager.imClient) }
    }

    /** The app keeps no burn-after-read durations of its own: the IM side's conversation rows hold them. */
    override fun onConversationTimesChanged(items: List<ChatTimeItem>) {
    }

    /** Received messages: their groups and chats are synced again. */
    override fun onMessagesReceived(items: List<ReadItem>) {
        receiveMessagesTask(manager.scope, items)
    }

    override fun onGroupInfoChanged(changes: List<GroupInfoChange>) {
        groupInfoChangeTask(manager.scope, changes)
    }

    override fun onGroupMemberChanged(aChatIds: List<String>) {
        manager.scope.launch { groupMemberChangeTask(aChatIds) }
    }

    override fun onMeetingChanged(aChatIds: List<String>) {
        manager.scope.launch { groupMeetingChangeTask(aChatIds) }
    }
}
