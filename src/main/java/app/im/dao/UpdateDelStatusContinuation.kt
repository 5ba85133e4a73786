/*
 * Suspending extension that forwards mid and delStatus unchanged to messageDao3.updateDelStatus.
 */
package app.im.dao

import app.message.MessageCode
import com.im.sdk.db.InnerIMDataBase

suspend fun InnerIMDataBase.updateDelStatus(mid: String, delStatus: Int) {
    messageDao3.updateDelStatus(mid, delStatus)
}
