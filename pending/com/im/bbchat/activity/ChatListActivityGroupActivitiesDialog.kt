package com.im.bbchat.activity

// Kept aside from ChatListActivity, of which it was a private inner class that nothing creates:
// it names a listener, a conversation item, IMC, ChatCenter and a permission check that exist in no
// file of the project, so it stays outside the build (see README, pending).

    private inner class GroupActivitiesDialogOnItemClickListener : OnItemClickListener {
        override fun onViewClick(position: Int, cId: Int) {
            val current = conversationVM.currentItem.value ?: return

            // 1. 系统消息页 与 Bot 会话不处理
            if (chatId == IMC.SYSTEM_MESSAGE_CONVERSATION_ID || current.robot) {
                return
            }

            // 2. 群状态/权限校验
            if (current.conversationType != 1) {
                when (cId) {
                    R.id.longItem, R.id.aroundItem, R.id.imgCard, R.id.file, R.id.card -> {
                        // A disbanded or left group blocks these items; the click is consumed
                        // after the toast.
                        if (current.dissolved || current.quit) {
                            lifecycleScope.launch {
                                val message =
                                    ResourceUtils.getString("this_group_is_disbanded")
                                ToastHelper.showShortToast(message)
                            }
                            return
                        }

                        if (!isHasPermission(cId)) {
                            return
                        }
                    }
                }
            }

            ChatCenter.Companion.getInstance().getDefaultMenuController()
                .handleMenuItem(this@ChatListActivity, this@ChatListActivity, cId)
        }
    }
