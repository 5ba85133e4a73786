package app.http

import app.audio.FileLogger
import app.audio.HttpLogFormatter
import app.im.toJsonObject
import app.net.NetService
import app.network.ApiException
import app.network.ErrorCode
import app.result.Result2
import app.websocket.Transport
import app.websocket.send
import crypto.codec.AesCodec
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withContext
import java.lang.reflect.Type

/**
 * Sends a request body, optionally AES-encrypted, through the optional websocket transport and
 * returns the response text, decrypted when encryption is on, as a Result2.
 */
class AESXpHttpStreamClient(
    private val transport: Transport?,
) : app.http.Transport {
    /**
     * Turns the request into a Result2: a null body, a transport error, an empty response or a
     * thrown exception becomes a failure, and otherwise the decrypted text becomes a success.
     */
    override suspend fun request(
        service: NetService,
        body: String?,
        api: String,
        type: Type
    ): Result2<String> {
        if (body == null) return Result2.Failure(ApiException.unknown())
        return try {
            // Slashes are removed from the path for the api header, so "/user/info" becomes
            // "userinfo".
            val headers = mutableMapOf("api" to api.replace("/", ""))
            // Provider headers are added after api, so a provider header with the same key
            // replaces the computed api value.
            service.getHeaderProvider()?.getHeaders()?.let { headers.putAll(it) }
            var requestBody = body
            // The log shows the plain body before encryption.
            FileLogger.getInstance().debug("XpClient","Request \n\nApi: $api\n\nHeader:\n${HttpLogFormatter.formatHeaders(headers)} \nRequestBody: \n${HttpLogFormatter.formatBody(body)}")
            // The encryption flag is read again after sending, so the request and the response
            // each use its value at that moment.
            if (service.getConfig().getEnabled()) {
                requestBody = AesCodec.encrypt(body, service.getConfig().getAesKey())
                // The encrypted payload is sent wrapped as {"data": <cipher text>}
                requestBody = mutableMapOf("data" to requestBody).toJsonObject().toString()
            }
            // The response is a pair: first holds the raw result bytes and second holds an error
            // object.
            val response = withContext(Dispatchers.Main) {
                transport?.send(
                    payload = requestBody.toByteArray(), headers
                )
            }
            val result = response?.first
            val error = response?.second
            // An error decides the outcome even if result bytes came back too.
            if (error != null) {
                FileLogger.getInstance().debug("XpClient","Api: $api \n Error: ${error.error?.toString()}\nisConnError: ${error.isConnError}")
                // Only connection errors map to ERROR_NETWORK. Any other transport error becomes
                // an unknown failure.
                return if (error.isConnError) Result2.Failure(ApiException(ErrorCode.ERROR_NETWORK.getCode(), ErrorCode.fromCode(ErrorCode.ERROR_NETWORK.getCode())))
                else Result2.Failure(ApiException.unknown())
            }

            val data = result?.decodeToString()
            // Both a missing body and an empty string count as failure. No success is ever built
            // with empty data.
            if (data.isNullOrEmpty()) {
                return Result2.Failure(ApiException.unknown())
            }

            var decryptData = data
            if (service.getConfig().getEnabled()) {
                // The whole response string is decrypted directly. Unlike the request, it is not
                // unwrapped from a data field first.
                decryptData = AesCodec.decrypt(data, service.getConfig().getAesKey())
            }

            FileLogger.getInstance().debug("XpClient","Response \n\nApi: $api\n\nHeader:\n${HttpLogFormatter.formatHeaders(headers)}\nResponseBody:\n${HttpLogFormatter.formatBody(decryptData)}")
            Result2.Success(decryptData)
        } catch (e: CancellationException) {
            // CancellationException is an Exception subclass, so it must be rethrown here.
            // Otherwise the next catch would turn coroutine cancellation into an ordinary failure
            // result.
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            // Any other exception, including one from encrypt or decrypt, is turned into a failure
            // result instead of propagating.
            ApiException.fromException(e)
        }

    }

    /**
     * Works the same as request but also sends the token as a header. The token is taken out of
     * every logged header map.
     */
    override suspend fun requestWithToken(
        service: NetService,
        token: String,
        body: String?,
        api: String,
        type: Type
    ): Result2<String> {
        if (body == null) return Result2.Failure(ApiException.unknown())
        return try {
            // Provider headers put in later can also replace the token or api entries here.
            val headers = mutableMapOf(
                "token" to token,
                "api" to api.replace("/", ""),
            )
            service.getHeaderProvider()?.getHeaders()?.let { headers.putAll(it) }
            var requestBody = body
            // Subtracting "token" builds a copy for logging only. The headers sent still carry the
            // token.
            FileLogger.getInstance().debug("XpClient","Request \n\nApi: $api\n\nHeader:\n${HttpLogFormatter.formatHeaders(headers - "token")} \nRequestBody: \n${HttpLogFormatter.formatBody(body)}")
            if (service.getConfig().getEnabled()) {
                requestBody = AesCodec.encrypt(body, service.getConfig().getAesKey())
                // The encrypted payload is sent wrapped as {"data": <cipher text>}
                requestBody = mutableMapOf("data" to requestBody).toJsonObject().toString()
            }
            // The transport call runs on the dispatcher from Dispatchers.Main; a null transport yields a
            // null response, which passes the error check and then fails as unknown because data
            // is null.
            val response = withContext(Dispatchers.Main) {
                transport?.send(
                    payload = requestBody.toByteArray(), headers
                )
            }
            val result = response?.first
            val error = response?.second
            // Error handling here matches request, but this log line also records the headers
            // without the token.
            if (error != null) {
                FileLogger.getInstance().debug("XpClient","Response Error \nApi: $api \n Header:\n${HttpLogFormatter.formatHeaders(headers - "token")}\nError: ${error.error?.toString()}\nisConnError: ${error.isConnError}")
                return if (error.isConnError) Result2.Failure(ApiException(ErrorCode.ERROR_NETWORK.getCode(), ErrorCode.fromCode(ErrorCode.ERROR_NETWORK.getCode())))
                else Result2.Failure(ApiException.unknown())
            }

            val data = result?.decodeToString()
            if (data.isNullOrEmpty()) {
                return Result2.Failure(ApiException.unknown())
            }

            var decryptData = data
            if (service.getConfig().getEnabled()) {
                decryptData = AesCodec.decrypt(data, service.getConfig().getAesKey())
            }
            // For /getMessageInfo only the raw byte array is logged instead of the decoded body
            if (api != "/getMessageInfo") {
                FileLogger.getInstance().debug("XpClient","Response \nStatus: Success\n\nApi: $api\n\nHeader:\n${HttpLogFormatter.formatHeaders(headers - "token")}\nResponseBody:\n${HttpLogFormatter.formatBody(decryptData)}",api != "/getMessageInfo")
            }else{
                FileLogger.getInstance().debug("XpClient","Response \nStatus: Success\n\nApi: $api \n\nHeader:\n${HttpLogFormatter.formatHeaders(headers - "token")}\nResponseBody Byte:\n${result}")
            }
            Result2.Success(decryptData)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            ApiException.fromException(e)
        }
    }

}
