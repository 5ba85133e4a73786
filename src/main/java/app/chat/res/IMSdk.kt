package app.chat.res

import android.app.Application
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * The IM SDK client of one application: the signed-in user of the IM session and the
 * conversations preloaded for that user. IMManager holds the instance (imClient).
 */
class IMSdk(val application: Application) {

    private var currentUserId: String = ""
    private var currentUserName: String = ""
    private var preloadedConversations: List<Any> = emptyList()
    private val conversationCounts = MutableSharedFlow<Int>(replay = 1)

    /** The user the IM session runs for; empty while nobody is signed in. */
    val userId: String get() = currentUserId

    /**
     * Emits the number of conversations preloaded for the user each time a user is set, so a
     * screen waiting on it opens once the session is ready.
     */
    val messageStream: Flow<Int> = conversationCounts.asSharedFlow()

    fun setUserId(userId: String) {
        currentUserId = userId
        conversationCounts.tryEmit(preloadedConversations.size)
    }

    fun setUserName(userName: String) {
        currentUserName = userName
    }

    fun setPreloadedConversations(conversations: List<Any>) {
        preloadedConversations = conversations
    }

    /** Ends the IM session of the current user. */
    fun logout() {
        currentUserId = ""
        currentUserName = ""
        preloadedConversations = emptyList()
        conversationCounts.resetReplayCache()
    }
}
