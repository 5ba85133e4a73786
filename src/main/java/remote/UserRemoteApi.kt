/*
 * Fetches users' privacy settings from the business server and stores them as ContactDraft rows.
 * syncPrivacySettings needs the connected IM session and its service, posts the ids, maps each
 * returned item to one row and inserts all rows.
 */
package remote

import app.common.JsonSerializer
import app.database.AppDatabaseManager
import app.entity.ContactDraft
import app.http.ApiClient2
import app.network.ApiException
import app.result.Result2
import com.blankj.utilcode.util.GsonUtils
import com.im.bbchat.api.GetUserPrivacySettingRequest
import com.im.bbchat.api.UserPrivacySettingResponse
import com.im.bbchat.manager.IMManager
import com.im.common.net.BaseResponseEntity

/** Users' privacy settings from the business server, kept in bb_user_privacy_setting. */
object UserRemoteApi {

    suspend fun syncPrivacySettings(uids: List<String>?): Result2<Any> {
        val type = GsonUtils.getType(BaseResponseEntity::class.java, UserPrivacySettingResponse::class.java)
        // Without a session or service, the call stops before any request and fails with the
        // network exception.
        val session = IMManager.getInstance().connectionClient?.session
            ?: return Result2.Failure(ApiException.networkException)
        val service = session.netFactory?.getOrCreate("bc_service_name", session)
            ?: return Result2.Failure(ApiException.networkException)
        val body = JsonSerializer.toJsonObject(GetUserPrivacySettingRequest(uids)).toString()
        val result = ApiClient2.execute<UserPrivacySettingResponse?>(body, "/getUserPrivacySetting", type, service)
        if (result is Result2.Failure) return result
        // The row's columns in table order: id, bbId, phone, groupChat, userCard, moments, nearby, autoAddFriend.
        val rows = (result as Result2.Success).value?.items.orEmpty().map {
            val s = it.setting
            // A missing id becomes an empty string, and each missing setting, or a missing setting
            // object, becomes 0.
            ContactDraft(it.id ?: "", s?.bbId ?: 0, s?.phone ?: 0, s?.group ?: 0, s?.userCard ?: 0,
                s?.moments ?: 0, s?.nearby ?: 0, s?.autoAddFriend ?: 0)
        }
        // If the database or its dao is absent, nothing is stored, yet the rows are still returned
        // as a success.
        AppDatabaseManager.getInstance().appDatabase?.regionDao?.insertAll(rows)
        return Result2.Success(rows)
    }
}
