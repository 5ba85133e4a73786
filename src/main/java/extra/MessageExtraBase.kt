package extra

import java.io.Serializable

/**
 * What a chat row keeps on its message between binds: whether the avatar (first) and the sender
 * name (second) show, worked out once from the row before it (chat.ui.MessageAdapter).
 * Subclasses keep more, such as the built text.
 */
open class MessageExtraBase : Serializable {
    var avatarVisibility: Int? = null
    var nameVisibility: Int? = null

    fun setFirstVisibility(visibility: Int) {
        avatarVisibility = visibility
    }

    fun setSecondVisibility(visibility: Int) {
        nameVisibility = visibility
    }

    /** Both visibilities once they have been worked out, else null. */
    fun getVisibilityState(): Pair<Int, Int>? {
        val avatar = avatarVisibility ?: return null
        val name = nameVisibility ?: return null
        return Pair(avatar, name)
    }
}
