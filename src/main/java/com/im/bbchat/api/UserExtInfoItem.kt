/*
 * Carries one user's extended profile as decoded from JSON and converts it into a UserRecord for
 * storage. Scalar values are copied with fallbacks for null. Each of the seven structured lists is
 * passed through JsonSerializer.toJsonArray and then toString, so a UserRecord holds them as
 * strings rather than lists.
 */
package com.im.bbchat.api

import androidx.annotation.Keep
import app.api.BirthDayDtoResponse
import app.api.CompanyDtoResponse
import app.api.EmailDtoResponse
import app.api.PhoneDtoResponse
import app.api.PeopleRelationDtoResponse
import app.api.SchoolDtoResponse
import app.api.AddressDtoResponse
import app.common.JsonSerializer
import user.UserRecord
import com.google.gson.annotations.SerializedName

/**
 * Wire fields carry SerializedName keys; phones, relations, emails, dates, companies, schools and
 * addrs have none, so they bind by property name. Missing numbers default to read, not starred,
 * detail viewable.
 */
@Keep
data class UserExtInfoItem(
    @field:SerializedName("alias")
    var alias: String? = "",

    @field:SerializedName("id")
    var id: String? = "",

    @field:SerializedName("is_read")
    var isRead: Int? = 1,

    @field:SerializedName("is_star")
    var isStar: Int? = 0,

    @field:SerializedName("obj_uid")
    var objUid: String? = "",

    @field:SerializedName("phone")
    var phone: List<String>? = emptyList(),

    @field:SerializedName("remark_text")
    var remarkText: String? = "",

    @field:SerializedName("tag")
    var tag: List<TagInfo>? = emptyList(),

    @field:SerializedName("view_detail")
    var viewDetail: Int? = 1,

    var phones: List<PhoneDtoResponse>? = emptyList(),
    var relations: List<PeopleRelationDtoResponse>? = emptyList(),
    var emails: List<EmailDtoResponse>? = emptyList(),
    var dates: List<BirthDayDtoResponse>? = emptyList(),
    var companies: List<CompanyDtoResponse>? = emptyList(),
    var schools: List<SchoolDtoResponse>? = emptyList(),
    var addrs: List<AddressDtoResponse>? = emptyList()
) {

    // Missing lists are stored as the string "null"
    fun toResult(): UserRecord {
        // Arguments are positional, so their order must follow UserRecord's constructor. A null
        // uid, alias or remark becomes an empty string. A null viewDetail or isRead becomes 1,
        // matching the field defaults, but isStar passes through unchanged and may be null. An
        // empty list still goes through toJsonArray; only a null list skips it.
        return UserRecord(
            objUid.orEmpty(),
            isStar,
            alias.orEmpty(),
            remarkText.orEmpty(),
            viewDetail ?: 1,
            isRead ?: 1,
            (phones?.let { JsonSerializer.toJsonArray(it) }).toString(),
            (relations?.let { JsonSerializer.toJsonArray(it) }).toString(),
            (emails?.let { JsonSerializer.toJsonArray(it) }).toString(),
            (dates?.let { JsonSerializer.toJsonArray(it) }).toString(),
            (companies?.let { JsonSerializer.toJsonArray(it) }).toString(),
            (schools?.let { JsonSerializer.toJsonArray(it) }).toString(),
            (addrs?.let { JsonSerializer.toJsonArray(it) }).toString()
        )
    }
}
