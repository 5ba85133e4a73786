/*
 * Renders a centered tip row for a red-packet message and forwards clicks on it. bind cancels any
 * pending text job, then either reuses the text cached in the view's tag or calls setShowText.
 * setShowText builds the tip on an IO coroutine and hands it to showText on the main thread.
 * TagData in the view tag pairs the rendered text with a recordId, so rebinding the same record
 * skips the rebuild. bind also reports the tip through the callback and installs a click listener
 * that forwards clicks at most once per 400 ms window.
 */
package com.im.sdk.view.message.widget

import android.annotation.SuppressLint
import android.content.Context
import android.os.SystemClock
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.chat.MessageVo
import app.chat.binding.TipLayoutBinding
import app.chat.res.ColorRes
import app.chat.res.IMSdk
import app.chat.res.StringIds
import app.drawable2.ThemeManager
import app.common.ViewUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.StringUtils
import com.im.sdk.logic.content.IMRedPacketCenterMessageContent
import com.im.sdk.view.ChatView.ChatViewCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@SuppressLint("ViewConstructor")
class IMRedPacketTakeCenterMessageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {

    /**
     * Inflated into this layout in init, so its views become children of this view.
     */
    private val mBinding: TipLayoutBinding

    /**
     * Latest text-building coroutine; bind cancels it before rebinding so a result computed for
     * the previously bound message is not applied.
     */
    private var textJob: Job? = null

    init {
        mBinding = TipLayoutBinding.inflate(LayoutInflater.from(context), this)
    }

    /**
     * Clears the title first, then builds the tip off the main thread; if the context is not a
     * LifecycleOwner nothing is launched and the title stays empty.
     */
    private fun setShowText(content: IMRedPacketCenterMessageContent?, userId: String?, imContext: IMSdk.ImContext, imDelegate: IMSdk.ImDelegate? = null) {
        mBinding.titleText.text = ""
        val context = context
        if (context is LifecycleOwner) {
            textJob = context.lifecycleScope.launch(Dispatchers.IO) {
                // A null content gives a null tip, which falls through to the last branch and
                // renders an empty text.
                val tip = content?.getRedPacketTextContent(userId, imContext, imDelegate)
                //如果有领取礼物，区分成三段
                val showText: SpannableStringBuilder = if (tip?.contains("@{gift1}") == true) {
                    // Only the pieces before and after the first placeholder are kept, e.g. "A
                    // @{gift1} B" splits into ["A ", " B"] and renders as "A ", the highlighted
                    // gift name, then " B"; text after a second placeholder is dropped.
                    val text = tip.split("@{gift1}")
                    // setForegroundColor styles the most recently appended part, so only the gift
                    // name is highlighted.
                    SpanUtils()
                        .append(text.getOrNull(0) ?: "")
                        .append(StringUtils.getString(StringIds.giftName1))
                        .setForegroundColor(ContextCompat.getColor(context, ColorRes.giftHighlight))
                        .append(text.getOrNull(1) ?: "")
                        .create()
                } else if (tip?.contains("@{gift2}") == true) {
                    val text = tip.split("@{gift2}")
                    SpanUtils()
                        .append(text.getOrNull(0) ?: "")
                        .append(StringUtils.getString(StringIds.giftName2))
                        .setForegroundColor(ContextCompat.getColor(context, ColorRes.giftHighlight))
                        .append(text.getOrNull(1) ?: "")
                        .create()
                } else if (tip?.contains("@{gift3}") == true) {
                    val text = tip.split("@{gift3}")
                    SpanUtils()
                        .append(text.getOrNull(0) ?: "")
                        .append(StringUtils.getString(StringIds.giftName3))
                        .setForegroundColor(ContextCompat.getColor(context, ColorRes.giftHighlight))
                        .append(text.getOrNull(1) ?: "")
                        .create()
                } else if (tip?.contains("@{gift4}") == true) {
                    val text = tip.split("@{gift4}")
                    SpanUtils()
                        .append(text.getOrNull(0) ?: "")
                        .append(StringUtils.getString(StringIds.giftName4))
                        .setForegroundColor(ContextCompat.getColor(context, ColorRes.giftHighlight))
                        .append(text.getOrNull(1) ?: "")
                        .create()
                } else if (tip?.contains("@{gift}") == true) {
                    val text = tip?.split("@{gift}")
                    SpanUtils()
                        .append(text?.getOrNull(0) ?: "")
                        .append(StringUtils.getString(StringIds.giftName))
                        .setForegroundColor(ContextCompat.getColor(context, ColorRes.giftHighlight))
                        .append(text?.getOrNull(1) ?: "")
                        .create()
                } else {
                    SpanUtils().append(tip ?: "").create()
                }

                // Caches the rendered text with its recordId so bind can reuse it for the same
                // record; a null recordId is stored as an empty string.
                val tagData = TagData()
                tagData.recordId = content?.recordId ?: ""
                tagData.text = showText

                // View changes must run on the main thread; the tag is set in the same block so
                // the cache always matches the displayed text.
                withContext(Dispatchers.Main) {
                    showText(showText)
                    tag = tagData
                }
            }
        }
    }

    /**
     * Shows the icon and the text, or the fixed gift-taken tip when a "@{" marker is still present
     * after substitution.
     */
    private fun showText(showText: SpannableStringBuilder?) {
        ViewUtils.visible(mBinding.iconImage)
        if (showText?.contains("@{") == true) {//如果有领取礼物
            mBinding.titleText.text = StringUtils.getString(StringIds.giftTakenTip)
        } else {
            mBinding.titleText.text = showText
            mBinding.titleText.setTextColor(ThemeManager.getInstance().theme.tipTextColor)
        }
    }

    internal fun bind(messageVo: MessageVo?, userId: String?, imContext: IMSdk.ImContext, callback: ChatViewCallback? = null, imDelegate: IMSdk.ImDelegate? = null) {
        val content = messageVo?.redPacketCenterContent
        // Cancelled before choosing a path, so a slower earlier build cannot overwrite the text
        // for this message.
        textJob?.cancel()
        val tag = tag
        if (tag is TagData) {
            // Reuse needs the same recordId and a non-blank cached text; with null content the
            // right side is null, which never equals the stored string, so the text is rebuilt.
            if (tag.recordId == (content?.recordId ?: null)) {
                if (!tag.text.isNullOrBlank()) {
                    showText(tag.text)
                } else {
                    setShowText(content, userId, imContext, imDelegate)
                }
            } else {
                setShowText(content, userId, imContext, imDelegate)
            }
        } else {
            setShowText(content, userId, imContext, imDelegate)
        }


        // Reported on every bind, with empty strings for a missing amid or outTradeNo.
        if (callback != null) {
            callback.showTip(messageVo?.amid ?: "", content?.outTradeNo ?: "")
        }


        //带点击事件
        val interval: Long = 400
        mBinding.container.setOnClickListener(object : OnClickListener {
            // Per-listener state; each bind sets a new listener, so the timer starts fresh.
            private var lastClickTime: Long = 0
            override fun onClick(v: View) {
                if (interval == 0L) {
                    if (callback != null) {
                        callback.updateStatus(messageVo?.amid ?: "", content?.outTradeNo
                            ?: "")
                    }
                    return
                }
                val currentClickTime = SystemClock.elapsedRealtime()
                val elapsedTime = currentClickTime - lastClickTime
                // A click is forwarded only if more than 400 ms passed since the previous click,
                // e.g. clicks at 0, 300 and 800 ms: the one at 300 is dropped, the one at 800
                // passes because 500 ms passed since 300.
                if (elapsedTime > interval) {
                    if (callback != null) {
                        callback.updateStatus(messageVo?.amid ?: "", content?.outTradeNo
                            ?: "")
                    }
                }
                // Updated on dropped clicks too, so a steady run of clicks under 400 ms apart
                // keeps being suppressed.
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })
    }


    /**
     * Cache stored in the view's tag: the text last rendered and the recordId it was built for.
     */
    inner class TagData {
        var text: SpannableStringBuilder? = null
        var recordId: String = ""
    }
}
