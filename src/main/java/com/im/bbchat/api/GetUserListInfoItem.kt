/*
 * Holds one user record from the user-list response and turns it into the app's two user models.
 * toExtraEntity merges it with optional per-contact data from a UserExtInfoItem into a UserEntity,
 * while toResult builds a UserResult from this record alone. Both store the avatar as a JSON
 * string only when its text is non-empty, serialize the default avatar the same way, and let a
 * broadcast title found by id replace the server name.
 */
package com.im.bbchat.api

import androidx.annotation.Keep
import app.common.JsonSerializer
import app.entity.UserEntity
import com.blankj.utilcode.util.Utils
import com.google.gson.annotations.SerializedName
import com.im.bbc.R
import user.UserResult

/**
 * region, status and options have no SerializedName, so Gson matches them by their property names.
 */
@Keep
data class GetUserListInfoItem(
        @SerializedName("avatar")
        var avatar: UserExtInfoAvatar? = null,
        @SerializedName("def_avatar")
        var defAvatar: UserExtInfoAvatar? = null,
        @SerializedName("name")
        var name: String? = null,
        @SerializedName("f_name")
        var fName: String? = null,
        @SerializedName("gender")
        var gender: Int? = 0,
        @SerializedName("id")
        var id: String? = "",
        @SerializedName("l_name")
        var lName: String? = null,
        @SerializedName("region_id")
        var regionId: String? = null,
        var region: String? = null,
        @SerializedName("signature")
        var signature: String? = null,
        @SerializedName("bb_id")
        var bbId: String? = "",
        @SerializedName("phone")
        var phone: String? = "",

        @SerializedName("isset_bb_id")
        var isSetBBId:Int? = 0,

        @SerializedName("qr_code")
        var qrCode: String? = "",

        @SerializedName("phone_prefix")
        var phonePrefix: String? = "",

        @SerializedName("type")
        var type: Int? = 0,

        // -2 marks a deleted account
        var status: Int? = 1,

        var options: Int?
) {
    fun toExtraEntity(item: UserExtInfoItem? = null) = let {
        // Takes the first phone of the extra item; a null item, null list or empty list gives an
        // empty string.
        val authors = item?.phone
        val phone = authors
                ?.run { if (isEmpty()) "" else getOrNull(0).orEmpty() }
                .orEmpty()

        val userId = id.orEmpty()
        // The avatar is kept only when its text is non-empty, otherwise an empty string is stored.
        val avatarStr = if (this@GetUserListInfoItem.avatar == null || this@GetUserListInfoItem.avatar?.text.orEmpty().isEmpty()) {
            ""
        } else {
            JsonSerializer.toJsonObject(this@GetUserListInfoItem.avatar!!).toString()
        }
        // a missing default avatar yields the string "null"
        val defAvatarStr = this@GetUserListInfoItem.defAvatar?.let { JsonSerializer.toJsonObject(it) }.toString()
        // A non-null broadcast title for this id takes the place of the server name.
        val nickname = app.common.ChatTextKt.getBroadcastTitle(id) ?: this@GetUserListInfoItem.name
        var readReport = this@GetUserListInfoItem.isSetBBId ?: 0
        // Without an extra item, top is 0, and viewDetail and openTranslation (read from isRead)
        // are 1.
        val top = item?.isStar ?: 0
        val viewDetail = item?.viewDetail ?: 1
        var openTranslation = item?.isRead ?: 1
        // For status -2, the localized account-deleted text replaces the alias, otherwise the
        // alias or an empty string.
        val name = if (status == -2) {
            Utils.getApp().getString(R.string.account_deleted)
        } else {
            item?.alias ?: ""
        }

        val remarkText = item?.remarkText ?: ""
        val prefix = phonePrefix?: ""


        // Arguments are positional and must follow the UserEntity constructor order; this record's
        // own phone goes in separately from the phone picked above.
        UserEntity(userId, avatarStr, defAvatarStr, nickname, top, name, phone, remarkText, viewDetail, null,null, openTranslation, this@GetUserListInfoItem.phone, null,this@GetUserListInfoItem.gender, this@GetUserListInfoItem.region, this@GetUserListInfoItem.regionId, this@GetUserListInfoItem.signature, bbId, readReport, this@GetUserListInfoItem.fName, this@GetUserListInfoItem.lName, qrCode, null, null, null,  prefix, null,null, this@GetUserListInfoItem.status, null,null,null,null,null,null,null,type,options)
    }

    /**
     * Applies the same avatar and name rules as toExtraEntity but has no per-contact fields.
     */
    fun toResult() = let {
        val id = this@GetUserListInfoItem.id.orEmpty()
        var avatar = ""
        if(this@GetUserListInfoItem.avatar!=null&&this@GetUserListInfoItem.avatar!!.text!=null&&this@GetUserListInfoItem.avatar!!.text!!.isNotEmpty()){
            avatar = JsonSerializer.toJsonObject(this@GetUserListInfoItem.avatar!!).toString()
        }

        val defaultAvatar = this@GetUserListInfoItem.defAvatar?.let { JsonSerializer.toJsonObject(it) }.toString()
        val displayName = app.common.ChatTextKt.getBroadcastTitle(this@GetUserListInfoItem.id) ?: this@GetUserListInfoItem.name
        var readReport = this@GetUserListInfoItem.isSetBBId ?: 0

        val prefix = phonePrefix?: ""

        UserResult(id, avatar, defaultAvatar, displayName, null, phone, gender, region, regionId, signature, bbId, readReport, fName, lName, qrCode, prefix, status, type, options)
    }



}
