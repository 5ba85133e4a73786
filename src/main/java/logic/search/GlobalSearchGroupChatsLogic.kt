/*
 * Runs several searchers in turn for group chats that match the keywords and sends each searcher's
 * new matches to a callback. From each searcher's results, entries already reported are removed,
 * the rest are sorted with the comparator and sent under resultId, and then they are added to a
 * running total. One variant suspends the caller. The other launches on the IO dispatcher and
 * stops once the total exceeds limit. Both call onLoadStart after the loop, and onLoadComplete
 * only when a searcher throws.
 */
package logic.search

import android.util.Log
import app.data.callback.DataCallback
import app.group.ChatSummary
import app.list.ListFetcher
import app.search.globalsearch.GroupMemberSearch
import app.search.globalsearch.SearchConversationNameDb
import app.search.globalsearch.SearchGroupMemberAliasDb
import app.search.globalsearch.SearchGroupMemberUserAliasDb
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Comparator

class GlobalSearchGroupChatsLogic internal constructor(
    val searchers: List<ListFetcher<ChatSummary>>
) {

    companion object {
        /**
         * Order matters: earlier searchers claim matches first, so later ones report only what
         * they add.
         */
        fun create(): GlobalSearchGroupChatsLogic {
            return GlobalSearchGroupChatsLogic(
                listOf(
                    SearchConversationNameDb(),
                    SearchGroupMemberUserAliasDb(),
                    SearchGroupMemberAliasDb(),
                    GroupMemberSearch()
                )
            )
        }

        /**
         * Same searchers in the same order as create(), each given filterId.
         */
        fun create(filterId: Int): GlobalSearchGroupChatsLogic {
            return GlobalSearchGroupChatsLogic(
                listOf(
                    SearchConversationNameDb(filterId),
                    SearchGroupMemberUserAliasDb(filterId),
                    SearchGroupMemberAliasDb(filterId),
                    GroupMemberSearch(filterId)
                )
            )
        }
    }

    suspend fun search(
        keywords: String,
        resultId: Int,
        comparator: Comparator<ChatSummary>,
        callback: DataCallback<ChatSummary>
    ) {
        val total = mutableListOf<ChatSummary>()
        try {
            for (searcher in searchers) {
                // Drop entries already reported by an earlier searcher
                val result = searcher.fetchList(keywords).toMutableList().let {
                    if (total.isNotEmpty()) {
                        // subtract uses ChatSummary equality and yields a set, so duplicates
                        // inside one batch also collapse. For example, [A, B, C] against a total
                        // of [B] gives [A, C] before sorting.
                        it.subtract(total.toSet()).toMutableList()
                    } else {
                        it
                    }
                }.apply { sortWith(comparator) }
                callback.onResult(resultId, result)
                Log.w("GlobalSearchGroupChatsL", "search: result = $result")
                total.addAll(result)
            }
        } catch (e: Exception) {
            // An exception from any searcher skips the remaining searchers, and batches already
            // sent stay delivered.
            e.printStackTrace()
            callback.onLoadComplete()
        }

        // onLoadStart follows a 10 ms pause whether or not a searcher failed.
        delay(10)
        callback.onLoadStart()
    }

    fun search(
        keywords: String,
        resultId: Int,
        limit: Int,
        comparator: Comparator<ChatSummary>,
        callback: DataCallback<ChatSummary>
    ) {
        // A new scope is made on each call and not stored, so this returns at once and the caller
        // gets no handle to cancel it.
        CoroutineScope(Dispatchers.IO).launch {
            val total = mutableListOf<ChatSummary>()
            try {
                for (searcher in searchers) {
                    // Drop entries already reported by an earlier searcher
                    val result = searcher.fetchList(keywords).toMutableList().let {
                        if (total.isNotEmpty()) {
                            it.subtract(total.toSet()).toMutableList()
                        } else {
                            it
                        }
                    }.apply { sortWith(comparator) }
                    callback.onResult(resultId, result)
                    Log.w("GlobalSearchGroupChatsL", "search: result = $result")
                    total.addAll(result)
                    // The check runs after the batch is sent, so delivery can pass limit. With
                    // limit 10 and batches of 8 and 5, both are sent (13), and later searchers are
                    // skipped.
                    if (total.size > limit) break
                }
            } catch (e: Exception) {
                e.printStackTrace()
                callback.onLoadComplete()
            }
            // Unlike the suspending variant, there is no delay before onLoadStart.
            callback.onLoadStart()
        }
    }

}
