/*
 * Shows a group notice banner whose text comes from bindData, which also stores the chat id that
 * both click handlers use. Tapping the banner opens ChatInfoActivity for that group, and the close
 * icon marks the group introduction as read through ConversationManager on an IO coroutine. That
 * coroutine runs in the view-tree lifecycle owner captured in onAttachedToWindow, so closing
 * before attachment does nothing.
 */
package com.im.bbchat.widget

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.model.SourceType
import com.im.bbchat.activity.ChatInfoActivity
import com.im.bbchat.base.BaseConstraintLayout
import com.im.bbchat.manager.ConversationManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ui.binding.GroupChatNoticeBinding

class BBChatGroupNoticeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BaseConstraintLayout(context, attrs) {
    private val mBinding = GroupChatNoticeBinding.inflate(LayoutInflater.from(context), this)
    private var lifecycleOwner: LifecycleOwner? = null
    private var chatId = ""
    private var mContent = ""

    init {
        mBinding.root.setOnClickListener(object : View.OnClickListener {
            // The timestamp is refreshed on every tap, even ignored ones. Taps at 0, 500 and 1000
            // ms open the screen once, because 1000 − 500 = 500 is still under 600.
            private var lastClickTime = 0L

            override fun onClick(v: View) {
                // 600ms 内的重复点击不响应
                if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                    ChatInfoActivity.start(context, chatId, SourceType.GROUP.value, chatId)
                }
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })
        mBinding.ivChatGroupNoticeClose.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime = 0L

            override fun onClick(v: View) {
                // 600ms 内的重复点击不响应
                if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                    closeGroupNotice()
                }
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })
    }

    private fun closeGroupNotice() {
        // The close handler never hides the banner here; it only persists the read flag.
        lifecycleOwner?.lifecycleScope?.launch(Dispatchers.IO) {
            ConversationManager.setIntroduceRead(chatId)
        }
    }

    fun bindData(chatId: String, content: String) {
        this.chatId = chatId
        this.mContent = content
        // Only the trimmed text is displayed, while mContent keeps the untrimmed value.
        mBinding.tvChatGroupNoticeContent.text = content.trim()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        lifecycleOwner = findViewTreeLifecycleOwner()
    }

}
