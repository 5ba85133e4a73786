/*
 * Shows a red-packet message as a one-line tip with an icon. binding hands off to bind, which
 * first cancels any pending load. If the view's tag already caches text for the same recordId,
 * bind shows that text. Otherwise setShowText builds the text on an IO coroutine and posts it,
 * together with a new tag, on the main thread. bind also reports the tip to the callback and
 * installs a throttled click handler that forwards the message's amid and outTradeNo.
 */
package com.im.sdk.view.message1.cellview

import android.content.Context
import android.os.SystemClock
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.chat.binding.TipLayoutBinding
import app.chat.MessageVo
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.StringUtils
import com.im.sdk.logic.content.IMRedPacketCenterMessageContent
import com.im.sdk.view.ChatView.ChatViewCallback
import app.chat.core.OSS
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.chat.model.ImUiSetting
import app.chat.res.ColorRes
import app.chat.res.IMSdk
import app.chat.res.StringIds
import app.drawable2.ThemeManager
import common.show

class IMCenterRedPacketMessageCellView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : BaseIMMessageCellView(context, attrs, defStyle) {


    /**
     * The layout is inflated with this view as its parent, so titleText, iconImage and container
     * belong to the cell itself.
     */
    private val mBinding = TipLayoutBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Keeps the newest text-building coroutine so bind can cancel it when the cell is rebound;
     * otherwise a late result could overwrite the newer message's text and tag.
     */
    private var loadJob: Job? = null

    /**
     * Stored as the view's tag so a rebind with the same recordId can reuse the built text;
     * recordId is "" when the content or its id is null.
     */
    inner class CellTag {
        var recordId: String = ""
        var builder: SpannableStringBuilder? = null
    }

    /**
     * The title is cleared first so old text is not visible while loading. If the context is not a
     * LifecycleOwner, the method returns and the title stays empty.
     */
    private fun setShowText(
        content: IMRedPacketCenterMessageContent?,
        uid: String?,
        imContext: IMSdk.ImContext,
        g: IMSdk.ImDelegate? = null
    ) {
        mBinding.titleText.text = ""
        val lifecycleOwner: LifecycleOwner = context as? LifecycleOwner ?: return
        // lifecycleScope cancels this work when the owner is destroyed, and bind cancels it
        // through loadJob.
        loadJob = lifecycleOwner.lifecycleScope.launch (Dispatchers.IO) {
            val text = content?.getRedPacketTextContent(uid, imContext, g)
            // Only the first placeholder found in this order is replaced. For example, "Sent
            // @{gift2} to you" splits into "Sent " and " to you", and giftLabel2 is placed between
            // them. SpanUtils applies the primary color only to the label, because
            // setForegroundColor acts on the text appended just before it.
            val builder = if (text?.contains("@{gift1}") == true) {
                val parts = text.split("@{gift1}")
                SpanUtils().append(parts.getOrNull(0) ?: "")
                    .append(StringUtils.getString(StringIds.giftLabel1))
                    .setForegroundColor(ContextCompat.getColor(context, ColorRes.primary))
                    .append(parts.getOrNull(1) ?: "")
                    .create()
            } else if (text?.contains("@{gift2}") == true) {
                val parts = text.split("@{gift2}")
                SpanUtils().append(parts.getOrNull(0) ?: "")
                    .append(StringUtils.getString(StringIds.giftLabel2))
                    .setForegroundColor(ContextCompat.getColor(context, ColorRes.primary))
                    .append(parts.getOrNull(1) ?: "")
                    .create()
            } else if (text?.contains("@{gift3}") == true) {
                val parts = text.split("@{gift3}")
                SpanUtils().append(parts.getOrNull(0) ?: "")
                    .append(StringUtils.getString(StringIds.giftLabel3))
                    .setForegroundColor(ContextCompat.getColor(context, ColorRes.primary))
                    .append(parts.getOrNull(1) ?: "")
                    .create()
            } else if (text?.contains("@{gift4}") == true) {
                val parts = text.split("@{gift4}")
                SpanUtils().append(parts.getOrNull(0) ?: "")
                    .append(StringUtils.getString(StringIds.giftLabel4))
                    .setForegroundColor(ContextCompat.getColor(context, ColorRes.primary))
                    .append(parts.getOrNull(1) ?: "")
                    .create()
            } else if (text?.contains("@{gift}") == true) {
                val parts = text.split("@{gift}")
                SpanUtils().append(parts.getOrNull(0) ?: "")
                    .append(StringUtils.getString(StringIds.giftLabelDefault))
                    .setForegroundColor(ContextCompat.getColor(context, ColorRes.primary))
                    .append(parts.getOrNull(1) ?: "")
                    .create()
            } else {
                // Text without any gift placeholder is shown as it is, with no gift label.
                SpanUtils().append(text ?: "").create()
            }



            // The tag is built here and set on the main thread together with the text, so the
            // cached builder always matches what is displayed.
            val tag = CellTag()
            tag.recordId = content?.recordId ?: ""
            tag.builder = builder

            withContext(Dispatchers.Main) {
                showText(builder)
                setTag(tag)
            }
        }
    }

    /**
     * A builder that still contains "@{" is replaced by a fixed string. This covers a placeholder
     * left over after a split or one of a kind not listed above. In that branch the text colour is
     * not reset.
     */
    private fun showText(builder: SpannableStringBuilder?) {
        mBinding.iconImage.show()
        if (builder?.contains("@{") == true) {
            mBinding.titleText.text =
                StringUtils.getString(StringIds.unresolvedPlaceholderText)
        } else {
            mBinding.titleText.text = builder
            mBinding.titleText.setTextColor(ThemeManager.getInstance().theme.textColor)
        }
    }


    /**
     * It is a cache hit only when the tag is a CellTag with an equal recordId. Null content never
     * hits, because "" is not equal to null.
     */
    internal fun bind(
        message: MessageVo?,
        uid: String?,
        imContext: IMSdk.ImContext,
        callback: ChatViewCallback? = null,
        delegate: IMSdk.ImDelegate? = null
    ) {
        loadJob?.cancel()
        val tag = this.tag
        val content = message?.redPacketCenterContent
        if (tag is CellTag && tag.recordId == content?.recordId) {
            val builder = tag.builder
            // A null or blank cached builder counts as missing, so the text is loaded again.
            if (builder?.isBlank() != false) {
                // 内容为空,加载
                setShowText(content, uid, imContext, delegate)
            } else {
                // 不为空，展示
                showText(builder)
            }
        } else {
            // 不存在,加载
            setShowText(content, uid, imContext, delegate)
        }

        // Called on every bind, cache hits included; missing ids are sent as "".
        callback?.showTip(message?.amid ?: "", content?.outTradeNo ?: "")


        // A new listener is created on each bind, so clicks always report the ids of the message
        // bound most recently.
        mBinding.container.setOnClickListener(object : View.OnClickListener {
            // Clicks within this many milliseconds of the previous one are ignored
            private val interval = 400L
            private var lastClickTime = 0L
            override fun onClick(v: View) {
                if (interval == 0L){
                    callback?.updateStatus(message?.amid ?: "" , content?.outTradeNo ?: "")
                    return
                }
                // lastClickTime is updated even for ignored clicks. With taps at 1000, 1300 and
                // 1650 ms, only the first is forwarded, because each gap is under 400 ms.
                if (SystemClock.elapsedRealtime() - lastClickTime > interval) {
                    callback?.updateStatus(message?.amid ?: "" , content?.outTradeNo ?: "")
                }
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })

    }

    /**
     * The uid passed to bind is message.chatId. When imContext is null, bind does not run, so the
     * text, tag and click handler are left unchanged.
     */
    override fun binding(
        message: MessageVo,
        uiSetting: ImUiSetting,
        oss: OSS?,
        imContext: IMSdk.ImContext?,
        imDelegate: IMSdk.ImDelegate?,
        callback: ChatViewCallback?,
    ) {
        super.binding(message, uiSetting, oss, imContext, imDelegate, callback)

        imContext?.run {
            bind(
                message,
                message.chatId,
                this,
                callback,
                imDelegate,
            )
        }
    }
}
