/*
 * This six-argument overload shares its name with the five-argument one but calls
 * messageDao3.updateEditMessageWithEpAndNum, also passing num, and returns its Int.
 */
package app.im.dao

import com.im.sdk.db.InnerIMDataBase

suspend fun InnerIMDataBase.updateEditMessageWithEp(
    mid: String,
    ep: String,
    type: Int?,
    extra: String?,
    time: Long?,
    num: Int?
): Int {
    return messageDao3.updateEditMessageWithEpAndNum(mid, ep, type, extra, time, num)
}
