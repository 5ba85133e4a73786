/*
 * Shows a message's delivery state as one image. It either spins a loading icon with an endlessly
 * repeating rotation animator or shows a static read, sent or sending drawable. Each drawable is
 * taken from the ThemeManager theme, with a DrawableIds resource used when the theme value is
 * null. The animator field is the shared state: static states end it and set it to null, while a
 * window detach only stops it. Because of this, a later attach restarts the spinner. A lifecycle
 * observer on the hosting context also stops the animator when that owner is destroyed;
 * showLoading casts the context to LifecycleOwner to register it.
 */
package com.im.sdk.view.message.widget

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.chat.res.DrawableIds
import app.drawable2.ThemeManager
import app.message.MessageStatus
import app.common.ViewUtils

class IMMessageSendingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {

    /**
     * Non-null while a spinner has been requested; a detach stops it without clearing it, which is
     * what onAttachedToWindow checks to restart.
     */
    private var animator: ObjectAnimator? = null
    /**
     * Stored by showLoading; re-attach passes it back, but with hideIcon true it only sets the
     * field again and chooses no drawable.
     */
    private var isConversationItem: Boolean = false

    /**
     * Stops the infinite animator when the hosting lifecycle is destroyed, even if the view is
     * never detached first.
     */
    private var defaultLifecycleObserver = object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            super.onDestroy(owner)
            animator?.end()
            animator?.cancel()
        }
    }

    /**
     * Starts the spinner without changing the image, the stored flag or checking for an animator
     * that is already running.
     */
    private fun showLoadingMain() {
        (context as LifecycleOwner).lifecycle.removeObserver(defaultLifecycleObserver)
        (context as LifecycleOwner).lifecycle.addObserver(defaultLifecycleObserver)

        // Centres the rotation on a square view, e.g. a 48px height gives pivot (24, 24);
        // MATCH_PARENT or WRAP_CONTENT (negative) keeps the default pivot.
        if (layoutParams.height > 0) {
            pivotX = (layoutParams.height / 2).toFloat()
            pivotY = (layoutParams.height / 2).toFloat()
        }
        // One full turn every 1200 ms; the linear interpolator and infinite repeat keep the speed
        // constant.
        animator = ObjectAnimator.ofFloat(this, "rotation", 0f, 360f)
        animator?.duration = 1200

        animator?.interpolator = LinearInterpolator()
        animator?.repeatCount = ValueAnimator.INFINITE
        animator?.start()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // hideIcon true restarts only the rotation and keeps whatever image is already set.
        if (animator != null) {
            showLoading(isConversationItem, false, false, hideIcon = true)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator?.end()
        animator?.cancel()
        (context as? LifecycleOwner)?.lifecycle?.removeObserver(defaultLifecycleObserver)
    }

    /**
     * Stops the rotation but leaves the loading image in place; ending sets the rotation to 360°,
     * which looks the same as 0°.
     */
    fun hideLoading() {
        animator?.end()
        animator?.cancel()
        animator = null
    }

    fun setGone() {
        // Cancel keeps the animator reference and leaves the rotation at its current angle; a
        // later showLoading starts a new animator because this one is no longer running.
        animator?.cancel()

        ViewUtils.gone(this)
    }

    fun setVisible() {
        ViewUtils.visible(this)
    }

    fun showLoading(isConversationItem: Boolean = false, isSelf: Boolean = false, isGroup: Boolean = false, hideIcon: Boolean = false) {
        this.isConversationItem = isConversationItem

        // The flag is updated before this check, so a call while spinning changes only
        // isConversationItem and keeps the current icon.
        if (animator?.isRunning == true) {
            return
        }

        (context as LifecycleOwner).lifecycle.removeObserver(defaultLifecycleObserver)
        (context as LifecycleOwner).lifecycle.addObserver(defaultLifecycleObserver)

        if (!hideIcon) {

            // Order of precedence is isSelf, isGroup, isConversationItem, then default; isSelf and
            // isGroup both true picks loadingSelfDrawable.
            val drawable = if (isSelf) {
                ThemeManager.getInstance().theme.loadingSelfDrawable
            } else if (isGroup) {
                ThemeManager.getInstance().theme.loadingOtherDrawable
            } else if (isConversationItem) {
                ThemeManager.getInstance().theme.loadingOtherDrawable
            } else {
                ThemeManager.getInstance().theme.loadingDefaultDrawable
            }
            if (drawable != null) {
                setImageDrawable(drawable)
            } else {
                setImageResource(DrawableIds.drawableLoading)
            }

        }

        // Same pivot and animator setup as showLoadingMain.
        if (layoutParams.height > 0) {
            pivotX = (layoutParams.height / 2).toFloat()
            pivotY = (layoutParams.height / 2).toFloat()
        }
        animator = ObjectAnimator.ofFloat(this, "rotation", 0f, 360f)
        animator?.duration = 1200

        animator?.interpolator = LinearInterpolator()
        animator?.repeatCount = ValueAnimator.INFINITE
        animator?.start()
    }

    fun showMessageStatus(status: Int, isSelf: Boolean, isGroup: Boolean = false, isConversation: Boolean = false) {
        // Every branch except Sending ends the animator and sets it to null, so a later re-attach
        // does not bring the spinner back over a static status.
        if (status == MessageStatus.Readed.code) {

            animator?.end()
            animator = null
            var drawable: Drawable? = null
            // For a read message, isSelf selects the readedSelf variants and anything else gets
            // the sent variants; within each, isGroup wins over isConversation.
            if (isSelf) {
                if (isGroup) {
                    drawable = ThemeManager.getInstance().theme.readedSelfGroupDrawable
                } else if (isConversation) {
                    drawable = ThemeManager.getInstance().theme.readedSelfConversationDrawable
                } else {
                    drawable = ThemeManager.getInstance().theme.readedSelfDrawable
                }
            } else {
                if (isGroup) {
                    drawable = ThemeManager.getInstance().theme.sentGroupDrawable
                } else if (isConversation) {
                    drawable = ThemeManager.getInstance().theme.sentConversationDrawable
                } else {
                    drawable = ThemeManager.getInstance().theme.sentDrawable
                }
            }
            if (drawable != null) {
                setImageDrawable(drawable)
            } else {
                // The fallback ignores isGroup and isConversation and depends only on isSelf.
                if (isSelf) {
                    setImageResource(DrawableIds.drawableReadedSelf)
                } else {
                    setImageResource(DrawableIds.drawableSent)
                }
            }

        } else if (status == MessageStatus.Sent.code) {

            animator?.end()
            animator = null
            // Sent ignores isSelf: isGroup wins over isConversation.
            val drawable = if (isGroup) {
                ThemeManager.getInstance().theme.sentGroupDrawable
            } else if (isConversation) {
                ThemeManager.getInstance().theme.sentConversationDrawable
            } else {
                ThemeManager.getInstance().theme.sentDrawable
            }
            if (drawable != null) {
                setImageDrawable(drawable)
            } else {
                setImageResource(DrawableIds.drawableSent)
            }

        } else if (status == MessageStatus.Sending.code) {

            // Arguments go by position: isConversation, isSelf and isGroup select the drawable in
            // showLoading.
            showLoading(isConversation, isSelf, isGroup, false)

        } else {

            // Any status code other than Readed, Sent or Sending shows the sending drawable as a
            // still image, without animation.
            animator?.end()
            animator = null
            val drawable = if (isGroup) {
                ThemeManager.getInstance().theme.sendingGroupDrawable
            } else if (isConversation) {
                ThemeManager.getInstance().theme.sendingConversationDrawable
            } else {
                ThemeManager.getInstance().theme.sendingDrawable
            }
            if (drawable != null) {
                setImageDrawable(drawable)
            } else {
                setImageResource(DrawableIds.drawableSending)
            }

        }

    }

    /**
     * Conversation-list variant of showMessageStatus with no group case: every static branch uses
     * the conversation drawables, falling back to the same DrawableIds resources.
     */
    fun showMessageStatusConversation(status: Int, isSelf: Boolean) {
        if (status == MessageStatus.Readed.code) {

            animator?.end()
            animator = null
            // A read message shows readedSelfConversationDrawable for isSelf and
            // sentConversationDrawable otherwise.
            val drawable = if (isSelf) {
                ThemeManager.getInstance().theme.readedSelfConversationDrawable
            } else {
                ThemeManager.getInstance().theme.sentConversationDrawable
            }
            if (drawable != null) {
                setImageDrawable(drawable)
            } else {
                if (isSelf) {
                    setImageResource(DrawableIds.drawableReadedSelf)
                } else {
                    setImageResource(DrawableIds.drawableSent)
                }
            }

        } else if (status == MessageStatus.Sent.code) {

            animator?.end()
            animator = null
            val drawable = ThemeManager.getInstance().theme.sentConversationDrawable
            if (drawable != null) {
                setImageDrawable(drawable)
            } else {
                setImageResource(DrawableIds.drawableSent)
            }

        } else if (status == MessageStatus.Sending.code) {

            // isConversationItem true with isSelf and isGroup false makes showLoading pick
            // loadingOtherDrawable, or drawableLoading when that is null.
            showLoading(true, false, false, false)

        } else {

            // Unknown codes show sendingConversationDrawable without a spinner, like the last
            // branch of showMessageStatus.
            animator?.end()
            animator = null
            val drawable = ThemeManager.getInstance().theme.sendingConversationDrawable
            if (drawable != null) {
                setImageDrawable(drawable)
            } else {
                setImageResource(DrawableIds.drawableSending)
            }

        }

    }

}
