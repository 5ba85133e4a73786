/*
 * Runs a keyword search across an ordered list of ListFetcher providers and sends each provider's
 * hits to a DataCallback on the UI thread. The companion factories choose the provider sets: plain
 * users, contacts plus group names, members of one chat, or a chat's members followed by global
 * user searches. search walks the providers in order, removes anything an earlier provider already
 * returned, sorts each batch with the caller's comparator and posts it under the caller's
 * position. The instance keeps the last accepted call time, so calls that arrive too close
 * together are ignored.
 */
package app.search.ui

import android.util.Log
import app.data.callback.DataCallback
import app.group.ChatSummary
import app.list.GroupMemberNameSearcher
import app.list.GroupNameSearcher
import app.list.GroupUserBbIdSearcher
import app.list.GroupUserNameSearch
import app.list.GroupUserRegionSearch
import app.list.ListFetcher
import app.list.SelectSearchUserRemarkDb
import app.list.SelectSearchUserRemarkInGroupDb
import app.list.UserBbIdSearcher
import app.list.UserNameSearch
import app.list.UserRegionSearch
import com.blankj.utilcode.util.ThreadUtils

class SelectSearchLogic(private val providers: List<ListFetcher<ChatSummary>>) {

    private val TAG = "SelectSearchLogic"

    companion object Factory {

        fun createDefault(): SelectSearchLogic {
            return SelectSearchLogic(
                listOf(
                    SelectSearchUserRemarkDb(),
                    UserNameSearch(),
                    UserBbIdSearcher(),
                    UserRegionSearch()
                )
            )
        }

        fun createContacts(): SelectSearchLogic {
            return SelectSearchLogic(
                listOf(
                    SelectSearchUserRemarkDb(),
                    UserNameSearch(),
                    GroupNameSearcher(),
                    UserBbIdSearcher(),
                    UserRegionSearch(),
                )
            )
        }

        fun createChat(chatId: String): SelectSearchLogic {
            return SelectSearchLogic(
                listOf(
                    SelectSearchUserRemarkInGroupDb(chatId),
                    GroupMemberNameSearcher(chatId),
                    GroupUserNameSearch(chatId),
                    GroupUserBbIdSearcher(chatId),
                    GroupUserRegionSearch(chatId),
                )
            )
        }

        /**
         * Chat-scoped searchers come before their global counterparts, so a person matched in the
         * group is delivered from the group batch and later removed from the global batches.
         */
        fun createGroup(chatId: String): SelectSearchLogic {
            return SelectSearchLogic(
                listOf(
                    SelectSearchUserRemarkInGroupDb(chatId),
                    SelectSearchUserRemarkDb(),
                    GroupMemberNameSearcher(chatId),
                    GroupUserNameSearch(chatId),
                    UserNameSearch(),
                    GroupUserBbIdSearcher(chatId),
                    UserBbIdSearcher(),
                    GroupUserRegionSearch(chatId),
                    UserRegionSearch(),
                )
            )
        }

    }

    /**
     * This is 0 until the first accepted search. Only accepted calls update it.
     */
    private var lastSearchTime = 0L

    suspend fun search(
        keyword: String,
        position: Int,
        comparator: Comparator<ChatSummary>,
        callback: DataCallback<ChatSummary>
    ) {
        val now = System.currentTimeMillis()
        // A call within 100 ms of the last accepted call returns with no callbacks at all. For
        // example, if a call at 1000 is accepted, a call at 1080 is dropped and a call at 1101
        // runs.
        if (lastSearchTime != 0L && now - lastSearchTime <= 100) {
            return
        }
        lastSearchTime = now
        val tempResult = mutableListOf<ChatSummary>()
        try {
            providers.forEach { provider ->
                var result = provider.fetchList(keyword).toMutableList()
                // Earlier providers take priority, and removal uses ChatSummary equality.
                // Duplicates inside a single provider's own list are kept.
                if (tempResult.isNotEmpty()) {
                    // 去掉前面已经返回过的结果
                    result = (result - tempResult.toSet()).toMutableList()
                }
                // Sorting applies within this batch only. The caller receives several separately
                // sorted batches, not one merged order.
                result.sortWith(comparator)

                ThreadUtils.runOnUiThread {
                    deliverResult(callback, position, result)
                }
                Log.w(TAG, "search: result = $result")

                // The batch is recorded after it is posted, so the next provider excludes it. A
                // provider that throws stops the loop, and later providers never run.
                tempResult.addAll(result)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ThreadUtils.runOnUiThread { notifyError(callback) }
        }
        // This is posted after the try block, so it follows a failed search as well as a completed
        // one.
        ThreadUtils.runOnUiThread { notifyComplete(callback) }
    }

    private fun deliverResult(
        callback: DataCallback<ChatSummary>,
        position: Int,
        result: List<ChatSummary>
    ) {
        callback.onResult(position, result)
    }

    private fun notifyError(callback: DataCallback<ChatSummary>) {
        callback.onLoadComplete()
    }

    private fun notifyComplete(callback: DataCallback<ChatSummary>) {
        callback.onLoadStart()
    }

}
