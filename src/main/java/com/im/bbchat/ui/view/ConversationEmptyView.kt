/*
 * Shows a conversation empty state, inflated from ConversationEmptyViewBinding, with two clickable
 * texts: start chat and invite. The click listeners attached in init only store an
 * elapsed-realtime timestamp. createChatSdk asks the IMManager client to create a chat. On success
 * it calls jump, which opens ChatListActivity for that chat id.
 */
package com.im.bbchat.ui.view

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import ui.binding.ConversationEmptyViewBinding
import com.im.bbchat.activity.ChatListActivity
import com.im.bbchat.manager.IMManager
import app.chat.res.IMSdk

class ConversationEmptyView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Passing true for attachToParent adds the inflated layout as a child of this
     * ConstraintLayout, so no addView call is needed.
     */
    private var mBinding = ConversationEmptyViewBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    init {
        // 600L is the interval given to the listener. Only the value 0 changes how the listener
        // behaves: onClick then returns at once.
        mBinding.startChatText.setOnClickListener(StartChatClickListener(600L))
        mBinding.inviteText.setOnClickListener(InviteClickListener(600L))
    }

    private fun createChatSdk(chatId: String, name: String, members: List<String>) {
        // When imClient is null, no chat is created and no callback runs.
        IMManager.getInstance().imClient?.apply {
            createChat(
                chatId, name, members, object : IMSdk.ChatCallback {
                    override fun onSuccess() {
                        // Runs from the SDK callback. jump uses this view's context to start
                        // ChatListActivity with the same chat id.
                        jump(chatId)
                    }

                    // A failure leaves the view unchanged, and code and msg are not used.
                    override fun onFailure(code: Int?, msg: String?) {
                    }
                }
            )
        }
    }

    private fun jump(chatId: String? = null) {
        // chatId defaults to null and is passed unchanged to ChatListActivity.start.
        ChatListActivity.start(
            context,
            chatId
        )
    }

    // Only records the click time; no action is bound to the click
    private class StartChatClickListener(private val interval: Long) : View.OnClickListener {
        private var lastClickTime: Long = 0
        override fun onClick(v: View) {
            if (interval == 0L) {
                return
            }
            val currentTimeMillis = SystemClock.elapsedRealtime()
            lastClickTime = SystemClock.elapsedRealtime()
        }
    }

    // Only records the click time; no action is bound to the click
    private class InviteClickListener(
        private val interval: Long
    ) : View.OnClickListener {
        private var lastClickTime: Long = 0
        override fun onClick(v: View) {
            if (interval == 0L) {
                return
            }
            val currentTimeMillis = SystemClock.elapsedRealtime()
            lastClickTime = SystemClock.elapsedRealtime()
        }
    }

}
