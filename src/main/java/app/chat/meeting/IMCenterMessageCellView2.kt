/*
 * Shows a message cell's text: first the raw body, then a resolved version worked out on the IO
 * dispatcher for two message subtypes. It resolves again whenever a user-action event names the
 * message's operator or targets. bind stores the message id, and the main-thread step compares it
 * before writing, so results from an earlier bind are dropped. bind hard-casts the context to
 * LifecycleOwner, so a host that is not one throws there.
 */
package app.chat.meeting

import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.chat.MessageVo
import app.chat.core.OSS
import app.chat.model.ImUiSetting
import app.chat.res.IMSdk
import app.chat.res.R
import app.drawable2.ThemeManager
import app.im.dao.UserDbManager
import app.message.MessageCode
import app.message.isSubType18
import app.message.isSubType81
import chat2.UserActionEvent
import com.im.common.db.event.EventCenter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import or.o_2

class IMCenterMessageCellView2(view: View, oss: OSS?, imContext: IMSdk.ImContext, imConfig: IMSdk.ImDelegate?, uiSetting: ImUiSetting)
    : MessageCellView(view, oss, imContext, null, imConfig, uiSetting, null) {
    fun getText(): String {
        return text
    }

    /**
     * Holds the bound message's id, or an empty string when it has none, so two messages without
     * ids pass each other's stale-result check.
     */
    private var text: String = ""
    private var userEvents: EventCenter<UserActionEvent>? = null

    override fun bind(message: MessageVo, opt: Int) {
        super.bind(message, opt)
        val text = itemView.findViewById<TextView>(R.id.l3)!!
        val callback = TextUpdateCallback(
            message,
            this@IMCenterMessageCellView2,
            text
        )
        // A listener is added on every bind and is tied to the hosting context's lifecycle; the
        // previous bind's listener is released first, so a recycled cell holds only its current one.
        userEvents?.release()
        userEvents = UserDbManager.getInstance().observeEvents(context as LifecycleOwner, callback)
        val finalText = message.messageBody ?: ""
        // Set before bindMessageContent launches its job, so that job's guard compares against
        // this bind.
        this.text = message.mid ?: ""
        text.text = finalText
        text.setTextColor(ThemeManager.getInstance().theme.textColor)
        bindMessageContent(message, false, text)
    }

    private fun bindMessageContent(data: MessageVo?, updateFromSelf: Boolean, text: TextView) {
        var library = context as? LifecycleOwner

        // Re-renders caused by user events pass a null config to getTextContent, while a normal
        // bind passes imConfig.
        val config = if (updateFromSelf) null else imConfig
        if (library != null) {
            library.lifecycleScope.launch(Dispatchers.IO) {
                if (data == null) {
                    return@launch
                }
                // Subtype 18 is resolved from its uid text content and subtype 81 from its revoke
                // content; any other type keeps its body unchanged.
                val finalText: CharSequence? = if(MessageCode.instance.isSubType18(data!!.getMsgType())){
                    data.getUidTextContent()?.getTextContent(data.chatId, imContext, config, uiSetting)
                }   else if(MessageCode.instance.isSubType81(data!!.getMsgType())){
                    data.getRevokeContent()?.getTextContent(data.chatId, imContext, config)
                } else{
                    data!!.messageBody
                }
                withContext(Dispatchers.Main) {
                    // A result is dropped once the cell has been bound to another message
                    if (getText() != (data.mid ?: "")) {
                        return@withContext
                    }
                    // A null resolution falls back to the current body, and the result is written
                    // back onto the message object.
                    val body = finalText ?: data.messageBody
                    data.messageBody = body
                    text.text = body
                }
            }
        }

    }

    // Re-renders the text when the operator or one of the target users changes
    private class TextUpdateCallback(val data: MessageVo, val mCellView: IMCenterMessageCellView2, val text: TextView) : UserActionEvent.UserActionListener {
        override fun onEvent(event: UserActionEvent.UserActionData?) {
            if (event == null) {
                return;
            }
            var uids = event.uids
            // Events with no uids never re-render anything.
            if (uids == null || uids.isEmpty()) {
                return
            }

            var content = data.getUidTextContent()
            // An operator match re-renders at once, without checking the targets.
            if(uids.contains(content?.operator)){
                mCellView.bindMessageContent(data, true, text);
                return;
            }

            // A missing target list becomes empty, so only the operator check can then cause a
            // re-render.
            var target = content?.target ?: ArrayList<String>()
            if (o_2.Q(uids, target.toSet()).isEmpty()) {
                return
            }else{
                mCellView.bindMessageContent(data, true, text);
                return;
            }
        }
    }

}
