/*
 * Reports token expiry for the SDK's current userId to the delegate.
 */
package app.chat.res

import app.chat.model.ErrorCode

internal suspend fun tokenExpiredNotifyCoroutine(
    delegate: IMSdk.ImDelegate,
    imSdk: IMSdk,
) {
    delegate.notifyError(imSdk.userId, ErrorCode.TOKEN_EXPIRE)
}
