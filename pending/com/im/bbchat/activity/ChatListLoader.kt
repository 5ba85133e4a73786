/*
 * Replaces the content area with a chat view from the IM client for this user, with highlighting
 * and the long-press menu on, then sets a transparent background, wires callbacks and shows it.
 */
package com.im.bbchat.activity

import com.im.bbchat.manager.IMManager

/**
 * 加载聊天列表
 */
fun ChatListActivity.loadChatList() {
    mBinding.contentView.removeAllViews()

    // With no IM client this is null, and each later step is skipped.
    chatView = IMManager.instance.getImClient()?.getChatView(getUid(), this)
        ?.setHighLightMessage(getHighLight())
        ?.setShowLongClickMenu(true)

    chatView?.let {
        mBinding.contentView.addView(it)
    }

    chatView?.setBackgroundColor("#00ffffff")
    chatView?.setChatDelegate(ChatViewCallback(this))
    chatView?.show()
}
