package im.message

import app.chat.res.IMSdk
import com.im.sdk.db.model.IMMessageEntity

/**
 * Resends the edit request for an existing edit message without a callback.
 */
internal suspend fun IMMessageManager.retryEditMessage(sdk: IMSdk, message: IMMessageEntity, mid: String) {
        this.sendEditMessageApi(sdk, message, mid)
    }
