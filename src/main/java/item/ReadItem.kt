package item

/** A received message (its app-side mid) and its chat's app-side id, as handed to the host (ImDelegate.onMessagesReceived). */
data class ReadItem(val amid: String, val aChatId: String)
