/*
 * The sequence may be null and goes to messageDao3 unchecked; its Long is returned.
 */
package app.im.dao

import com.im.sdk.db.InnerIMDataBase

suspend fun InnerIMDataBase.queryMessageIndexBySequence(sequence: Long?): Long {
    return messageDao3.queryMessageIndexBySequence(sequence)
}
