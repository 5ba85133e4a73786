package strategy

import android.view.View
import app.chat.MessageVo
import app.chat.res.IMSdk
import app.chat3.ChatMessageViewModel

/**
 * How a message list takes the messages of a receipt event (written from `ChatListView` and
 * `ChatView`, which set [EnabledMessageEventStrategy] while they show the newest page, fewer than 20
 * later messages, and [DisabledMessageEventStrategy] otherwise).
 *
 * Returns the messages to merge by mid; an empty map tells the caller the ids were removed.
 */
interface MessageEventStrategy {
  suspend fun handleReceivedMessages(
    aChatId: String?,
    chatId: String?,
    localMids: List<String>,
    messages: List<MessageVo>,
    viewModel: ChatMessageViewModel?,
    imSdk: IMSdk,
    view: View
  ): Map<String, MessageVo>?
}

/** The list shows the newest messages: every arrived message is merged, new ones are appended. */
class EnabledMessageEventStrategy : MessageEventStrategy {
  override suspend fun handleReceivedMessages(
    aChatId: String?, chatId: String?, localMids: List<String>, messages: List<MessageVo>,
    viewModel: ChatMessageViewModel?, imSdk: IMSdk, view: View
  ): Map<String, MessageVo> {
    // The shown newest page has the arrived messages in sight: they are read, as on resume.
    if (messages.isNotEmpty() && view.isShown && aChatId != null && chatId != null) viewModel?.setChatIsRead(aChatId, chatId, imSdk)
    return messages.associateByTo(LinkedHashMap()) { it.mid ?: "" }
  }
}

/** The list shows an older page: only messages it already holds are updated, nothing is appended. */
class DisabledMessageEventStrategy : MessageEventStrategy {
  override suspend fun handleReceivedMessages(
    aChatId: String?, chatId: String?, localMids: List<String>, messages: List<MessageVo>,
    viewModel: ChatMessageViewModel?, imSdk: IMSdk, view: View
  ): Map<String, MessageVo> = messages.filter { localMids.contains(it.mid ?: "") }.associateByTo(LinkedHashMap()) { it.mid ?: "" }
}
