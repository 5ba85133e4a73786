/*
 * Suspending extension that forwards mid and time unchanged to messageDao3.updateDisplayTime.
 */
package app.im.dao

import app.message.MessageCode
import com.im.sdk.db.InnerIMDataBase

suspend fun InnerIMDataBase.updateDisplayTime(mid: String, time: Long) {
    messageDao3.updateDisplayTime(mid, time)
}
