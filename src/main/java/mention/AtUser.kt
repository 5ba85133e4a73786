package mention

import chat.model.SpanType

/**
 * A user mentioned in the chat input: the id written into the message (value; "@_all" for
 * everyone), the name shown in the text, an extra value kept with it, and a key telling apart two
 * mentions of the same user. It marks the mention's range in the input's text.
 */
data class AtUser(
    var value: String?,
    var name: String?,
    var extraValue: String? = "",
) : SpanType {
    var key: String = ""

    /** The text the mention shows in the input. */
    fun displayText(): String = "@$name"
}
