/*
 * Renders a card message cell with an optional icon, a footer summary and up to three button
 * labels whose enabled state comes from the message's status flags. A full bind goes through
 * binding, which runs the six-argument overload first. It then passes the card text as JSON to an
 * optional delegate, applies theme colors, loads the icon, sets the footer and lays out the
 * buttons. onBind handles partial refreshes, where Bundle payload keys update only the status or
 * the footer. showButtonStatus is shared by both paths, so button state is always derived the same
 * way.
 */
package com.im.sdk.view.message1.cellview

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import app.oss.transfer.OssPathCache
import app.chat.MessageVo
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.GsonUtils
import com.im.sdk.view.ChatView.CardContentDelegate
import com.im.sdk.view.ChatView.ChatViewCallback
import app.chat.binding.MessageSendingBinding
import app.chat.res.DrawableIds
import app.chat.res.IMSdk.ImContext
import app.chat.res.IMSdk.ImDelegate
import app.chat.model.ImUiSetting
import app.chat.core.OSS
import im.message.TemplateManager
import app.drawable2.ThemeManager
import app.common.ViewUtils.hide
import app.common.ViewUtils.show

class IMCardMessageCellView : BaseIMMessageCellView {

    /**
     * The layout inflated and attached to this view in the constructor; all binding code reaches
     * child views through it.
     */
    var mBinding: MessageSendingBinding

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * The two shorter constructors delegate here with null attrs and style 0, so the layout is
     * inflated once per instance.
     */
    constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        mBinding = MessageSendingBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Partial refresh path. A full bind with no payloads stops after the base class, and every
     * payload is read in order, and only when it is a Bundle.
     */
    override fun onBind(position: Int, item: MessageVo?, payloads: List<Any>) {
        // Runs before the payload check, so it also happens on a full bind that returns right
        // after.
        super.onBind(position, item, payloads)
        if (payloads.isEmpty()) {
            return
        }
        val message = item ?: return
        for (payload in payloads) {
        val bundle = payload as? Bundle ?: continue
        for (key in bundle.keySet()) {
            when (key) {
                "MessageDelStatus" -> {
                    // Stores the new status on the message itself, defaulting to 0 when the key
                    // holds no int, then re-derives every button label, enabled state and color
                    // from it.
                    message.statusFlags = bundle.getInt("MessageDelStatus", 0)
                    showButtonStatus(message)
                    // continue moves on to the next key of this bundle; keys other than these two
                    // are ignored.
                    continue
                }
                "UpdateCardMessageContent" -> {
                    // Only the footer is refreshed; the icon and buttons keep their current state.
                    mBinding.footerText.text = message.spannedSummary
                    continue
                }
            }
        }
        }
    }

    fun binding(
        message: MessageVo,
        uiSetting: ImUiSetting,
        oss: OSS?,
        imContext: ImContext?,
        imDelegate: ImDelegate?,
        callback: ChatViewCallback?,
        cardContentDelegate: CardContentDelegate? = null,
    ) {
        // The delegate parameter is used only by this overload; everything else is first passed
        // unchanged to the six-argument binding.
        binding(message, uiSetting, oss, imContext, imDelegate, callback)
        val text = message.cardContent?.text ?: ""
        // GsonUtils serializes the plain text as a JSON string literal, quoted and escaped, so a
        // text of a"b reaches the delegate as "a\"b", keyed by the message amid.
        val json = GsonUtils.toJson(text)
        cardContentDelegate?.onCardContentUpdate(message.amid, json)
        val theme = ThemeManager.getInstance().theme
        // The right layout keeps whatever background it already has when the theme supplies none.
        theme.background?.let {
            mBinding.rightLayout.background = it
        }
        val draw = theme.divider
        // iconView and dotView share the divider color with separatorView; showButtonStatus shows
        // them together with the second and third button labels.
        mBinding.iconView.setBackgroundColor(draw)
        mBinding.dotView.setBackgroundColor(draw)
        mBinding.separatorView.setBackgroundColor(draw)
        val color = theme.captionColor
        mBinding.captionText.setTextColor(color)
        val ossPath = OssPathCache.getInstance().getOssPath()
        // Hidden first so a reused view doesn't keep a previous message's icon; it is shown again
        // only when the card has one.
        hide(mBinding.imageView)
        message.cardContent?.icon?.let {
            show(mBinding.imageView)
            // The URL is the cached OSS path followed by the icon's qualifiedText; missing
            // dimensions become 0 for originSize, and a failed load shows cardIconError.
            mBinding.imageView.load(ossPath.plus(it.qualifiedText)).setResourcesId(message.mid ?: "")
                .originSize(it.width ?: 0, it.height ?: 0)
                .errorHolder(DrawableIds.cardIconError)
                .defaultStrategy(it.bucketId, it.width, it.height).showImage(oss, imContext)
        }
        mBinding.footerText.text = message.spannedSummary
        // Runs last, so after every full bind the buttons match the current statusFlags, the same
        // as after a MessageDelStatus payload.
        showButtonStatus(message)
    }

    /**
     * Puts the first button in timeText, the second in nameText and the third in statusText. A
     * null message changes nothing, and a card with no buttons hides the separator and the whole
     * leftLayout.
     */
    private fun showButtonStatus(message: MessageVo?) {
        if (message == null) {
            return
        }
        val buttons = message.cardContent?.buttons
        if (buttons.isNullOrEmpty()) {
            hide(mBinding.separatorView)
            hide(mBinding.leftLayout)
            return
        }
        show(mBinding.separatorView)
        show(mBinding.leftLayout)
        // One enabled flag per button, derived from the message status
        val booleans = TemplateManager.getInstance().buildFlags(message.statusFlags)
        val theme = ThemeManager.getInstance().theme
        // Each branch also hides the label views it doesn't use, so a view rebound from a card
        // with more buttons shows none of the old labels. Any size above two takes the else
        // branch, which shows only the first three buttons.
        when (buttons.size) {
            1 -> {
                show(mBinding.timeText)
                mBinding.timeText.text = buttons[0].txt
                val enable = booleans[0]
                mBinding.timeText.isEnabled = enable
                // A button's own color string for its current state wins, and without one the
                // theme's enabled or disabled text color is used. For example, a button with
                // enableColor set and disableColor null uses enableColor while its flag is true,
                // and the theme's disabled color once the flag is false.
                val tColor = if (enable) buttons[0].enableColor else buttons[0].disableColor
                if (tColor != null) {
                    mBinding.timeText.setTextColor(ColorUtils.string2Int(tColor))
                } else {
                    if (enable) {
                        mBinding.timeText.setTextColor(theme.enabledTextColor)
                    } else {
                        mBinding.timeText.setTextColor(theme.disabledTextColor)
                    }
                }

                hide(mBinding.iconView)
                hide(mBinding.dotView)
                hide(mBinding.nameText)
                hide(mBinding.statusText)
            }
            2 -> {
                show(mBinding.timeText)
                mBinding.timeText.text = buttons[0].txt
                val enable = booleans[0]
                mBinding.timeText.isEnabled = enable
                val tColor = if (enable) buttons[0].enableColor else buttons[0].disableColor
                if (tColor != null) {
                    mBinding.timeText.setTextColor(ColorUtils.string2Int(tColor))
                } else {
                    if (enable) {
                        mBinding.timeText.setTextColor(theme.enabledTextColor)
                    } else {
                        mBinding.timeText.setTextColor(theme.disabledTextColor)
                    }
                }
                show(mBinding.iconView)
                show(mBinding.nameText)
                mBinding.nameText.text = buttons[1].txt
                val enable1 = booleans[1]
                mBinding.nameText.isEnabled = enable1
                val tColor1 = if (enable1) buttons[1].enableColor else buttons[1].disableColor
                if (tColor1 != null) {
                    mBinding.nameText.setTextColor(ColorUtils.string2Int(tColor1))
                } else {
                    if (enable1) {
                        mBinding.nameText.setTextColor(theme.enabledTextColor)
                    } else {
                        mBinding.nameText.setTextColor(theme.disabledTextColor)
                    }
                }
                hide(mBinding.dotView)
                hide(mBinding.statusText)
            }
            else -> {
                show(mBinding.timeText)
                mBinding.timeText.text = buttons[0].txt
                val enable = booleans[0]
                mBinding.timeText.isEnabled = enable
                val tColor = if (enable) buttons[0].enableColor else buttons[0].disableColor
                if (tColor != null) {
                    mBinding.timeText.setTextColor(ColorUtils.string2Int(tColor))
                } else {
                    if (enable) {
                        mBinding.timeText.setTextColor(theme.enabledTextColor)
                    } else {
                        mBinding.timeText.setTextColor(theme.disabledTextColor)
                    }
                }

                show(mBinding.iconView)
                show(mBinding.nameText)
                mBinding.nameText.text = buttons[1].txt
                val enable1 = booleans[1]
                mBinding.nameText.isEnabled = enable1
                val tColor1 = if (enable1) buttons[1].enableColor else buttons[1].disableColor
                if (tColor1 != null) {
                    mBinding.nameText.setTextColor(ColorUtils.string2Int(tColor1))
                } else {
                    if (enable1) {
                        mBinding.nameText.setTextColor(theme.enabledTextColor)
                    } else {
                        mBinding.nameText.setTextColor(theme.disabledTextColor)
                    }
                }
                // dotView is shown only in this branch, together with the third label.
                show(mBinding.dotView)
                show(mBinding.statusText)
                mBinding.statusText.text = buttons[2].txt
                val enable2 = booleans[2]
                mBinding.statusText.isEnabled = enable2
                val tColor2 = if (enable2) buttons[2].enableColor else buttons[2].disableColor
                if (tColor2 != null) {
                    mBinding.statusText.setTextColor(ColorUtils.string2Int(tColor2))
                } else {
                    if (enable2) {
                        mBinding.statusText.setTextColor(theme.enabledTextColor)
                    } else {
                        mBinding.statusText.setTextColor(theme.disabledTextColor)
                    }
                }
            }
        }
    }
}
