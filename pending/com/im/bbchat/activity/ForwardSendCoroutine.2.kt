/*
 * Forwards the selected messages to each target user. With nothing selected it posts a reminder
 * toast after 200 ms and stops. Otherwise it derives a fresh id per message and target, passes the
 * pairs to the IM client with a partial-failure callback and a result callback, then clears the
 * selection and leaves select mode.
 */
package com.im.bbchat.activity

import com.blankj.utilcode.util.ToastUtils
import com.im.bbc.R
import com.im.bbchat.manager.IMManager
import com.im.sdk.view.ChatView
import app.chat.AmidPair
import hashing.HashUtil

/**
 * 转发消息
 */
fun forwardSendCoroutine(
    chooser: ChatView.ChatActions?,
    activity: ChatListActivity,
    targetUids: List<String>,
    forwardId: String,
    county: Int
) {
    val amidList = chooser?.getSelectedIds()
    if (amidList.isNullOrEmpty()) {
        activity.chatView?.postDelayed({
            ToastUtils.showShort(R.string.forward_partially_remind_bb)
        }, 200)
        return
    }

    // The `!!` holds because a null chooser gives a null list, and the check above returns.
    val sentList = chooser!!.getPendingIds()

    // Hashing the original id, target uid and forwardId gives the same message a distinct new id
    // for each target.
    targetUids.forEach { uid ->
        val amids: List<AmidPair> = amidList.map { amid ->
            val newAmid = HashUtil.hash("$amid${uid}${forwardId}")
            AmidPair(newAmid, amid)
        }.toMutableList()

        IMManager.instance.getImClient()?.forwardMessages(
            uid,
            amids,
            PartialForwardRemindAction,
            ForwardResultAction(amidList, sentList, county)
        )
    }

    chooser.clearSelection()
    activity.exitSelectMode()
}
