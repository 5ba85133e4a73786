/*
 * Returns whatever messageDao3.existMids yields for the captured list of mids when invoked with a
 * database.
 */
package app.im.dao

import com.im.sdk.db.InnerIMDataBase

internal class ExistMidsBlock(private val mids: List<String>) :
    suspend (InnerIMDataBase) -> List<String> {
    override suspend fun invoke(base: InnerIMDataBase): List<String> {
        return base.messageDao3.existMids(this.mids)
    }

}
