/*
 * Throttled click listeners show or hide a popup on a ChatActivity. The suspend helpers first
 * fetch a contact or group member, or sync pending messages, in the caller's context. They then
 * switch to Dispatchers.Main for the UI step: binding the contact, opening the delete dialog,
 * starting a forward, or inserting an @ mention. Each delete or forward helper checks pendingIds
 * before acting.
 */
package com.im.bbchat.activity

import android.os.SystemClock
import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.im.bbc.R
import com.im.bbchat.dialog.DelMessageOptFragment
import com.im.bbchat.manager.GroupMemberManager
import com.im.bbchat.manager.UserManager
import com.im.sdk.view.ChatView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.contact.GroupMemberInfo

/**
 * 聊天Activity
 */
class ChatActivity {
    /**
     * 带频率限制的显示面板点击监听器
     * <p>
     * 通过指定的防抖间隔控制点击频率
     */
    class ThrottledShowClickListener(
            private val interval: Long,
            val chatActivity: ChatActivity
    ) :
            View.OnClickListener {
        /**
         * Starts at 0, so the first click passes whenever elapsedRealtime already exceeds the
         * interval.
         */
        private var lastClickTime: Long = 0
        override fun onClick(v: View) {
            // An interval of 0 skips throttling entirely and never records the click time.
            if (interval == 0L) {
                setPopupVisible(chatActivity, true)
                return
            }
            if (SystemClock.elapsedRealtime() - lastClickTime > interval) {
                setPopupVisible(chatActivity, true)
            }
            // Updated on every click, including suppressed ones, so repeated tapping keeps
            // extending the quiet period. With an interval of 500, clicks at 1000, 1300 and 1600
            // ms show the popup only at 1000, because each later gap is 300.
            lastClickTime = SystemClock.elapsedRealtime()
        }
    }
    /**
     * 带频率限制的关闭面板点击监听器
     * <p>
     * 通过指定的防抖间隔控制点击频率
     */
    class ThrottledHideClickListener(
            private val interval: Long,
            val chatActivity: ChatActivity
    ) :
            View.OnClickListener {
        private var lastClickTime: Long = 0
        override fun onClick(v: View) {
            if (interval == 0L) {
                setPopupVisible(chatActivity, false)
                return
            }
            // Uses the same debounce rule as the show listener, so the window also restarts on
            // each suppressed click.
            if (SystemClock.elapsedRealtime() - lastClickTime > interval) {
                setPopupVisible(chatActivity, false)
            }
            lastClickTime = SystemClock.elapsedRealtime()
        }
    }

    /**
     * 查询联系人后切回主线程更新
     */
    private suspend fun ChatActivity.updateContactCoroutine(uid: String, chatActivity: ChatActivity) {
        // The lookup runs before the switch, so only the binding happens on the main thread.
        val coContact = UserManager.getInstance().getUserByUid(uid)
        withContext(Dispatchers.Main){
            ContactBindCoroutine(chatActivity, coContact)
        }
    }

    private suspend fun ChatView.ChatActions?.showDeletePopupCoroutine(chatActivity: ChatActivity) {
        // A null receiver skips the sync, and the dialog step then returns early.
        this?.syncMessages()
        withContext(Dispatchers.Main){
            showDeleteDialogCoroutine(chatActivity)
        }
    }

    private fun ChatView.ChatActions?.showDeleteDialogCoroutine(chatActivity: ChatActivity) {
        val ids = this?.pendingIds
        // Without pending ids no dialog is shown, and nothing is reported to the user.
        if (ids.isNullOrEmpty()) return

        // 标签取自伴生对象的类名
        DelMessageOptFragment.create(chatActivity.chatId, this, true, true) {
            chatActivity.deleteSelectedMessages()
        }.show(chatActivity.getSupportFragmentManager(), DelMessageOptFragment.javaClass.getSimpleName())
    }

    /**
     * 显示转发对话框（协程版）
     * <p>
     * 获取待转发的消息并显示提示
     */
    private suspend fun ChatView.ChatActions?.showForwardDialogAlertCoroutine(chatActivity: ChatActivity) {
        this?.syncMessages()
        withContext(Dispatchers.Main) {
            showForwardDialogAlert(chatActivity)
        }
    }

    fun ChatView.ChatActions?.showForwardDialogAlert(chatActivity: ChatActivity) {
        val ids = this?.pendingIds
        // An empty pending list is reported first. A non-empty pending list with nothing selected
        // gets the second message.
        if (ids.isNullOrEmpty()) {
            ToastUtils.showShort(R.string.forward_empty_remind)
            return
        }

        val selectedIds = this?.getSelectedIds()
        if (selectedIds.isNullOrEmpty()) {
            ToastUtils.showShort(R.string.forward_all_remind)
            return
        }
        // The receiver is non-null here because ids was non-null. The count passed is the pending
        // size, not the selected size.
        chatActivity.forwardSelection(this!!, this.pendingIds.size)
    }

    /**
     * 添加@用户到输入框（协程版）
     *
     * @param uid 用户ID
     */
    suspend fun addAtUserCoroutine(activity: ChatActivity, uid: String, member: GroupMemberInfo){
        val user = mention.AtUser(
            uid, member.userName
        )
        activity.mBinding.chatInputBox.addAtUser(user, true)
    }

    /**
     * 处理头像长按事件（协程版）
     * <p>
     * 在长按头像时将对应用户@到输入框
     *
     * @param uid 用户ID
     */
    suspend fun avatarLongPressCoroutine(activity: ChatActivity, uid: String){
        val member = GroupMemberManager.getInstance().getGroupMemberInfo(activity.chatId, uid)
        withContext(Dispatchers.Main){
            addAtUserCoroutine(activity, uid, member)
        }
    }
}
