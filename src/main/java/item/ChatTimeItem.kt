package item

/** A chat's burn-after-read duration, as handed to the host (ImDelegate.onConversationTimesChanged). */
data class ChatTimeItem(val aChatId: String, val burnDuration: Long)
