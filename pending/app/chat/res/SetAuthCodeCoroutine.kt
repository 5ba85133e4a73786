package app.chat.res

import cache.getShareUserId
import app.audio.FileLogger

/**
 * Set the host AuthCode. When no userId is stored yet and an auid is known,
 * a login with that auid is queued; otherwise the AuthCode is just cached locally.
 */
internal suspend fun setAuthCodeCoroutine(authCode: String, imSdk: IMSdk) {
    // A blank AuthCode is ignored, so a previously cached authCode is kept.
    if (authCode.isBlank()) {
        FileLogger.getInstance().info("IMSDK", "setAuthCode ========== authCode: $authCode", true)
        return
    }
    imSdk.authCode = authCode
    val userId = getShareUserId(imSdk.context)
    when {
        // Any stored userId means no login is queued; the code only caches authCode, despite the
        // log text.
        !userId.isBlank() -> {
            FileLogger.getInstance()
                .info("IMSDK", "setAuthCode ========== authCode: ***  userId isBlank ", true)
        }
        // Without an auid there is nothing to log in with.
        imSdk.auid.isBlank() -> {
            FileLogger.getInstance()
                .info("IMSDK", "setAuthCode ========== authCode: ***  userId: $userId  mAuid isBlank", true)
        }
        else -> {
            FileLogger.getInstance()
                .info("IMSDK", "setAuthCode ========== authCode: ***  userId: $userId  mAuid: ${imSdk.auid}", true)
            // The login goes through a fresh queue emitted to actionRunner rather than running
            // inline.
            val queue = IMSdk.ActionQueue()
            queue.add(AuthCodeSyncAction(imSdk))
            imSdk.actionRunner.emit(queue)
        }
    }
}
