/*
 * Reports the caller's contact list to the server's /contactsReport route and returns a Result2.
 * reportContacts builds the request body and the Gson type for BaseResponseEntity with
 * ContactsReportResponse. It then finds the IM connection's session and net service, runs
 * ApiClient2.execute, and checks the decoded body's errorCode.
 */
package app.api

import app.common.JsonSerializer
import app.network.ApiException
import app.result.Result2
import com.blankj.utilcode.util.GsonUtils
import com.im.bbchat.api.ContactsReportItemRequest
import com.im.bbchat.api.ContactsReportRequest
import com.im.bbchat.api.ContactsReportResponse
import com.im.bbchat.manager.IMManager
import com.im.common.net.BaseResponseEntity
import app.http.ApiClient2

/**
 * 联系人上报。
 */
object ContactsReportApi {

    /**
     * 上报联系人到服务端。
     *
     * @param contactList 上报列表
     */
    suspend fun reportContacts(contactList: List<ContactsReportItemRequest>): Result2<ContactsReportResponse?> {
        val reqBody = ContactsReportRequest(contactList)
        val resultType = GsonUtils.getType(
            BaseResponseEntity::class.java,
            ContactsReportResponse::class.java,
        )
        // If either the session or the net service is null, the call ends with
        // ApiException.networkException before any request is sent.
        val session = IMManager.getInstance().connectionClient?.session
            ?: return Result2.Failure(ApiException.networkException)
        val netService = session.netFactory
            ?.getOrCreate("bc_service_name", session)
            ?: return Result2.Failure(ApiException.networkException)

        val result = ApiClient2.execute<ContactsReportResponse?>(
            body = JsonSerializer.toJsonObject(reqBody).toString(),
            route = "/contactsReport",
            resultType = resultType,
            netService = netService,
        )

        if (result !is Result2.Success) return result
        val bc = result.value
        // A null body or a null errorCode counts as success. errorCode 0 returns result unchanged,
        // while errorCode 3 gives Failure(ApiException(3, errorMsg)).
        if (bc?.errorCode != null && bc.errorCode != 0) {
            return Result2.Failure(ApiException(bc.errorCode, bc.errorMsg))
        }
        return result
    }
}
