/*
 * Calls messageDao3.queryUnReadMessages with the types list. It is a named function, not an invoke
 * operator.
 */
package app.im.dao

import com.im.sdk.db.InnerIMDataBase

class QueryUnReadAction(private val types: MutableList<Int>) {

    suspend fun queryUnReadMap(base: InnerIMDataBase): MutableMap<String, String> {
        return base.messageDao3.queryUnReadMessages(types)
    }
}
