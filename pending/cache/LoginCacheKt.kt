package cache

import app.chat.res.IMSdk.ImContext
import app.conversation.ShareMeModel
import database.ImDatabase

// im 数据用了缓存
private val conversationCache: MutableList<String> = arrayListOf()

fun clearCache(imContext: ImContext) {
    conversationCache.clear()
    // Resets the persisted copy to an empty string so the in-memory clear survives a restart.
    imContext.mmkv?.n("ConversationCache", "")
}


suspend fun ImContext.clearShareMe() {
    ImDatabase.getInstance(context).shareMeDao.clear()
    cachedShareMe = null
}

suspend fun ImContext.getShareAUserId(): String = ImDatabase.getInstance(context).shareMeDao.first()?.aUid ?: ""

suspend fun ImContext.getShareUserId(aUid: String): String {
    // The cache is overwritten even when no row matches, so a miss clears it to null.
    ImDatabase.getInstance(context).shareMeDao.byUid(aUid).apply {
        cachedShareMe = this
        return this?.uid ?: ""
    }
}

suspend fun ImContext.getShareUserId(): String {
    // Any non-ShareMeModel value, including null, forces a reload from the first stored row.
    if (cachedShareMe !is ShareMeModel) {
        cachedShareMe = ImDatabase.getInstance(context).shareMeDao.first()
    }
    return (cachedShareMe as? ShareMeModel)?.uid ?: ""
}

suspend fun ImContext.setShareUser(aUid: String, uid:String){
    ShareMeModel().apply {
        this.uid = uid
        this.aUid = aUid
        ImDatabase.getInstance(context).shareMeDao.insert(
            this
        )
        cachedShareMe = this
    }
}
