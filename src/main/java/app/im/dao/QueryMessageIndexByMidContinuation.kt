/*
 * Suspending extension that forwards one mid to messageDao3 and returns its Long result.
 */
package app.im.dao

import app.message.MessageCode
import com.im.sdk.db.InnerIMDataBase

suspend fun InnerIMDataBase.queryMessageIndexByMid(mid: String): Long {
    return messageDao3.queryMessageIndexByMid(mid)
}
