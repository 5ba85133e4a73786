package com.im.bbchat.api

import androidx.annotation.Keep
import app.entity.ContactDraft
import json.JsonFieldName

/**
 * Each flag is an Int defaulting to 0 when absent, never null.
 */
@Keep
data class UserPrivacySettingEntityResponse(
    @field:JsonFieldName("id")
    var id: String? = "",

    @field:JsonFieldName("find_f_tid")
    var bbId: Int = 0,

    @field:JsonFieldName("find_f_phone")
    var phone: Int = 0,

    @field:JsonFieldName("add_f_group")
    var group: Int = 0,

    @field:JsonFieldName("add_f_card")
    var userCard: Int = 0,

    @field:JsonFieldName("add_f_moments")
    var moments: Int = 0,

    @field:JsonFieldName("add_f_disc")
    var nearby: Int = 0,

    @field:JsonFieldName("auto_add_friend")
    var autoAddFriend: Int = 0,
) {
    /**
     * Flags go into ContactDraft count setters in declaration order, e.g. find_f_phone into
     * setEmailCount; keep that mapping aligned with readers of ContactDraft.
     */
    fun toUserPrivacySettingEntity(): ContactDraft {
        val entity = ContactDraft()
        // A null id is stored as an empty string.
        entity.setContactId(id?.run { id } ?: "")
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
