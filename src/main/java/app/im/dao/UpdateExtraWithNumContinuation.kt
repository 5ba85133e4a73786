/*
 * Suspending extension that forwards mid, extra and the nullable num to messageDao3 and returns
 * its Int.
 */
package app.im.dao

import com.im.sdk.db.InnerIMDataBase

suspend fun InnerIMDataBase.updateExtraWithNum(mid: String, extra: String, num: Long?): Int {
    return messageDao3.updateExtraWithNum(mid, extra, num)
}
