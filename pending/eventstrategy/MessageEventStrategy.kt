package eventstrategy

import app.chat.MessageVo
import app.chat.res.IMSdk
import app.chat3.ChatMessageViewModel
import com.im.sdk.view.ChatView

/**
 * How the chat view takes messages that arrive or change while it is open: which of them, keyed
 * by mid, go into its list. [shownMids] are the mids the list holds now.
 */
interface MessageEventStrategy {
    fun handle(
        aChatId: String,
        chatId: String,
        shownMids: List<String>,
        arrived: List<MessageVo>,
        viewModel: ChatMessageViewModel?,
        imSdk: IMSdk,
        view: ChatView
    ): Map<String, MessageVo>?
}

/** The list shows the newest messages: every arrived message goes in. */
class EnabledMessageEventStrategy : MessageEventStrategy {
    override fun handle(
        aChatId: String,
        chatId: String,
        shownMids: List<String>,
        arrived: List<MessageVo>,
        viewModel: ChatMessageViewModel?,
        imSdk: IMSdk,
        view: ChatView
    ): Map<String, MessageVo>? = arrived.associateBy { it.mid ?: "" }
}

/**
 * The list shows an older window of the history: only messages it already holds are updated; new
 * ones wait until the list is scrolled to the end.
 */
class DisabledMessageEventStrategy : MessageEventStrategy {
    override fun handle(
        aChatId: String,
        chatId: String,
        shownMids: List<String>,
        arrived: List<MessageVo>,
        viewModel: ChatMessageViewModel?,
        imSdk: IMSdk,
        view: ChatView
    ): Map<String, MessageVo>? = arrived.filter { shownMids.contains(it.mid ?: "") }.associateBy { it.mid ?: "" }
}
