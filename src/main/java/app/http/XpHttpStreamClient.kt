/*
 * Sends API calls as UTF-8 byte payloads over a stream connection instead of plain HTTP, and wraps
 * each outcome in Result2. Both request methods follow the same path: reject a null body, build a
 * header map from an "api" entry plus any provider headers, log the request, send it on the main
 * dispatcher, turn a transport error into a failure, and otherwise decode and log the reply.
 * requestWithToken also adds a "token" header and logs only a masked copy of the headers. When the
 * connection is null, nothing is sent and the call succeeds with an empty string.
 */
package app.http

import app.audio.FileLogger
import app.audio.HttpLogFormatter
import app.net.NetService
import app.network.ApiException
import app.network.ErrorCode
import app.result.Result2
import app.websocket.Transport as StreamConnection
import app.websocket.TransportError
import app.websocket.send
import java.lang.reflect.Type
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withContext

/**
 * Each call builds its own StringBuilder and header map, so two calls share only the connection.
 */
class XpHttpStreamClient(private val connection: StreamConnection?) : Transport {

    private val lineSeparator = System.getProperty("line.separator")

    /**
     * Returns a Success with the decoded reply text, or a Failure for a null body, a transport
     * error, or any thrown exception other than cancellation.
     */
    override suspend fun request(service: NetService, body: String?, apiName: String, type: Type): Result2<String> {
        try {
            if (body == null) return Result2.Failure(ApiException.defaultError())

            val stringBuilder = StringBuilder()
            val headers = mutableMapOf<String, String>()
            // Every slash is removed, not just the leading one, so "/getMessageInfo" becomes
            // "getMessageInfo" and "/a/b" becomes "ab".
            headers["api"] = apiName.replace("/", "")

            // Provider headers are copied after "api", so a provider entry with the key "api"
            // overwrites the value set above.
            service.headerProvider?.headers?.forEach {
                headers[it.key] = it.value
            }

            stringBuilder.clear()
            stringBuilder.append("Request \n")
            stringBuilder.append("\n")
            stringBuilder.append("Api: $apiName\n")
            stringBuilder.append("\n")
            stringBuilder.append("Header:\n")
            stringBuilder.append(HttpLogFormatter.formatHeaders(headers))
            stringBuilder.append("\n")
            stringBuilder.append("RequestBody: \n")
            stringBuilder.append(HttpLogFormatter.formatBody(body))

            FileLogger.instance.debug("XpClient", stringBuilder.toString())
            val request: ByteArray = body.toByteArray(Charsets.UTF_8)
            var result: Pair<ByteArray?, TransportError?>? = null
            // The send must run on the main dispatcher. Its result is caught in the outer var
            // because it is assigned inside the withContext lambda.
            withContext(Dispatchers.Main) {
                result = connection?.send(request, headers)
            }

            // The error is checked before the payload, so any non-null error returns a Failure
            // even if bytes also came back.
            result?.second?.let { error ->
                stringBuilder.clear()
                stringBuilder.append("Api: $apiName \n")
                stringBuilder.append("Error: ${error.error}\n")
                stringBuilder.append("isConnError: ${error.isConnError}")
                FileLogger.instance.debug("XpClient", stringBuilder.toString())
                stringBuilder.clear()
                // Only connection errors map to the network error code. Every other transport
                // error becomes the default error.
                return if (error.isConnError) {
                    Result2.Failure(
                        ApiException(
                            ErrorCode.ERROR_NETWORK.code,
                            ErrorCode.messageOf(ErrorCode.ERROR_NETWORK.code)
                        )
                    )
                } else {
                    Result2.Failure(ApiException.defaultError())
                }
            }
            // A null result, from a null connection, or null bytes gives an empty string that is
            // still returned as Success.
            val responseString = result?.first?.let { String(it, Charsets.UTF_8) } ?: ""

            stringBuilder.clear()
            stringBuilder.append("Response ")
            stringBuilder.append("Api: $apiName\n")
            stringBuilder.append("Header:\n")
            stringBuilder.append(HttpLogFormatter.formatHeaders(headers))
            stringBuilder.append("\n")
            stringBuilder.append("ResponseBody:\n")
            stringBuilder.append(HttpLogFormatter.formatBody(responseString))
            FileLogger.instance.debug("XpClient", stringBuilder.toString())

            stringBuilder.clear()
            return Result2.Success(responseString)
        } catch (e: CancellationException) {
            throw e
        } catch (ignored: Exception) {
            ignored.printStackTrace()
            return ApiException.failureOf(ignored)
        }
    }

    override suspend fun requestWithToken(service: NetService, token: String, body: String?, apiName: String, type: Type): Result2<String> {
        try {
            if (body == null) return Result2.Failure(ApiException.defaultError())

            val stringBuilder = StringBuilder()
            val headers = mutableMapOf<String, String>()
            // The token is set before the provider headers are merged, so a provider entry named
            // "token" replaces it.
            headers["token"] = token
            headers["api"] = apiName.replace("/", "")

            service.headerProvider?.headers?.forEach {
                headers[it.key] = it.value
            }
            // the token is masked in everything that is logged
            val loggedHeaders = headers + ("token" to "***")
            // The body is encoded only after the masked header copy exists. That copy is a new map
            // whose "token" is replaced, so the map that is sent keeps the real token.
            val request: ByteArray = body.toByteArray(Charsets.UTF_8)

            stringBuilder.clear()
            stringBuilder.append("Request \n")
            stringBuilder.append("\n")
            stringBuilder.append("Api: $apiName\n")
            stringBuilder.append("\n")
            stringBuilder.append("Header:\n")
            stringBuilder.append(HttpLogFormatter.formatHeaders(loggedHeaders))
            stringBuilder.append("\n")
            stringBuilder.append("RequestBody: \n")
            stringBuilder.append(HttpLogFormatter.formatBody(body))

            FileLogger.instance.debug("XpClient", stringBuilder.toString())
            stringBuilder.clear()
            // The real headers, token included, go to the connection; loggedHeaders is used only
            // for the log text.
            var result: Pair<ByteArray?, TransportError?>? = null
            withContext(Dispatchers.Main) {
                result = connection?.send(request, headers)
            }

            // This error path mirrors request(), but its log adds the masked headers.
            result?.second?.let { error ->
                stringBuilder.clear()
                stringBuilder.append("Response Error \n")
                stringBuilder.append("Api: $apiName \n")
                stringBuilder.append("Header:\n")
                stringBuilder.append(HttpLogFormatter.formatHeaders(loggedHeaders))
                stringBuilder.append("\n")
                stringBuilder.append("OnError: ${error.error} \n")
                stringBuilder.append("isConnError: ${error.isConnError}")
                FileLogger.instance.debug("XpClient", stringBuilder.toString())
                stringBuilder.clear()
                return if (error.isConnError) {
                    Result2.Failure(
                        ApiException(
                            ErrorCode.ERROR_NETWORK.code,
                            ErrorCode.messageOf(ErrorCode.ERROR_NETWORK.code)
                        )
                    )
                } else {
                    Result2.Failure(ApiException.defaultError())
                }
            }
            val responseString = result?.first?.let { String(it, Charsets.UTF_8) } ?: ""

            stringBuilder.clear()
            // For "/getMessageInfo" the reply is not logged as formatted text; every other API
            // logs the decoded body.
            if (apiName != "/getMessageInfo") {
                stringBuilder.append("Response\n")
                stringBuilder.append("Status: Success\n")
                stringBuilder.append("\n")
                stringBuilder.append("Api: $apiName\n")
                stringBuilder.append("\n")
                stringBuilder.append("Header:\n")
                stringBuilder.append(HttpLogFormatter.formatHeaders(loggedHeaders))
                stringBuilder.append("\n")
                stringBuilder.append("ResponseBody:\n")
                stringBuilder.append(HttpLogFormatter.formatBody(responseString))
                // Inside this branch the third argument always evaluates to true, because the if
                // has already excluded "/getMessageInfo".
                FileLogger.instance.debug(
                    "XpClient",
                    stringBuilder.toString(),
                    apiName != "/getMessageInfo"
                )
            } else {
                stringBuilder.append("Response\n")
                stringBuilder.append("Status: Success\n")
                stringBuilder.append("Api: $apiName \n")
                stringBuilder.append("\n")
                stringBuilder.append("Header:\n")
                stringBuilder.append(HttpLogFormatter.formatHeaders(loggedHeaders))
                stringBuilder.append("\n")
                stringBuilder.append("\n")
                stringBuilder.append("ResponseBody Byte:\n")
                // This appends the ByteArray object itself, so the log shows the array's default
                // toString, or "null", rather than its contents.
                stringBuilder.append(result?.first)
                FileLogger.instance.debug("XpClient", stringBuilder.toString())
            }
            stringBuilder.clear()
            // The Success value is the same decoded string whichever logging branch ran.
            return Result2.Success(responseString)
        } catch (e: CancellationException) {
            throw e
        } catch (ignored: Exception) {
            ignored.printStackTrace()
            return ApiException.failureOf(ignored)
        }
    }
}
