package app.websocket

/** One queued connect of WebSocketNet: the work its connect loop runs in turn. */
class ConnectStep {
    var action: Action? = null

    interface Action {
        suspend fun run()
    }
}
