/*
 * Keeps the signed-in IM user's share record in the database and caches the loaded model in the
 * context's currentUser. Later no-argument uid lookups skip the database until clearShareMe,
 * another lookup or setShareUser replaces that model.
 */
package cache

import app.chat.res.IMSdk.ImContext
import app.conversation.ShareMeModel
import database.ImDatabase
import app.audio.AppContextProvider

// im 数据用了缓存
private val conversationCache: MutableList<String> = arrayListOf()

fun clearCache(imContext: ImContext) {
    conversationCache.clear()
    // Runs only when the context has an mmkv; the in-memory list is emptied either way.
    imContext.mmkv?.n("ConversationCache", "")
}


suspend fun ImContext.clearShareMe() {
    ImDatabase.getInstance(AppContextProvider.getContext()).shareMeDao.clearShareMe()
    currentUser = null
}

/**
 * Reads the database on every call and leaves currentUser untouched.
 */
suspend fun ImContext.getShareAUserId(): String = ImDatabase.getInstance(AppContextProvider.getContext()).shareMeDao.getShareMe()?.aUid ?: ""

suspend fun ImContext.getShareUserId(aUid: String): String {
    // currentUser is replaced even when no record matches, so a miss leaves it null and the next
    // no-argument lookup reads the database again.
    ImDatabase.getInstance(AppContextProvider.getContext()).shareMeDao.findShareMe(aUid).apply {
        currentUser = this
        return this?.uid ?: ""
    }
}

suspend fun ImContext.getShareUserId(): String {
    if (currentUser !is ShareMeModel) {
        currentUser = ImDatabase.getInstance(AppContextProvider.getContext()).shareMeDao.getShareMe()
    }
    return (currentUser as? ShareMeModel)?.uid ?: ""
}

/** The signed-in IM user's uid, as getShareUserId() on the context; the call form most callers use. */
@JvmName("shareUserIdOf")
suspend fun getShareUserId(imContext: ImContext): String = imContext.getShareUserId()

suspend fun ImContext.setShareUser(aUid: String, uid:String){
    ShareMeModel().apply {
        this.uid = uid
        this.aUid = aUid
        ImDatabase.getInstance(AppContextProvider.getContext()).shareMeDao.insertShareMe(
            this
        )
        currentUser = this
    }
}
