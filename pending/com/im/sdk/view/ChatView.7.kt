package com.im.sdk.view

import android.view.View
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleEventObserver
import listener.ChatListListener
import com.im.sdk.view.guide.GuideItem
import imui.R
import app.chat.MessageVo
import chat.model.ProfileEditor
import app.media4.AudioPlayer

/**
 * Besides laying out chat content, this view receives global-layout callbacks, lifecycle events
 * and chat-list callbacks, so one instance must be registered with each of those sources.
 */
class ChatView : ConstraintLayout, ViewTreeObserver.OnGlobalLayoutListener, LifecycleEventObserver, ChatListListener {

    /**
     * Nullable, and every delegate call below goes through ?., so a click that arrives before a
     * callback is set, or after it is cleared, does nothing.
     */
    private var delegate: ChatViewCallback? = null
    private var item: GuideItem? = null
    /**
     * This player is the one handed to playVoice from the voice-cell handlers.
     */
    private val mIMVoiceManager: AudioPlayer

    /**
     * The suspend syncMessages must be called from a coroutine, while the other members are plain
     * and can be read or called from any caller.
     */
    interface ChatActions {
        suspend fun syncMessages()
        fun clearSelection()
        val selectedIds: List<String>
        val pendingIds: List<String>
    }

    // Cell click handlers registered in setupMessageCellList.
    private fun setupMessageCellListLambda10(view: View, i: Int, data: MessageVo, isPending: Boolean) {
        // A pending cell only opens the quick panel, and a non-pending cell does nothing here.
        if (isPending) showQuickPanel(view, i, data)
    }

    /**
     * On a non-pending cell the action depends on the tapped child view's id. A retry tap goes
     * through only when the message is marked as a send failure, so tapping the retry view on a
     * sent message is ignored.
     */
    private fun setupMessageCellListLambda11(view: View, i: Int, data: MessageVo, isPending: Boolean) {
        if (isPending) {
            showQuickPanel(view, i, data)
        } else {
            if (view.id == R.id.reply_ref_preview) {
                // A null mid becomes an empty string, so scrollToQuoteMsg is still called and has
                // to cope with "".
                scrollToQuoteMsg(data.mid ?: "")
            } else if (view.id == R.id.edited_flag) {
                retryEditMessage(data)
            } else if (view.id == R.id.send_fail_retry && data.isSendFailure) {
                retryFailedMessages(data.mid)
            }
        }
    }

    /**
     * Same branches as setupMessageCellListLambda11. If the routing changes, keep both handlers in
     * step.
     */
    private fun setupMessageCellListLambda12(view: View, i: Int, data: MessageVo, isPending: Boolean) {
        if (isPending) {
            showQuickPanel(view, i, data)
        } else {
            if (view.id == R.id.reply_ref_preview) {
                scrollToQuoteMsg(data.mid ?: "")
            } else if (view.id == R.id.edited_flag) {
                retryEditMessage(data)
            } else if (view.id == R.id.send_fail_retry && data.isSendFailure) {
                retryFailedMessages(data.mid)
            }
        }
    }

    private fun setupMessageCellListLambda13(view: View, i: Int, data: MessageVo, isPending: Boolean) {
        // While the cell is pending, taps are ignored here rather than opening the quick panel.
        if (!isPending) {
            // A missing notification content becomes an empty bid, but a null amid is passed
            // through as is.
            delegate?.onNotificationClick(data.amid, data.notificationContent?.bid ?: "")
        }
    }

    private fun setupMessageCellListLambda14(view: View, i: Int, data: MessageVo, isPending: Boolean) {
        if (!isPending) {
            // Only the first associated entry's id is forwarded. An empty or null associated list
            // gives null, because getOrNull(0) does not throw on an empty list.
            delegate?.onPayMessageClick(data.amid, data.payContent?.act, data.payContent?.id, data.payContent?.associated?.getOrNull(0)?.id, data.payContent?.outTradeNo)
        }
    }

    private fun setupMessageCellListLambda15(view: View, i: Int, data: MessageVo, isPending: Boolean) {
        if (!isPending) {
            delegate?.onPayMessageClick(data.amid, data.payContent?.act, data.payContent?.id, data.payContent?.associated?.getOrNull(0)?.id, data.payContent?.outTradeNo)
        }
    }

    private fun setupMessageCellListLambda16(view: View, i: Int, data: MessageVo, isPending: Boolean) {
        if (isPending)showQuickPanel(view, i, data)else takeMeetingMessage(i, data)
    }

    private fun setupMessageCellListLambda17(view: View, i: Int, data: MessageVo, isPending: Boolean) {
        if (isPending)showQuickPanel(view, i, data)else takeMeetingMessage(i, data)
    }

    private fun setupMessageCellListLambda18(view: View, i: Int, data: MessageVo, isPending: Boolean) {
        if (isPending)showQuickPanel(view, i, data)else takeMeetingMessageV2(i, data)
    }

    private fun setupMessageCellListLambda19(view: View, i: Int, data: MessageVo, isPending: Boolean) {
        if (isPending)showQuickPanel(view, i, data)else takeMeetingMessageV2(i, data)
    }

    private fun setupMessageCellListLambda20(view: View, i: Int, data: MessageVo, isPending: Boolean) {
        if (isPending) {
            showQuickPanel(view, i, data)
        } else {
            // A thumbnail, single-image or retry tap on a failed message retries the send. Any
            // other tap, including a thumbnail tap on a sent message, opens the large image.
            if ((view.id == R.id.img_thumb || view.id == R.id.img_single || view.id == R.id.send_fail_retry) && data.isSendFailure) {
                retryFailedMessages(data.mid)
            } else {
                val attachment = data.attachment
                // If there is no attachment, null is passed as the preview path.
                showBigImage(data, view, attachment?.run { smallThumbFilePath })
            }
        }
    }

    private fun setupMessageCellListLambda21(view: View, i: Int, data: MessageVo, isPending: Boolean) {
        if (isPending) {
            showQuickPanel(view, i, data)
        } else {
            if ((view.id == R.id.img_thumb || view.id == R.id.img_single || view.id == R.id.send_fail_retry) && data.isSendFailure) {
                retryFailedMessages(data.mid)
            } else {
                val attachment = data.attachment
                showBigImage(data, view, attachment?.run { smallThumbFilePath })
            }
        }
    }

    private fun setupMessageCellListLambda22(view: View, i: Int, data: MessageVo, isPending: Boolean) {
        if (isPending) {
            showQuickPanel(view, i, data)
        } else {
            // A tap on the voice icon of a failed message retries the send instead of playing it,
            // and every other tap plays the voice through mIMVoiceManager.
            if ((view.id == R.id.voice_icon || view.id == R.id.send_fail_retry) && data.isSendFailure) {
                retryFailedMessages(data.mid)
            } else {
                playVoice(mIMVoiceManager, i, data)
            }
        }
    }

    private fun setupMessageCellListLambda23(view: View, i: Int, data: MessageVo, isPending: Boolean) {
        if (isPending) {
            showQuickPanel(view, i, data)
        } else {
            if ((view.id == R.id.voice_icon || view.id == R.id.send_fail_retry) && data.isSendFailure) {
                retryFailedMessages(data.mid)
            } else {
                playVoice(mIMVoiceManager, i, data)
            }
        }
    }

    private fun setupMessageCellListLambda24(view: View, i: Int, data: MessageVo, isPending: Boolean) {
        if (isPending) {
            showQuickPanel(view, i, data)
        } else {
            // A missing virtual-currency content is forwarded as an empty id rather than skipping
            // the callback.
            delegate?.onVirtualCurrencyTransferClick(data.amid, data.virtualCurrencyContent?.id ?: "")
        }
    }

    private fun setupMessageCellListLambda25(view: View, i: Int, data: MessageVo, isPending: Boolean) {
        if (isPending) {
            showQuickPanel(view, i, data)
        } else {
            delegate?.onVirtualCurrencyTransferClick(data.amid, data.virtualCurrencyContent?.id ?: "")
        }
    }

    private fun setupMessageCellListLambda26(view: View, i: Int, data: MessageVo, isPending: Boolean) {
        if (isPending)showQuickPanel(view, i, data)else takeLocation(i, data)
    }

    private fun setupMessageCellListLambda27(view: View, i: Int, data: MessageVo, isPending: Boolean) {
        if (isPending)showQuickPanel(view, i, data)else takeLocation(i, data)
    }

    private fun setupMessageCellListLambda28(view: View, i: Int, data: MessageVo, isPending: Boolean) {
        if (isPending) {
            showQuickPanel(view, i, data)
        } else {
            // Unlike the image handlers, img_single is not checked here, and the preview path
            // comes from videoCover.
            if ((view.id == R.id.img_thumb || view.id == R.id.send_fail_retry) && data.isSendFailure) {
                retryFailedMessages(data.mid)
            } else {
                val attachment = data.attachment
                showBigImage(data, view, attachment?.run { videoCover })
            }
        }
    }

    private fun setupMessageCellListLambda29(view: View, i: Int, data: MessageVo, isPending: Boolean) {
        if (isPending) {
            showQuickPanel(view, i, data)
        } else {
            if ((view.id == R.id.img_thumb || view.id == R.id.send_fail_retry) && data.isSendFailure) {
                retryFailedMessages(data.mid)
            } else {
                val attachment = data.attachment
                showBigImage(data, view, attachment?.run { videoCover })
            }
        }
    }

    private fun setupMessageCellListLambda30(view: View, i: Int, data: MessageVo, isPending: Boolean) {
        if (isPending) {
            showQuickPanel(view, i, data)
        } else {
            // The red-packet fields are carried in a ProfileEditor: bless goes to the remark,
            // fromUid to the name, and outTradeNo to the signature. The receiver has to read them
            // back from those same slots. A missing red-packet content makes all three empty
            // strings.
            val profile = ProfileEditor()
            profile.setRemark(data.redPacketContent?.bless ?: "")
            profile.setName(data.redPacketContent?.fromUid ?: "")
            profile.setSignature(data.redPacketContent?.outTradeNo ?: "")
            delegate?.onRedPacketClick(data.amid, profile)
        }
    }

    private fun setupMessageCellListLambda31(view: View, i: Int, data: MessageVo, isPending: Boolean) {
        if (isPending) {
            showQuickPanel(view, i, data)
        } else {
            val profile = ProfileEditor()
            profile.setRemark(data.redPacketContent?.bless ?: "")
            profile.setName(data.redPacketContent?.fromUid ?: "")
            profile.setSignature(data.redPacketContent?.outTradeNo ?: "")
            delegate?.onRedPacketClick(data.amid, profile)
        }
    }

    private fun setupMessageCellListLambda32(view: View, i: Int, data: MessageVo, isPending: Boolean) {
        if (isPending) {
            showQuickPanel(view, i, data)
        } else {
            // Only amid is defaulted to ""; a missing moment content passes a null mid.
            delegate?.onMomentClick((data.amid ?: ""), data.momentContent?.mid)
        }
    }

    private fun setupMessageCellListLambda33(view: View, i: Int, data: MessageVo, isPending: Boolean) {
        if (isPending) {
            showQuickPanel(view, i, data)
        } else {
            delegate?.onMomentClick((data.amid ?: ""), data.momentContent?.mid)
        }
    }

    /**
     * A non-pending cell reacts only to a retry tap on a failed message, and every other tap is
     * ignored.
     */
    private fun setupMessageCellListLambda34(view: View, i: Int, data: MessageVo, isPending: Boolean) {
        if (isPending) {
            showQuickPanel(view, i, data)
        } else {
            if (view.id == R.id.send_fail_retry && data.isSendFailure) {
                retryFailedMessages(data.mid)
            }
        }
    }

    private fun setupMessageCellListLambda35(view: View, i: Int, data: MessageVo, isPending: Boolean) {
        if (isPending) {
            showQuickPanel(view, i, data)
        } else {
            if (view.id == R.id.send_fail_retry && data.isSendFailure) {
                retryFailedMessages(data.mid)
            }
        }
    }

    /**
     * A non-pending cell does nothing here.
     */
    private fun setupMessageCellListLambda36(view: View, i: Int, data: MessageVo, isPending: Boolean) {
        if (isPending) {
            showQuickPanel(view, i, data)
        }
    }

    /**
     * Taps on cells bound to this handler are always ignored.
     */
    private fun setupMessageCellListLambda37(view: View, i: Int, data: MessageVo, isPending: Boolean) {
    }

    /**
     * pending state is not checked here, so a retry tap on a failed message retries even while the
     * cell is pending, and no quick panel is shown.
     */
    private fun setupMessageCellListLambda38(view: View, i: Int, data: MessageVo, isPending: Boolean) {
        if (view.id == R.id.send_fail_retry && data.isSendFailure) {
            retryFailedMessages(data.mid)
        }
    }

    private fun setupMessageCellListLambda39(view: View, i: Int, data: MessageVo, isPending: Boolean) {
        if (isPending) {
            showQuickPanel(view, i, data)
        } else {
            if (view.id == R.id.send_fail_retry && data.isSendFailure) {
                retryFailedMessages(data.mid)
            } else {
                // Any tap other than a retry on a failed message opens the contact card. A missing
                // card content gives an empty auid.
                delegate?.onContactCardClick(data.contactCardContent?.auid ?: "")
            }
        }
    }

    private fun setupMessageCellListLambda40(view: View, i: Int, data: MessageVo, isPending: Boolean) {
        if (isPending) {
            showQuickPanel(view, i, data)
        } else {
            if (view.id == R.id.send_fail_retry && data.isSendFailure) {
                retryFailedMessages(data.mid)
            } else {
                delegate?.onContactCardClick(data.contactCardContent?.auid ?: "")
            }
        }
    }
}
