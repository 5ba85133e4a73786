package com.im.sdk.view

/**
 * 在协程上下文中显示会话列表
 * 将当前数据列表传递给 showConversations 方法进行显示
 *
 * 该函数是 ConversationView 类的扩展函数，用于在协程中显示会话列表
 */
suspend fun ConversationView.showConversations() {
    // Passes the view's own datas, so whatever the view currently holds is shown.
    showConversations(datas.toMutableList())
}
