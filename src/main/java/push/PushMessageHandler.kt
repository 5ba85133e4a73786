package push

import app.chat.res.IMSdk
import app.chat.res.messageApiLogic

/**
 * The pushes of the IM socket (im.cipher.WebSocketListener): a push tells the client that the
 * server holds new messages for the user, which the message sync then fetches into the database.
 */
object PushMessageHandler {
    suspend fun handle(content: String, sdk: IMSdk) {
        sdk.messageApiLogic.sync()
    }
}
