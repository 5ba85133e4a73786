package im.result

/** Where one message stands in its chat: its row index and its sequence. */
data class MessageIndexResult(val mid: String, val maxMessageIndex: Long?, val maxMessageSequence: Long?)
