/*
 * Holds a user's privacy flags decoded from JSON, where absent numeric keys stay 0, and copies
 * them into a ContactDraft. The copy pairs fields by position rather than by meaning, so
 * find_f_phone lands in the email count.
 */
package com.im.bbchat.api

import androidx.annotation.Keep
import app.entity.ContactDraft
import com.google.gson.annotations.SerializedName

@Keep
data class UserPrivacySettingEntityResponse(
    @field:SerializedName("id")
    var id: String? = "",

    @field:SerializedName("find_f_tid")
    var bbId: Int = 0,

    @field:SerializedName("find_f_phone")
    var phone: Int = 0,

    @field:SerializedName("add_f_group")
    var group: Int = 0,

    @field:SerializedName("add_f_card")
    var userCard: Int = 0,

    @field:SerializedName("add_f_moments")
    var moments: Int = 0,

    @field:SerializedName("add_f_disc")
    var nearby: Int = 0,

    @field:SerializedName("auto_add_friend")
    var autoAddFriend: Int = 0,
) {
    fun toUserPrivacySettingEntity(): ContactDraft {
        val entity = ContactDraft()
        // A null id becomes an empty contact id.
        entity.setContactId(id?.run { id } ?: "")
        // The following setters take the response fields in their declaration order, one field per
        // count slot.
        entity.setPhoneCount(bbId)
        entity.setEmailCount(phone)
        entity.setAddressCount(group)
        entity.setDateCount(userCard)
        entity.setCompanyCount(moments)
        entity.setSchoolCount(nearby)
        entity.setRelationCount(autoAddFriend)
        return entity
    }
}
