/*
 * Holds a version-check reply parsed by Gson, with snake_case keys mapped onto camelCase
 * properties. toUpdateVersionVo copies the version details into a VersionInfo, and the error code
 * and message stay only here.
 */
package com.im.bbchat.api

import androidx.annotation.Keep
import com.im.bbchat.vo.UpdateVersionLogsVo
import com.google.gson.annotations.SerializedName
import app.contact.VersionInfo

@Keep
data class UpdateVersionResponse(
    @field:SerializedName("_id")
    var id: String? = "",
    var version: String? = "",
    @field:SerializedName("download_url")
    var downloadUrl: String? = "",
    @field:SerializedName("is_force")
    var force: Int? = 0,
    @field:SerializedName("audit_status")
    var auditStatus: Int? = 1,
    var logs: List<UpdateVersionLogsVo>? = arrayListOf(),
    @field:SerializedName("err_code")
    var errorCode: Int? = 0,
    @field:SerializedName("err_msg")
    var errorMsg: String? = ""
) {
    /**
     * Values are copied as they are, so nulls reach VersionInfo unchanged, and errorCode and
     * errorMsg are dropped.
     */
    fun toUpdateVersionVo(): VersionInfo {
        return VersionInfo().apply {
            // Inside apply, this is the new VersionInfo, so the qualified
            // this@UpdateVersionResponse is needed to read this response's fields.
            this.setId(this@UpdateVersionResponse.id)
            this.version = this@UpdateVersionResponse.version
            this.downloadUrl = this@UpdateVersionResponse.downloadUrl
            this.setForce(this@UpdateVersionResponse.force)
            this.setAuditStatus(this@UpdateVersionResponse.auditStatus)
            this.logs = this@UpdateVersionResponse.logs
        }
    }
}
