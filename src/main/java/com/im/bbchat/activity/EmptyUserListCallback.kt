/*
 * Used where a user-list callback is required but the result is not needed.
 */
package com.im.bbchat.activity

import app.contact.UserProfile

/**
 * 空实现：忽略回调的用户列表。
 */
internal object EmptyUserListCallback : (List<UserProfile>) -> Unit {
    override fun invoke(users: List<UserProfile>) {}
}
