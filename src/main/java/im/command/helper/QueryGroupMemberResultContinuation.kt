/*
 * Runs handleGroupMemberChange on the stored message set, then returns a success carrying a bare
 * Any once that call returns normally.
 */
package im.command.helper

import app.result.Result2
import com.im.sdk.db.model.IMMessageEntity

internal class QueryGroupMemberResultContinuation(
    private val helper: CommandMessageHelper,
    private val messages: Set<IMMessageEntity>,
) {


    suspend operator fun invoke(): Result2.Success<Any> {
        helper.handleGroupMemberChange(messages)
        return Result2.Success(Any())
    }


}
