package util

/** The key a file download is recorded and announced under (BusinessEvent ids): one per owner id and object. */
object DownloadKeys {
    @JvmStatic
    fun buildKey(conversationId: String, messageId: String): String = "${conversationId}_$messageId"
}
