/*
 * Runs a message keyword search over an ordered list of Searchable sources and streams each
 * source's results to a ResultCallback. Instances come only from the two factories, and each
 * factory installs exactly one source: a type-limited DAO or the general search database. Both
 * search methods shape the key, remove records that earlier sources already delivered, sort if a
 * comparator is given, and call onResult once per source before onFinish. They differ in the limit
 * check and in how onError is delivered.
 */
package im.message

import android.util.Log
import com.blankj.utilcode.util.ThreadUtils
import app.im.dao.SearchLimitMessageDao
import app.im.dao.SearchMessageDb
import kotlinx.coroutines.delay
import message.MessageSearchRecord
import app.data.repository.Searchable
import app.chat.res.IMSdk

class GlobalSearchMessagesLogic private constructor(
    private var searchers: List<Searchable<MessageSearchRecord>>,
    private  val imContext: IMSdk.ImContext) {

    companion object {
        fun createForType(type: Int, imContext: IMSdk.ImContext): GlobalSearchMessagesLogic =
            GlobalSearchMessagesLogic(mutableListOf(SearchLimitMessageDao(type, imContext)), imContext)

        fun createDefault(imContext: IMSdk.ImContext): GlobalSearchMessagesLogic =
            GlobalSearchMessagesLogic(mutableListOf(SearchMessageDb(imContext)), imContext)
    }

    suspend fun searchMessagesWithLimit(
        key: String?,
        offset: Int,
        limit: Int,
        comparator: Comparator<MessageSearchRecord>?,
        callback: IMSdk.ResultCallback<MessageSearchRecord>,
    ) {
        // Ends with the same spaceBetweenChars step that FtsDataMigrationLogic applies to indexed
        // text, so the keyword is spaced the way stored content is.
        val keyword = with(SearchTextFormatter) { key.buildSearchKeyword().spaceBetweenChars() }
        val resultMessages = mutableListOf<MessageSearchRecord>()
        try {
            for (searcher in searchers) {
                var result = searcher.search(keyword)
                // Records from earlier sources are removed by equality, so a record that two
                // sources find is delivered only once; the first source's list is used as
                // returned.
                if (resultMessages.isNotEmpty()) result = (result - resultMessages.toSet()).toMutableList()
                if (comparator != null) result.sortWith(comparator)
                // Every batch is reported with the offset the caller passed in; the offset does
                // not move forward with earlier batches.
                callback.onResult(offset, result)
                Log.w("GlobalSearchMessagesLog", "search: result = $result")
                resultMessages.addAll(result)
                // The check is strictly greater and comes after delivery: with limit 20, a first
                // batch of 20 goes on to the next source, while a batch of 21 stops here after all
                // 21 were delivered.
                if (resultMessages.size > limit) {
                    callback.onFinish()
                    return
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // On failure onError is posted through ThreadUtils.runOnUiThread, and onFinish on the next line is still
            // called, so the callback can get onFinish before onError.
            ThreadUtils.runOnUiThread {
                invokeCallback(callback)
            }
        }
        callback.onFinish()
    }

    /**
     * Same flow without a limit: every source is searched, and on failure onError is called
     * directly on the current thread, before onFinish.
     */
    suspend fun searchMessages(
        key: String?,
        offset: Int,
        comparator: Comparator<MessageSearchRecord>?,
        callback: IMSdk.ResultCallback<MessageSearchRecord>,
    ) {
        val keyword = with(SearchTextFormatter) { key.buildSearchKeyword().spaceBetweenChars() }
        val resultMessages = mutableListOf<MessageSearchRecord>()
        try {
            for (searcher in searchers) {
                var result = searcher.search(keyword)
                if (resultMessages.isNotEmpty()) result = (result - resultMessages.toSet()).toMutableList()
                if (comparator != null) result.sortWith(comparator)
                callback.onResult(offset, result)
                Log.w("GlobalSearchMessagesLog", "search: result = $result")
                resultMessages.addAll(result)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            callback.onError()
        }
        // onFinish comes after a 10 ms suspension and is called whether or not the search failed.
        delay(10)
        callback.onFinish()
    }

    /** 回调错误提示 */
    private fun invokeCallback(callback: IMSdk.ResultCallback<MessageSearchRecord>) {
        callback.onError()
    }
}
