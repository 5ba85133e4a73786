/*
 * Searches a chat's messages through an ordered list of searchers. Each searcher's results are
 * reported to the callback in turn, without items that an earlier searcher already reported. A
 * call made within 100 ms of the last accepted search is dropped. create builds an instance that
 * holds a single in-chat message searcher.
 */
package manager

import android.util.Log
import app.im.dao.MessageSearchInChat
import kotlinx.coroutines.delay
import chat.model.ConversationDetail
import app.data.repository.Searchable
import app.chat.res.IMSdk
import im.message.SearchTextFormatter

class IMChatMessageSearchLogic(private var IChatMessageSearchList: List<Searchable<ConversationDetail>>,
                             private val imContext: IMSdk.ImContext) {

    private val TAG = "ChatMessageSearchLogic"

    /**
     * Time of the last accepted search; 0 means no search has run yet, so the first call is never
     * dropped.
     */
    private var lastSearchTime: Long = 0

    companion object {
        fun create(chatId: String, imContext: IMSdk.ImContext): IMChatMessageSearchLogic {
            val collection = mutableListOf<Searchable<ConversationDetail>>(
                    MessageSearchInChat(chatId, imContext)
            )
            return IMChatMessageSearchLogic(collection, imContext)
        }
    }

    suspend fun search(keyword: String?, page: Int,  comparator: Comparator<ConversationDetail>?,callback: IMSdk.ResultCallback<ConversationDetail>) {
        val currentTime = System.currentTimeMillis()
        // ignore searches fired within 100 ms of the previous one
        if (lastSearchTime != 0L && currentTime - lastSearchTime <= 100) {
            // A dropped call invokes none of the callback methods, not even onFinish.
            return
        }
        val k1 = with(SearchTextFormatter) { keyword.buildSearchKeyword() }
        // The keyword is formatted first and then spaced between characters before any searcher
        // receives it.
        val kw = with(SearchTextFormatter) { k1.spaceBetweenChars() }
        lastSearchTime = currentTime
        val cache: MutableCollection<ConversationDetail> = ArrayList()
        try {
            var result: MutableList<ConversationDetail>
            for (searcher in IChatMessageSearchList) {
                result = searcher.search(kw)
                // Removes items already reported: if the first searcher returned [x, y] and the
                // next returns [y, z], only [z] is sent.
                if (cache.isNotEmpty()) {
                    val set: Set<ConversationDetail> = cache.toSet()
                    val collection1 = result.minus(set)
                    result = collection1.toMutableList()
                }
                // Sorting applies within each batch only, not across batches.
                if (comparator != null) result.sortWith(comparator!!)
                // Every batch is reported with the same page number.
                callback.onResult(page,result) //search result
                Log.w(TAG, "search: result = $result")
                cache.addAll(result)
            }
        } catch (e: Exception) {
            e.printStackTrace()

            callback.onError()
        }
        delay(50L)
        callback.onFinish() //on search finished
    }

}
