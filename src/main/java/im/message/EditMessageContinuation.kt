package im.message

import app.chat.res.IMSdk
import com.im.sdk.db.model.IMMessageEntity
import app.chat.model.DeleteResult

/**
 * Sends the edit request once the edit message has been stored, reporting the outcome through
 * callback.
 */
internal suspend fun IMMessageManager.editMessageAfterInsert(message: IMMessageEntity, mid: String, callback: Function1<DeleteResult, Unit>, sdk: IMSdk) {
        this.sendEditMessageApi(sdk, message, mid, callback)
    }
