/*
 * A round call-control button made of an icon and an optional caption, with preset looks for
 * close, hang-up and two answer styles. Each preset sets the icon's background, image and padding,
 * then shows the caption with the given text or hides it when none is passed. A tap on the
 * container runs the inherited start animation and then notifies the single registered listener.
 * The tap is wired in onFinishInflate, which Android calls only when the view is inflated from
 * XML.
 */
package com.im.meeting.view.meeting.view.setting

import ext.setOnSingleClickListener
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import ui.binding2.ConstraintItemBinding
import app.meeting.DimenRes
import app.meeting.ImageRes
import app.common.ViewUtils
import app.res2.getDimensionPixelSize

class MeetingBigSettingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AnimaSettingView(context, attrs, defStyleAttr) {
    /**
     * Holds at most one listener, and a later clickListener call replaces it. While it is null, a
     * tap still animates but notifies nobody.
     */
    private var callBackListener: BigSettingCallBackListener? = null
    /**
     * Passing true attaches the inflated layout to this view right away, so its children exist
     * before the constructor finishes.
     */
    val mBinding = ConstraintItemBinding.inflateInto(
        LayoutInflater.from(context),
        this,
        true
    )

    fun setText(resId: Int) {
        // Both setText overloads make the caption visible again, which undoes an earlier
        // goneTextView.
        mBinding.titleText.setText(resId)
        ViewUtils.visible(mBinding.titleText)
    }

    fun setText(text: String) {
        mBinding.titleText.text = text
        ViewUtils.visible(mBinding.titleText)
    }

    interface BigSettingCallBackListener {
        fun onViewClicked()//点击事件的回调
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        mBinding.container.setOnSingleClickListener {
            startAnimatorView()
            // The listener is called after the animation is started, not after it ends.
            callBackListener?.onViewClicked()
        }
    }

    /**
     * Redirects the background to the icon instead of this view, so the presets below colour only
     * the icon.
     */
    override fun setBackgroundResource(resId: Int) {
        mBinding.iconImage.setBackgroundResource(resId)
    }

    fun setImageResource(resId: Int) {
        mBinding.iconImage.setImageResource(resId)
    }

    /**
     * Differs from the other presets only in using the close icon padding. For example,
     * closeView() with no text shows the red icon with no caption.
     */
    fun closeView(text: Int? = null) {
        setBackgroundResource(ImageRes.redBackground)
        setImageResource(ImageRes.closeIcon)
        val iconPaddingDp = getDimensionPixelSize(DimenRes.closeIconPadding)
        mBinding.iconImage.setPadding(iconPaddingDp, iconPaddingDp, iconPaddingDp, iconPaddingDp)
        if (text == null) {
            goneTextView()
        } else {
            setText(text)
        }
    }

    fun hangUpView(text: Int? = null) {
        setBackgroundResource(ImageRes.redBackground)
        setImageResource(ImageRes.hangUpIcon)
        val iconPaddingDp = getDimensionPixelSize(DimenRes.iconPadding)
        mBinding.iconImage.setPadding(iconPaddingDp, iconPaddingDp, iconPaddingDp, iconPaddingDp)

        if (text == null) {
            goneTextView()
        } else {
            setText(text)
        }
    }

    fun answerGreenView(text: Int? = null) {
        setBackgroundResource(ImageRes.greenBackground)
        setImageResource(ImageRes.greenAnswerIcon)
        val iconPaddingDp = getDimensionPixelSize(DimenRes.iconPadding)
        mBinding.iconImage.setPadding(iconPaddingDp, iconPaddingDp, iconPaddingDp, iconPaddingDp)

        if (text == null) {
            goneTextView()
        } else {
            setText(text)
        }
    }

    fun answerWhiteView(text: Int? = null) {
        setBackgroundResource(ImageRes.whiteBackground)
        setImageResource(ImageRes.whiteAnswerIcon)
        val iconPaddingDp = getDimensionPixelSize(DimenRes.iconPadding)
        mBinding.iconImage.setPadding(iconPaddingDp, iconPaddingDp, iconPaddingDp, iconPaddingDp)
        if (text == null) {
            goneTextView()
        } else {
            setText(text)
        }
    }

    /**
     * Uses gone rather than invisible, so the caption takes no space in the layout.
     */
    fun goneTextView() {
        ViewUtils.gone(mBinding.titleText)
    }

    fun clickListener(callBackListener: BigSettingCallBackListener) {
        this.callBackListener = callBackListener
    }
}
