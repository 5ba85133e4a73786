/*
 * Holds one group invite link's data: its URL prefix and code, owning group, creator, time fields
 * and join counts. isEnable starts as LINK_NOT_EXPIRED.
 */
package com.im.bbchat.db.model

import androidx.annotation.Keep

/**
 * 群二维码
 */
@Keep
data class GroupQrCodeEntity(
    var id: String = "",
    var url: String = "",
    var code: String = "",//邀请码
    var urlPre: String = "",
    var name: String? = "",
    var gid: String = "",
    var createTime: Long = 0,
    var updateTime: Long = 0,
    var endTime: Long = 0,
    var duration : Long? = 0,  //该链接的有效时间
    var leftTime: Long? = 0,  //该链接的剩余有效时间
    var creator: String = "",
    var limitCount: Int? = null,
    var joinedCount: Int? = null,
    var isEnable: Int = LINK_NOT_EXPIRED,
    var users: String? = null){

    /**
     * LINK_NOT_EXPIRED (1) and LINK_IS_EXPIRED (-1) are the two values meant for isEnable.
     * LINK_INVITE_LIMIT is a constant of 300 for the invite limit.
     */
    companion object {

        /**
         * 邀请链接限制最大值
         */
        const val LINK_INVITE_LIMIT = 300

        /**
         * 邀请链接未过期
         */
        const val LINK_NOT_EXPIRED = 1

        /**
         * 邀请链接已过期
         */
        const val LINK_IS_EXPIRED = -1
    }

}
