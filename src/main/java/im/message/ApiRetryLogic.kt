/*
 * Stores failed API calls as database records and replays them later. Each record's id is the MD5
 * of the path joined with a data hash, so save and delete calls given the same path and hash
 * address the same row. retry reads every stored record on a single-thread dispatcher and decodes
 * its JSON into the request type chosen by its path. It then fires each call as a child coroutine.
 * The retry pass itself never deletes records.
 */
package im.message

import com.google.gson.Gson
import com.im.sdk.api.BurnMsgCnfRequest
import com.im.sdk.api.MarkUnreadAsReadRequest
import database.DatabaseProvider
import app.conversation.ApiRetryEntity
import hashing.Md5Util
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import app.audio.FileLogger
import app.im.api.BurnMsgCnfApi
import app.im.api.MarkUnreadAsReadApi
import app.chat.res.IMSdk
import app.chat.res.IMSdk.ImContext

/**
 * Retry Request Logic for api
 */
class ApiRetryLogic(private val imSdk: IMSdk) {
    /**
     * One thread means every coroutine in this scope runs on the same thread.
     */
    private val retryThreadPool = Executors.newFixedThreadPool(1).asCoroutineDispatcher()
    /**
     * The handler logs any exception that escapes a launched coroutine instead of letting it
     * propagate.
     */
    private val scope = CoroutineScope(
        CoroutineName("IMApiRetryLogic") +
                CoroutineExceptionHandler { _, exception ->
                    FileLogger.getInstance().debug("IMApiRetryLogic", "exception = $exception")
                } +
                retryThreadPool
    )

    fun retry(imContext: ImContext) {
        scope.launch {
            val apiRetryDao = DatabaseProvider.get(imContext).apiRetryDao()
            // A null result ends the pass with no work.
            val query = apiRetryDao.query() ?: return@launch
            query@ for (entity in query) {
                // Paths other than these two are skipped and stay in the table.
                when (entity.path) {
                    "/burnMsgCnf" -> {
                        // A decoding exception, or a null from Gson, skips to the next entity
                        // without calling the API.
                        val request =
                            kotlin.runCatching {
                                try {
                                    Gson().fromJson(
                                        entity.request,
                                        BurnMsgCnfRequest::class.java
                                    )
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    null
                                }
                            }.getOrNull() ?: continue@query
                        // These calls run concurrently and are never awaited. Each catches and
                        // logs its own errors, so one failing call does not cancel its siblings.
                        async {
                            try {
                                BurnMsgCnfApi.execute(request, imContext)
                            } catch (e: Exception) {
                                FileLogger.getInstance().debug("IMApiRetryLogic", "exception = $e")
                            }
                        }
                    }

                    "/markUnreadAsRead" -> {
                        val request =
                            kotlin.runCatching {
                                try {
                                    Gson().fromJson(
                                        entity.request,
                                        MarkUnreadAsReadRequest::class.java
                                    )
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    null
                                }
                            }.getOrNull() ?: continue@query
                        async {
                            try {
                                MarkUnreadAsReadApi.execute(request, imContext)
                            } catch (e: Exception) {
                                FileLogger.getInstance().debug("IMApiRetryLogic", "exception = $e")
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
        suspend fun saveRetryRecord(path: String, request: String, dataHash: Int, context: ImContext) {
            // For example, path "/burnMsgCnf" with hash 42 hashes the string "/burnMsgCnf42". Any
            // later call with the same two values yields the same id.
            val id = Md5Util.md5(path + dataHash)
            val apiRetryEntity = ApiRetryEntity()
            apiRetryEntity.path = path
            apiRetryEntity.request = request
            apiRetryEntity.id = id
            DatabaseProvider.get(context).apiRetryDao().insert(listOf(apiRetryEntity))
        }

        suspend fun deleteRetryRecord(path: String, dataHash: Int, context: ImContext) {
            // The id is derived exactly as in saveRetryRecord, so this removes the record that
            // save wrote for the same path and hash.
            val id = Md5Util.md5(path + dataHash)
            DatabaseProvider.get(context).apiRetryDao().delete(listOf(id))
        }

    }

}
