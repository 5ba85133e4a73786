package callback

/** Told the ids of the chats picked in the chat picker (written from MediaPreviewActivity's forward). */
interface TotalSelectCallback {
    fun onSelected(ids: MutableList<String>)
}
