package im.cipher

import app.audio.FileLogger
import app.chat.res.IMSdk

suspend fun browseSync(sdk: IMSdk) {
    FileLogger.getInstance().debug("IMSdk", "browse called with start")
    val status = sdk.browseStore.dao.browse()
    // Keeps the latest browse result on the store for later readers.
    sdk.browseStore.status = status
    FileLogger.getInstance().debug("IMSdk", "browse called with end")
}
