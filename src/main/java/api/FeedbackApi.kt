/*
 * Turns the user's feedback into a JSON request and posts it to /feedback through the network
 * service of the current IM connection. It then folds both transport failures and server-side
 * error codes into one Result2.
 */
package api

import app.common.JsonSerializer
import app.http.ApiClient2
import app.network.ApiException
import app.result.Result2
import com.blankj.utilcode.util.GsonUtils
import com.im.bbchat.api.FeedbackApiRequest
import com.im.bbchat.api.FeedbackApiResponse
import com.im.bbchat.api.FileItem
import com.im.bbchat.manager.IMManager
import com.im.common.net.BaseResponseEntity

/** Sends the user's feedback text with the records of the files uploaded for it. */
object FeedbackApi {

    suspend fun execute(content: String?, files: List<FileItem>): Result2<FeedbackApiResponse> {
        // Builds BaseResponseEntity parameterized by FeedbackApiResponse, so ApiClient2 parses the
        // server envelope into the typed reply.
        val resultType = GsonUtils.getType(BaseResponseEntity::class.java, FeedbackApiResponse::class.java)
        // Without a session or a net service, a network failure is returned before any request is
        // sent.
        val session = IMManager.getInstance().connectionClient?.session
            ?: return Result2.Failure(ApiException.networkException)
        val netService = session.netFactory?.getOrCreate("bc_service_name", session)
            ?: return Result2.Failure(ApiException.networkException)
        // A null content is sent as an empty string.
        val result = ApiClient2.execute<FeedbackApiResponse?>(
            body = JsonSerializer.toJsonObject(FeedbackApiRequest(content ?: "", files)).toString(),
            route = "/feedback",
            resultType = resultType,
            netService = netService,
        )
        if (result is Result2.Failure) return result
        // A success with no body becomes a default FeedbackApiResponse.
        val response = (result as Result2.Success).value ?: FeedbackApiResponse()
        // A null or zero code is success; for example, code 3 becomes a failure carrying 3 and the
        // message, or an empty message if there is none.
        if (response.errorCode != null && response.errorCode != 0) {
            return Result2.Failure(ApiException(response.errorCode, response.errorMsg ?: "", null))
        }
        return Result2.Success(response)
    }
}
