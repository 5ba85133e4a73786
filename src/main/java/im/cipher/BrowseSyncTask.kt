/*
 * Computes the next browse status with startUp() and stores it back on messageBrowseLogic, logging
 * before and after.
 */
package im.cipher

import app.audio.FileLogger
import app.chat.res.IMSdk
import app.chat.res.messageBrowseLogic

suspend fun browseSync(sdk: IMSdk) {
    FileLogger.getInstance().debug("IMSdk", "browse called with start")
    val status = sdk.messageBrowseLogic.browseStatus.startUp()
    sdk.messageBrowseLogic.browseStatus = status
    FileLogger.getInstance().debug("IMSdk", "browse called with end")
}
