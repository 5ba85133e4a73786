/*
 * Fills the quote bar for a message being replied to. The sender label is worked out on the
 * caller's dispatcher. Then, on the main dispatcher, it tags the bar with the message id, sets the
 * bar's text and height, shows it, focuses the input box and sets up its clear and jump click
 * handlers. A delayed task then scrolls the chat list.
 */
package com.im.bbchat.activity

import android.os.SystemClock
import android.view.View
import com.blankj.utilcode.util.ThreadUtils
import com.im.bbc.R
import com.im.bbchat.manager.GroupMemberManager
import com.im.bbchat.manager.LoginManager
import com.im.bbchat.manager.UserManager
import app.res2.getString
import common.hide
import common.show
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import chat.ChatTarget

internal suspend fun quoteMessageTask(activity: ChatListActivity, uid: String, quoteMsgId: String, content: CharSequence, scrollPosition: Int) {
    // The logged-in user gets a fixed string resource. In a one-to-one chat the user's safeName is
    // used, or empty if the lookup returns null. In a group the member's displayName is used.
    // Every label gets a trailing colon.
    val name = if (uid == LoginManager.uid) {
        "${getString(R.string.gift_luck_you)}:"
    } else {
        if (ChatTarget.parse(activity.chatId).isSingle) {
            UserManager.getInstance().getUserByUid(uid)?.safeName.orEmpty() + ":"
        } else {
            GroupMemberManager.getInstance().getGroupMemberInfo(activity.chatId, uid).displayName + ":"
        }
    }
    withContext(Dispatchers.Main) {
        activity.mBinding.quoteLayout.root.tag = quoteMsgId
        activity.mBinding.quoteLayout.quoteContent.text = content
        activity.mBinding.quoteLayout.quoteName.text = name
        val dimensionPixelSize = activity.resources.getDimensionPixelSize(R.dimen.dp_50)
        // The bar's height comes from the dp_50 dimension. Clearing the quote calls
        // updateQuotePanel with no height.
        activity.updateQuotePanel(height = dimensionPixelSize)
        if (activity.mBinding.quoteLayout.root.visibility == View.GONE) {
            activity.mBinding.quoteLayout.root.show()
        }
        activity.showSoftInput(activity.mBinding.chatInputBox.editText)
        // This clears the quote, hides the bar and refocuses the editor. A tap within 600 ms of
        // the previous tap is ignored, and every tap restarts the timer. With taps at 1000, 1400
        // and 1900 ms, only the first one acts.
        activity.mBinding.quoteLayout.btnClearQuoteMessage.setOnClickListener(object : View.OnClickListener {
            private val CLICK_DELAY = 600L
            private var lastClickTime: Long = 0

            override fun onClick(v: View) {
                if (CLICK_DELAY == 0L) {
                    activity.mBinding.quoteLayout.quoteContent.text = ""
                    activity.mBinding.quoteLayout.quoteName.text = ""
                    activity.mBinding.quoteLayout.root.hide()
                    activity.updateQuotePanel()
                    activity.requestEditFocus(activity.mBinding.chatInputBox.editText)
                    return
                } else {
                    if (SystemClock.elapsedRealtime() - lastClickTime > CLICK_DELAY) {
                        activity.mBinding.quoteLayout.quoteContent.text = ""
                        activity.mBinding.quoteLayout.quoteName.text = ""
                        activity.mBinding.quoteLayout.root.hide()
                        activity.updateQuotePanel()
                        activity.requestEditFocus(activity.mBinding.chatInputBox.editText)
                    }
                    lastClickTime = SystemClock.elapsedRealtime()
                }
            }
        })
        // A tap jumps to the quoted message, with the same 600 ms tap filter. Nothing happens if
        // chatView is null.
        activity.mBinding.quoteLayout.layoutQuoteMessage.setOnClickListener(object : View.OnClickListener {
            private val CLICK_DELAY = 600L
            private var lastClickTime: Long = 0

            override fun onClick(v: View) {
                if (CLICK_DELAY == 0L) {
                    activity.chatView?.jumpToQuoteMsg(quoteMsgId)
                } else {
                    if (SystemClock.elapsedRealtime() - lastClickTime > CLICK_DELAY) {
                        activity.chatView?.jumpToQuoteMsg(quoteMsgId)
                    }
                    lastClickTime = SystemClock.elapsedRealtime()
                }

            }
        })
        activity.window?.let {
            activity.mBinding.chatInputBox.inputViewRequestFocus(it)
        }
        // The scroll runs on the UI thread 200 ms after focus is requested.
        ThreadUtils.runOnUiThreadDelayed({
            scrollQuoteToBottom(activity, scrollPosition)
        }, 200)
    }
}

private fun scrollQuoteToBottom(activity: ChatListActivity, position: Int) {
    activity.chatView?.quoteScrollToBottom(position)
}
