/*
 * Reports the stored app version to /reportInstall until a report succeeds while the marker is not
 * "1.9.0". A per-uid key-value entry, "old_version", supplies the value that is sent. After a
 * Success it records "1.9.0", so later calls return early without using the network.
 */
package app.api

import app.common.JsonSerializer
import app.http.ApiClient2
import app.network.ApiException
import app.result.Result2
import app.util.KeyValueStore
import com.blankj.utilcode.util.GsonUtils
import com.im.bbchat.api.ReportInstallRequest
import com.im.bbchat.api.ReportInstallResponse
import com.im.bbchat.manager.IMManager
import com.im.bbchat.manager.LoginManager
import com.im.common.net.BaseResponseEntity
import java.lang.reflect.Type

object ReportInstallApi {
    /**
     * Reports the previously stored version to the server, once per user for the current version.
     */
    suspend fun execute(): Result2<Any> {
        val uid = LoginManager.uid
        val lastVersion = KeyValueStore.getStringIn(uid, "old_version")
        if ("1.9.0" == lastVersion) {
            // Already reported for this version.
            return Result2.Success(Any())
        }

        val session = IMManager.getInstance().connectionClient?.session
            ?: return Result2.Failure(ApiException.networkError())

        val service = session.netFactory
            ?.getOrCreate("bc_service_name", session)
            ?: return Result2.Failure(ApiException.networkError())

        val type: Type = GsonUtils.getType(BaseResponseEntity::class.java, ReportInstallResponse::class.java)
        val value = JsonSerializer.toJsonObject(ReportInstallRequest(lastVersion)).toString()
        // The stored value is sent as it was read, before it is overwritten below, so the server
        // receives the prior version.
        val result = ApiClient2.call<ReportInstallResponse?>(value, "/reportInstall", type, service)

        if (result is Result2.Success<*>) {
            val data = result.value as ReportInstallResponse?
            // Only a successful report stores the current version.
            KeyValueStore.putStringIn(uid, "old_version", "1.9.0")
        }

        // Failures are swallowed and the caller always gets Success. A failed report leaves the
        // marker unchanged, so the next call tries again.
        return Result2.Success(Any())
    }
}
