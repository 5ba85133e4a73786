/*
 * Tracks the message a user browsed to and resolves it back to a list index. startUp asks the
 * server for a sequence only when nothing is stored. setMaxSequence caches a sequence and persists
 * it through MessageSequenceStore, with its index when a matching message exists. getIndex reads
 * that store, falls back to an available sequence, and returns an index with true, or lastIndex
 * with false.
 */
package sdk.db.browse

import app.chat.res.IMSdk
import database.DatabaseProvider
import app.result.Result2
import app.im.api.UserMaxSequenceApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import cache.MessageDefaultBrowseIndex
import cache.MessageSequenceStore

class BrowseStatusStatusAvailable(maxSequence: Long, imContext: IMSdk.ImContext) : BrowseStatus(maxSequence, imContext) {

    override suspend fun startUp(): BrowseStatus {
        if (!isUnset()) return this // 已经有浏览状态，直接返回
        // 没有配置浏览状态时，根据服务器推荐状态设置初始状态
        val result = UserMaxSequenceApi.execute(imContext)
        if (result is Result2.Success) {
            val userMaxSequence = result.data
            // setMaxSequence runs in a separate IO coroutine, so startUp returns before the
            // sequence is stored; a failed request or null data leaves the state unset.
            CoroutineScope(Dispatchers.IO).launch {
                if (userMaxSequence != null) {
                    setMaxSequence(userMaxSequence)
                }
            }
        }
        return this
    }

    override suspend fun createDefault(): BrowseStatus {
        return BrowseStatusUnset(-1L, imContext)
    }

    override suspend fun setMaxSequence(seq: Long): BrowseStatus {
        cacheSequence(seq)
        val database = DatabaseProvider.get(imContext)
        val imMessageDaoQueue = database.messageDao()
        val option = imMessageDaoQueue.queryMessageIndexBySequence(seq)
        val maxStatus = MessageSequenceStore.INSTANCE.getDefaultBrowseIndex(imContext)
        // When no message matches and no record exists yet, only cacheSequence has run and nothing
        // is persisted.
        if (option != null) {
            updateMaxSequence(option)
            MessageSequenceStore.INSTANCE.saveDefaultBrowseIndex(MessageDefaultBrowseIndex(option, seq), imContext)
        } else {
            // 找不到该序列号对应的消息时，只更新缓存里的序列号
            maxStatus?.sequence = seq
            maxStatus?.let { MessageSequenceStore.INSTANCE.saveDefaultBrowseIndex(it, imContext) }
        }
        return this
    }

    override suspend fun getIndex(): Pair<Long, Boolean> {
        val status = MessageSequenceStore.INSTANCE.getDefaultBrowseIndex(imContext)
        var (seq, index) = status?.let {
            it.sequence to it.index
        } ?: (null to null)
        if (seq == null)
            return lastIndex to false // 还没有浏览记录，就跳到最后一页
        // 从数据库里取index
        val database = DatabaseProvider.get(imContext)
        val imMessageDaoQueue = database.messageDao()
        var option: Long? = imMessageDaoQueue.queryMessageIndexBySequence(seq)
        if (option == null) { // 没有找到index时，重新找一个可用的seq
            val messageBrowseDbDao = database.messageBrowseDao()
            // getAvailableSequence can return null, which the check below turns into lastIndex.
            seq = messageBrowseDbDao.getAvailableSequence(seq) // 尝试查找可用的seq
            option = imMessageDaoQueue.queryMessageIndexBySequence(seq)
        }
        if (seq == null) {
            return lastIndex to false // 库里也没有，就跳到最后一页
        }
        if (index == null || index == 0L)
            index = imMessageDaoQueue.queryMessageMaxIndex() // index缓存为空或0时，取最大的index
        // index now holds the sequence found for that index; only whether it is null affects the
        // result.
        index = imMessageDaoQueue.queryMessageSequenceByIndex(index)
        // Example: stored sequence 50 with a message at index 12 and a resolvable index returns 12
        // to true, and the store is rewritten with option 12 and sequence 50.
        if (option != null && index != null) {
            // 两个索引都存在，说明可以定位
            // 更新缓存
            MessageSequenceStore.INSTANCE.saveDefaultBrowseIndex(MessageDefaultBrowseIndex(option, seq), imContext)
            cacheSequence(seq)
            return option to true // 找到对应索引
        } else {
            return lastIndex to false
        }
    }

    fun isUnset(): Boolean {
        val status = MessageSequenceStore.INSTANCE.getDefaultBrowseIndex(imContext)
        val seq = status?.sequence
        // A zero sequence counts as unset, just like null, so startUp will query the server again.
        return seq == null || seq == 0L
    }
}
