/*
 * Wraps a single message insert into messageDao3, called as action(base) through the invoke
 * operator.
 */
package app.im.dao

import com.im.sdk.db.InnerIMDataBase
import com.im.sdk.db.model.IMMessageEntity

class InsertMessageAction(private val entity: IMMessageEntity) {

    suspend operator fun invoke(base: InnerIMDataBase): Long {
        return try {
            base.messageDao3.insertMessage(entity)
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }
}
