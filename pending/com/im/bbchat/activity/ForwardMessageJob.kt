/*
 * Forwards the chat view's selected messages to every target chat, then clears the selection and
 * leaves multi-select mode. Messages are synced on the calling dispatcher, and everything after
 * that runs on the main thread.
 */
package com.im.bbchat.activity

import app.chat.AmidPair
import com.blankj.utilcode.util.ToastUtils
import com.im.bbc.R
import com.im.bbchat.manager.IMManager
import com.im.sdk.view.ChatView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import security.SignatureHelper

class ForwardMessageJob(
    private val chatActions: ChatView.ChatActions?,
    private val activity: ChatListActivity,
    private val toChatIds: List<String>,
    private val uid: String,
    private val size: Int
) {
    suspend fun run() {
        chatActions?.syncMessages()
        withContext(Dispatchers.Main) {
            val amids = chatActions?.getSelectedIds()
            // An empty or null selection, which also covers a null chatActions, shows the
            // partial-forward reminder after 200 ms and returns without clearing the selection.
            if (amids.isNullOrEmpty()){
                ChatListActivity.getChatListView(activity)?.postDelayed({
                    ToastUtils.showShort(R.string.forward_partially_remind_bb)
                }, 200)
                return@withContext
            }

            // This cannot throw, because a null chatActions makes amids null and has already
            // returned above.
            val pendingIds = chatActions!!.pendingIds

            for (toChatId in toChatIds) {
                val amidPairs = amids.map { amid ->
                    val newAmid = SignatureHelper.digest(amid + toChatId + uid)
                    AmidPair(newAmid, amid)
                }
                IMManager.getInstance().imClient?.forwardMessages(
                    toChatId,
                    amidPairs,
                    ForwardPartialRemindCallback,
                    {
                        // This runs once per target chat. The success toast shows only when the
                        // selected, pending and size counts all match, e.g. 3, 3 and 3; with a
                        // size of 4 the reminder shows instead.
                        if (amids.size == pendingIds.size) {
                            if (pendingIds.size == size) {
                                ToastUtils.showShort(R.string.forward_succ)
                            } else {
                                ToastUtils.showShort(R.string.forward_partially_remind_bb)
                            }
                        } else {
                            ToastUtils.showShort(R.string.forward_partially_remind_bb)
                        }
                    }
                )
            }
            chatActions.clearSelection()
            activity.exitMultiSelect()
        }
    }
}
