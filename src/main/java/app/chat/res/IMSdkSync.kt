package app.chat.res

import im.command.helper.CommandMessageHelper
import im.command.helper.IMReadMessageHelper
import im.message.ApiRetryLogic
import com.im.sdk.push.NewMessagePushDto
import im.message.IMMessageApiLogic
import im.message.MessageBrowseLogic
import java.util.WeakHashMap
import kotlinx.coroutines.launch
import com.google.gson.Gson

/*
 * The IM client's (IMSdk's) message sync members: the sync of the server's messages and the
 * helpers that work through the command and read-receipt messages it stores. They stand outside
 * the build yet; these members join IMSdk once they do.
 */

private class SyncHolder(imSdk: IMSdk) {
    val messageApiLogic = IMMessageApiLogic(imSdk)
    val commandMessageHelper = CommandMessageHelper(imSdk)
    val readMessageHelper = IMReadMessageHelper(imSdk)
    val apiRetryLogic = ApiRetryLogic(imSdk)
    val messageBrowseLogic = MessageBrowseLogic(imSdk)
}

private val syncHolders = WeakHashMap<IMSdk, SyncHolder>()

private val IMSdk.syncHolder: SyncHolder
    get() = synchronized(syncHolders) { syncHolders.getOrPut(this) { SyncHolder(this) } }

/** Syncs the server's messages into the user's database. */
val IMSdk.messageApiLogic: IMMessageApiLogic
    get() = syncHolder.messageApiLogic

/** Works through the stored command messages (revokes, edits, group changes). */
val IMSdk.commandMessageHelper: CommandMessageHelper
    get() = syncHolder.commandMessageHelper

/** Works through the stored read-receipt messages. */
val IMSdk.readMessageHelper: IMReadMessageHelper
    get() = syncHolder.readMessageHelper

/** Replays the user's IM calls stored for retry (burn confirmations, read marks) that failed. */
val IMSdk.apiRetryLogic: ApiRetryLogic
    get() = syncHolder.apiRetryLogic

/** Marks the messages the user has seen as browsed. */
internal val IMSdk.messageBrowseLogic: MessageBrowseLogic
    get() = syncHolder.messageBrowseLogic

/**
 * A message push the host got from outside the IM socket (its "_sdk_content" items, as JSON):
 * syncs the server's messages up to the pushed message's sequence.
 */
fun IMSdk.handleSdkPush(data: String?, title: String?, body: String?) {
    imContext ?: return
    val push = runCatching { Gson().fromJson(data, NewMessagePushDto::class.java) }.getOrNull()
    scope.launch { messageApiLogic.sync(push?.sequence) }
}
