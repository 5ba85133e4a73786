package animator

import androidx.recyclerview.widget.DefaultItemAnimator

/**
 * The chat list's item animator: RecyclerView's default add, remove, move and change animations.
 */
class ChatItemAnimator : DefaultItemAnimator()
