/*
 * Suspending extension that returns the list from messageDao3.queryLocalSequence unchanged.
 */
package app.im.dao

import com.im.sdk.db.InnerIMDataBase
import com.im.sdk.db.model.IMMessageEntity

suspend fun InnerIMDataBase.queryLocalSequence(): List<IMMessageEntity> {
    return messageDao3.queryLocalSequence()
}
