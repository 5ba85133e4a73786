/*
 * Calls handleGroupInfoChange on the stored messages, then returns a success carrying a bare Any;
 * this invoke is not suspend.
 */
package im.command.helper

import app.result.Result2
import com.im.sdk.db.model.IMMessageEntity

internal class QueryGroupUpdateResultContinuation(
    private val helper: CommandMessageHelper,
    private val messages: Set<IMMessageEntity>,
) {

    operator fun invoke(): Result2.Success<Any> {
        helper.handleGroupInfoChange(messages)
        return Result2.Success(Any())
    }

}
