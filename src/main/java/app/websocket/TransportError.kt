package app.websocket

/**
 * Why a request sent over a Transport got no response: the error, and whether the connection
 * itself failed (closed, lost, or never opened), so that sending again may succeed.
 */
class TransportError(val error: Throwable?, val isConnError: Boolean)
