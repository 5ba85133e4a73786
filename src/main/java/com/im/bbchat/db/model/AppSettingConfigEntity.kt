/*
 * Holds the user's privacy and friend-adding settings, which Gson fills from the snake_case JSON
 * keys in the annotations. Every field is a nullable Int, so a key missing from the JSON leaves
 * that field null. Each boolean accessor returns true only when its field is exactly 1, so null, 0
 * or any other number all read as false. viewDuration has no accessor and is read directly. @Keep
 * stops code shrinking from removing or renaming the class, which the reflection-based mapping
 * depends on.
 */
package com.im.bbchat.db.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AppSettingConfigEntity(
    @SerializedName("card_add")
    var cardAdd: Int?,//个人名片添加配置 1为允许别人通过名片加我
    @SerializedName("friend_confirm")
    var friendConfirm: Int?,//是否允许别人加好友无需验证 0代表需要验证 1不需要验证
    @SerializedName("group_add")
    var groupAdd: Int?,//是否允许通过群聊添加好友 1允许
    @SerializedName("phone_find")
    var phoneFind: Int?,//是否允许通过手机号搜索到自己 1允许
    @SerializedName("post_show10")
    var postShow10: Int?,//用户发布信息列表是否展示10条 自己可以看到所有信息 但是好友只能看到最新10条 1代表开启只展示10条
    @SerializedName("qrcode_add")
    var qrcodeAdd: Int?,//是否允许通过二维码添加好友 1允许
    @SerializedName("recommend_by_mobile")
    var recommendByMobile: Int?,//是否允许推荐我给可能认识我的人
    @SerializedName("bbchat_id_find")
    var bbchatIdFind: Int?,//是否允许通过ID搜索到自己
    @SerializedName("moment_add")
    var momentAdd: Int?,//是否允许通过论坛发帖添加好友
    @SerializedName("dis_add")
    var disAdd: Int?,//是否允许通过回复论坛主题的用户去加好友
    @SerializedName("view_duration")
    var viewDuration: Int?,
) {
    /**
     * 是否允许通过二维码添加好友 1允许
     */
    fun isQrCodeAdd(): Boolean {
        // For example, a null qrcodeAdd (key absent) and a value of 2 both give false, the same as
        // 0.
        return qrcodeAdd == 1
    }

    /**
     * 是否允许通过群聊添加好友 1允许
     */
    fun isGroupAdd(): Boolean {
        return groupAdd == 1
    }

    /**
     * 是否允许通过个人名片添加好友
     */
    fun isCardAdd(): Boolean {
        return cardAdd == 1
    }

    /**
     * 是否允许通过论坛添加好友
     */
    fun isMomentAdd(): Boolean {
        return momentAdd == 1
    }

    /**
     * 是否允许通过回复主题的用户添加好友
     */
    fun isDisAdd(): Boolean {
        return disAdd == 1
    }

    /**
     * 是否允许别人加好友无需验证 0代表需要验证 1不需要验证
     */
    fun isFriendConfirm(): Boolean {
        // True means others can add this user without verification, because 1 is the "no
        // verification" value.
        return friendConfirm == 1
    }

    /**
     * 是否允许通过手机号搜索到自己 1允许
     */
    fun isPhoneFind(): Boolean {
        return phoneFind == 1
    }

    /**
     * 是否允许通过ID搜索到自己
     */

    fun isBBChatIdFind(): Boolean {
        return bbchatIdFind == 1
    }

    /**
     * 是否允许推荐我给可能认识我的人
     */
    fun isRecommendByMobile(): Boolean {
        return recommendByMobile == 1
    }

    /**
     * 这个是判断是否允许别人看自己发布的动态列表,开启了，好友只看最新10条
     */
    fun isPostShow10(): Boolean {
        // True means friends see only the newest 10 posts, and false covers both 0 and a missing
        // value.
        return postShow10 == 1
    }
}
