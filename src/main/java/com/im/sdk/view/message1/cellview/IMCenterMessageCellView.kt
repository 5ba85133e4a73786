/*
 * A centered message cell that shows one label, first with the stored message body and then with
 * text recomputed on the IO dispatcher for messages of subtype 18 or 81. binding fills the label
 * and starts that refresh. onBind reruns it when a "ResetUserInfo" Bundle payload names the
 * operator or a target user. boundMid, written at the start of each refresh, stops a late result
 * from landing on a cell that has since been bound to another message.
 */
package com.im.sdk.view.message1.cellview

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.chat.MessageVo
import app.chat.binding.FrameTitleBinding
import app.chat.core.OSS
import app.chat.model.ImUiSetting
import app.chat.res.IMSdk
import app.drawable2.ThemeManager
import app.message.MessageCode
import app.message.isSubType18
import app.message.isSubType81
import com.im.sdk.view.ChatView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class IMCenterMessageCellView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : BaseIMMessageCellView(context, attrs, defStyleAttr) {
    var mBinding: FrameTitleBinding

    /**
     * Holds the mid of the message whose refresh started last, or an empty string when mid is
     * null.
     */
    private var boundMid: String? = null

    private fun bindMessageContent(
        message: MessageVo?,
        isSelf: Boolean = false,
        textView: TextView,
        text: String,
    ) {
        val userDelegate = if(isSelf) null else userDelegate
        // This is set before launching, so a later bind overwrites it and the earlier coroutine's
        // result fails the main-thread check.
        boundMid = text

        (context as? LifecycleOwner)?.let { contextObj ->
            contextObj.lifecycleScope.launch(Dispatchers.IO) {
                val message = message ?: return@launch
                val messageBody = if (MessageCode.instance.isSubType18(message.msgType)) {
                    imContext?.let { ctx ->
                        message.uidTextContent?.getTextContent(message.chatId, ctx, userDelegate, uiSetting)
                    }
                } else if (MessageCode.instance.isSubType81(message.msgType)) {
                    imContext?.let { ctx ->
                        message.revokeContent?.getTextContent(message.chatId, ctx, userDelegate)
                    }
                } else {
                    message.messageBody
                }

                withContext(Dispatchers.Main) {
                    // With isSelf true, the result is applied only when text equals message.mid.
                    // A result is applied only while the cell is still bound to that message.
                    if(text == boundMid && (!isSelf || text == message.mid)) {
                        // A null lookup result, from a missing imContext or content object, falls
                        // back to the current body. Writing the body back to the message lets
                        // later binds show the computed text at once.
                        val body = messageBody ?: message.messageBody
                        message.messageBody = body
                        textView.text = body
                    }
                }
            }
        }
    }

    init {
        mBinding = FrameTitleBinding.inflateAttached(LayoutInflater.from(context), this, true)
    }

    override fun binding(
        message: MessageVo,
        uiSetting: ImUiSetting,
        oss: OSS?,
        imContext: IMSdk.ImContext?,
        userDelegate: IMSdk.ImDelegate?,
        chatViewCallback: ChatView.ChatViewCallback?,
    ) {
        super.binding(message, uiSetting, oss, imContext, userDelegate, chatViewCallback)

        // The stored body is shown immediately, or empty when it is null, until the async result
        // replaces it.
        mBinding.labelText.text = message.messageBody ?: ""
        mBinding.labelText.setTextColor(ThemeManager.getInstance().theme.centerTextColor)
        // isSelf stays false here, so userDelegate is passed on to getTextContent.
        bindMessageContent(message, textView = mBinding.labelText, text = message.mid ?: "")
    }

    override fun onBind(i: Int, message: MessageVo?, payloads: List<Any>) {
        super.onBind(i, message, payloads)
        // With no payloads, the content is left to binding, and only partial updates go on from
        // here.
        if(payloads.isEmpty()) return

        message ?: return

        // Every payload is read in order, and only a Bundle is applied.
        for (item in payloads) {
        val payload = item as? Bundle ?: continue
        for (key in payload.keySet()) {
            if (key == "ResetUserInfo") {
                // 更新人员信息
                val set = message.userInfoMap.keys
                // This return leaves onBind and skips any remaining Bundle keys and payloads.
                if(set.isEmpty()) return  // 不关心

                if(set.contains(message.uidTextContent?.operator)) {
                    // 操作者的信息变动
                    bindMessageContent(message, isSelf = true, textView = mBinding.labelText, text = message.mid ?: "")
                    // After an operator change, the target users are not checked.
                    return
                } else {
                    // 目标用户的信息变动
                    val txtSet = message.uidTextContent?.target ?: arrayListOf()
                    // For example, changed users {a, b} and targets [b, c] share b, so the refresh
                    // runs. With no targets, the intersection is empty and onBind returns.
                    if(set.intersect(txtSet.toSet()).isEmpty()) return  // 不关心

                    // 关心的才刷新
                    bindMessageContent(message, isSelf = true, textView = mBinding.labelText, text = message.mid ?: "")
                }
            }
        }
        }
    }
}
