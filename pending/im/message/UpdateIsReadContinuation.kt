/*
 * Suspend callback that hands the stored read flag and SDK to the manager's internal update.
 */
package im.message

import sdk.Sdk.IMSdk

internal final class UpdateIsReadContinuation(
    private val manager: IMMessageManager,
    private val isRead: Int,
    private val sdk: IMSdk
) : suspend () -> Unit {
    override suspend fun invoke() {
        manager.updateIsReadInternal(isRead, sdk)
    }
}
