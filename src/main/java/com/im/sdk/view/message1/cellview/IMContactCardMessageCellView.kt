/*
 * Draws a contact-card chat message: the layout is inflated once, and each full bind applies theme
 * colours and then shows the avatar and name of the user whose uid the card carries, looked up in
 * the message's userInfoMap. A partial update whose Bundle payload holds the key "ResetUserInfo"
 * redoes only that user lookup. A highlight mask can be shown opaque and then faded out by
 * mAnimator, and a MaskAnimatorListener clears the message's selection when the fade ends.
 */
package com.im.sdk.view.message1.cellview

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View

import app.chat.MessageVo
import app.chat.binding.MessageSendingBinding5
import app.chat.core.OSS
import app.chat.model.ImUiSetting
import app.chat.res.Dimens
import app.chat.res.IMSdk
import app.chat.res.ResourceIds
import app.chat.res.StringIds
import app.drawable2.DrawableFactory
import app.drawable2.ThemeManager
import app.group2.UserInfo
import app.common.ViewUtils

import com.im.sdk.logic.content.IMContactCardMessageContent
import com.im.sdk.view.ChatView
import com.im.sdk.view.image.IMImageView

class IMContactCardMessageCellView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseIMMessageCellView(context, attrs, defStyleAttr) {

    var mBinding: MessageSendingBinding5 =
        MessageSendingBinding5.inflateWithParent(LayoutInflater.from(context), this, true)


    private fun bindUserInfo(message: MessageVo) {

        val userInfoMap = message.userInfoMap
        // A missing card or uid becomes an empty key, so the lookup then usually yields null and
        // the cell falls back to an empty avatar URL and the "..." caption.
        val uid = message.contactCardContent?.uid.orEmpty()
        val userInfo: UserInfo? = userInfoMap[uid]
        Log.e(
            "TAG",
            "bindUserInfo: 显示头像:uid:${message.contactCardContent?.uid},name:${userInfo?.name},,"
        )
        // oss, imContext and uiSetting here are inherited members, not this method's parameters;
        // missing avatar info gives a 0 by 0 origin size and null strategy values.
        mBinding.photoImage.load(userInfo?.avatarUrl.orEmpty())
            .setResourcesId(message.contactCardContent?.uid.orEmpty())
            .originSize(userInfo?.avatarInfo?.width ?: 0, userInfo?.avatarInfo?.height ?: 0)
            .defaultStrategy(
                userInfo?.avatarInfo?.bucketId,
                userInfo?.avatarInfo?.width,
                userInfo?.avatarInfo?.height
            )
            .showImage(oss, imContext, uiSetting)
        // A deleted user gets the localized label and the highlight colour, which overrides the
        // caption colour set by initIMThemeUtils.
        if (userInfo?.isDeleted == true) {
            mBinding.captionText.setText(StringIds.deletedUser)
            mBinding.captionText.setTextColor(ThemeManager.getInstance().theme.highlightColor)
        } else {
            mBinding.captionText.text = userInfo?.displayName ?: "..."
        }

    }


    /**
     * The theme is read again on every bind, so cells that are reused pick up the current theme's
     * colours.
     */
    private fun initIMThemeUtils() {
        val theme = ThemeManager.getInstance().theme
        val strokeColor = theme.strokeColor
        val captionTextColor = theme.captionTextColor
        val backgroundColor = theme.backgroundColor
        val nameTextColor = theme.nameTextColor
        val statusTextColor = theme.statusTextColor
        val avatarDrawable = theme.avatarDrawable

        val fillColor = theme.fillColor
        val borderColor = theme.borderColor

        mBinding.photoImage.strokeColor = ColorStateList.valueOf(strokeColor)
        mBinding.captionText.setTextColor(captionTextColor)
        mBinding.backgroundView.setBackgroundColor(backgroundColor)

        mBinding.nameText.setTextColor(nameTextColor)
        mBinding.statusText.setTextColor(statusTextColor)

        // The card body is a stroked rectangle built from the theme's border and fill colours with
        // the shared corner radius.
        mBinding.contentLayout.background = DrawableFactory.instance.buildStrokedRect(
            borderColor,
            fillColor,
            Dimens.radius
        )
        mBinding.avatarImage.setImageDrawable(avatarDrawable)
    }

    private fun refreshUser(message: MessageVo) {

    }

    override fun binding(
        message: MessageVo,
        uiSetting: ImUiSetting,
        oss: OSS?,
        imContext: IMSdk.ImContext?,
        imDelegate: IMSdk.ImDelegate?,
        callback: ChatView.ChatViewCallback?
    ) {
        super.binding(message, uiSetting, oss, imContext, imDelegate, callback)
        // Theme colours are applied before bindUserInfo so that the deleted-user highlight colour
        // is not overwritten.
        initIMThemeUtils()
        bindUserInfo(message)
        refreshUser(message)

    }

    override fun itemViewMaskAnimated(message: MessageVo?) {
        super.itemViewMaskAnimated(message)
        val maskView = findViewById<View>(ResourceIds.maskView)
        val maskDrawable = DrawableFactory.instance.buildSolidRadiusColor(
            ThemeManager.getInstance().theme.maskColor
        )
        maskView?.background = maskDrawable
        // The mask starts fully opaque (alpha 255) and the animator below lowers it to 0.
        maskView?.background?.alpha = 255
        maskView?.bringToFront()
        // Any running fade is cleared before mAnimator is replaced, so two animators never drive
        // the same mask.
        clearAnimator()
        // Fade the mask out after a short delay
        mAnimator = ValueAnimator.ofInt(255, 0)
        mAnimator?.addUpdateListener { value ->
            maskView?.background?.alpha = value.animatedValue as Int
        }
        mAnimator?.addListener(MaskAnimatorListener(message, this))
        // The fade waits 1000 ms and then runs for 1000 ms, so the mask is gone about 2 seconds
        // after the call.
        mAnimator?.startDelay = 1000
        mAnimator?.setDuration(1000)?.start()
    }

    override fun onBind(position: Int, message: MessageVo?, payloads: List<Any>) {
        super.onBind(position, message, payloads)
        // An empty payload list leaves nothing for this partial update to do, so the method
        // returns early.
        payloads.isNotEmpty().let {
            if (!it) {
                return
            }
        }
        // Every Bundle payload is read in order; a null message stops the partial update.
        for (payload in payloads) {
        val bundle = if (payload is Bundle) {
            message ?: return
            payload
        } else {
            continue
        }
        for (key in bundle.keySet()) {
            // Only "ResetUserInfo" triggers work; any other Bundle key is ignored.
            when (key) {
                "ResetUserInfo" -> {
                    bindUserInfo(message)
                }
            }
        }
        }
    }
}
