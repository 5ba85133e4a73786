/*
 * A singleton user-list callback that discards the list it receives.
 */
package com.im.bbchat.activity

import app.contact.UserProfile

/**
 * 不做任何处理的用户列表回调
 */
internal object EmptyListConsumer : (List<UserProfile>) -> Unit {
    override fun invoke(users: List<UserProfile>) {
        // 无操作
    }
}
