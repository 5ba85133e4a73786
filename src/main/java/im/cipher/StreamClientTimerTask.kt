/*
 * Each timer tick launches ConnApi on the IO dispatcher in the SDK scope, so run() returns without
 * waiting for the call.
 */
package im.cipher

import app.chat.res.IMSdk
import app.im.api.ConnApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.TimerTask

class StreamClientTimerTask(private val sdk: IMSdk, private val imContext: IMSdk.ImContext) : TimerTask() {
    override fun run() {
        sdk.scope.launch(Dispatchers.IO) { ConnApi.execute(imContext) }
    }

}
