/*
 * Syncs messages, and only after that suspend call returns does it start login initialisation.
 */
package im.cipher

import app.chat.res.IMSdk
import app.chat.res.messageApiLogic

suspend fun syncFinishTask(sdk: IMSdk, loginLogic: IMLoginLogic){
    sdk.messageApiLogic.sync()

    loginLogic.startInit(sdk)
}
