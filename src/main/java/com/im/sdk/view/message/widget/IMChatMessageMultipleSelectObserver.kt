/*
 * Holds chat multi-select state in a process-wide singleton and ties its clearing to a screen
 * lifecycle. register clears the state, makes a new observer the active one and attaches it to the
 * lifecycle. On destroy, only the active observer clears the state, so an older screen ending
 * later leaves a newer selection intact.
 */
package com.im.sdk.view.message.widget

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.chat.MessageVo
import com.blankj.utilcode.util.ToastUtils
import app.chat.res.IMSdk
import imsdk.R
import im.message.IMMessageManager
import razerdp.widget.QuickPopup

class IMChatMessageMultipleSelectObserver : DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Only the screen that registered last owns the shared selection.
        if (active !== this) return
        active = null
        SelectionState.clear()
    }

    companion object {
        /**
         * Set by register and cleared only in the matching observer's onDestroy.
         */
        private var active: IMChatMessageMultipleSelectObserver? = null

        fun register(lifecycle: Lifecycle) {
            SelectionState.clear()
            val observer = IMChatMessageMultipleSelectObserver()
            active = observer
            lifecycle.addObserver(observer)
        }
    }

    object SelectionState {
        private var isSelecting = false
        private var lastToggleTime = 0L
        private val selectedMessages: MutableList<MessageVo> = mutableListOf()
        private var popup: QuickPopup? = null

        fun removeMessage(message: MessageVo?) {
            message?.apply {
                selectedMessages.remove(this)
            }
        }

        fun addMessage(message: MessageVo?) {
            message?.apply {
                selectedMessages.add(this)
            }
        }

        fun containsMessage(message: MessageVo): Boolean {
            return selectedMessages.contains(message)
        }

        /**
         * Rebuilds the list without every entry whose mid matches, so all duplicates of one id go.
         */
        fun removeMessageById(mid: String) {
            val remaining = selectedMessages.filterNot { it.mid == (mid) }.toList()
            selectedMessages.clear()
            selectedMessages.addAll(remaining)
        }

        /**
         * Returns true and shows a toast at 1000 or more entries; addMessage itself has no limit.
         */
        fun isSelectionFull(): Boolean {
            if (selectedMessages.size >= 1000) {
                ToastUtils.showShort(R.string.multipleSelectLimitTip, 1000)
                return true
            }
            return false
        }

        /**
         * The dismiss listener is detached before dismissing, so clearing does not fire that
         * callback.
         */
        fun clear() {
            this.isSelecting = false
            this.selectedMessages.clear()
            popup?.also {
                it.setOnDismissListener(null)
            }?.dismiss()
            popup = null
        }

        /**
         * True for 300 ms after setSelecting(true): a call 250 ms later gets true, one 300 ms
         * later false.
         */
        fun isWithinDebounce(): Boolean {
            return System.currentTimeMillis() - lastToggleTime < 300L
        }

        fun reset() {
        }

        internal suspend fun filterDb(imContext: IMSdk.ImContext) {
            // Iterates over a copy of the mids, so removing inside the loop is allowed. Messages
            // whose database lookup has an empty mid are dropped.
            selectedMessages.map { it.mid ?: "" }.toList().forEach {
                val dbMessage = IMMessageManager.getInstance().queryMessageByMid(it, imContext)
                if (dbMessage.mid.isEmpty()) {
                    selectedMessages.removeAll { m -> (m.mid ?: "") == it }
                }
            }
        }

        fun setSelecting(v: Boolean) {
            this.isSelecting = v
            when (v) {
                true -> {
                    lastToggleTime = System.currentTimeMillis()
                }

                else -> {}
            }

        }

        /**
         * Returns the backing list itself, so callers see and can make later changes.
         */
        fun getSelectedMessages(): List<MessageVo> {
            return selectedMessages;
        }

        fun isSelecting(): Boolean {
            return isSelecting
        }
    }

}
