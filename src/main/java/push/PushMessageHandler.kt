package push

import app.chat.res.IMSdk
import app.chat.res.messageApiLogic
import com.im.bbchat.manager.IMManager

/**
 * The pushes of the IM socket (im.cipher.WebSocketListener): a push tells the client that the
 * server holds new messages for the user, which the message sync then fetches into the database. The app's push
 * listeners (IMManager.addSdkDelegate) get each push too.
 */
object PushMessageHandler {
    suspend fun handle(content: String, sdk: IMSdk) {
        IMManager.getInstance().onPush(content)
        sdk.messageApiLogic.sync()
    }
}
