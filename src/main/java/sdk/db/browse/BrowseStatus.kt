package sdk.db.browse

import app.chat.res.IMSdk

/**
 * Where the user's reading of the message list stands: the stored browse position (message row
 * index and sequence) and lastIndex, the row the list opens at when nothing places it.
 */
abstract class BrowseStatus(maxSequence: Long, protected val imContext: IMSdk.ImContext) {
    protected var lastIndex: Long = maxSequence

    /** The last sequence this status placed the browse position at; -1 until one is. */
    var sequence: Long = -1L
        private set

    /** Brings the status up to date once the user is signed in. */
    abstract suspend fun startUp(): BrowseStatus

    abstract suspend fun createDefault(): BrowseStatus

    /** Places the browse position at the message of sequence seq. */
    abstract suspend fun setMaxSequence(seq: Long): BrowseStatus

    /** The row index to open at and whether it is a stored browse position. */
    abstract suspend fun getIndex(): Pair<Long, Boolean>

    protected fun cacheSequence(seq: Long) {
        sequence = seq
    }

    protected fun updateMaxSequence(index: Long) {
        lastIndex = index
    }
}

/** No browse position stored yet: the list opens at lastIndex until one is set. */
class BrowseStatusUnset(maxSequence: Long, imContext: IMSdk.ImContext) : BrowseStatus(maxSequence, imContext) {
    override suspend fun startUp(): BrowseStatus = BrowseStatusStatusAvailable(lastIndex, imContext).startUp()

    override suspend fun createDefault(): BrowseStatus = this

    override suspend fun setMaxSequence(seq: Long): BrowseStatus =
        BrowseStatusStatusAvailable(lastIndex, imContext).setMaxSequence(seq)

    override suspend fun getIndex(): Pair<Long, Boolean> = lastIndex to false
}

object BrowseStatusFactory {
    /** The status of the user's stored browse position (cache.MessageSequenceStore), unset when none is stored. */
    fun create(imContext: IMSdk.ImContext): BrowseStatus =
        if (cache.MessageSequenceStore.INSTANCE.getDefaultBrowseIndex(imContext) == null) BrowseStatusUnset(-1L, imContext)
        else BrowseStatusStatusAvailable(-1L, imContext)
}
