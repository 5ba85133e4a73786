/*
 * This five-argument overload forwards to messageDao3.updateEditMessageWithEp, passing the
 * nullable type, extra and time through, and returns its Int.
 */
package app.im.dao

import com.im.sdk.db.InnerIMDataBase

suspend fun InnerIMDataBase.updateEditMessageWithEp(
    mid: String,
    ep: String,
    type: Int?,
    extra: String?,
    time: Long?
): Int {
    return messageDao3.updateEditMessageWithEp(mid, ep, type, extra, time)
}
