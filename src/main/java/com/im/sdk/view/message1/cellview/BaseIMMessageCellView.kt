/*
 * A base cell view for chat message rows that stores the collaborators handed to it on each bind
 * and plays timed highlight animations on its item subviews. binding saves the settings and
 * callbacks, then either clears animations at once or defers that until the view leaves the
 * window. Background highlights run through mAnimator and foreground highlights through
 * animatorSet. Both end handlers call clearAnimator, which cancels both fields, so either
 * highlight finishing also stops the other.
 */
package com.im.sdk.view.message1.cellview

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.chat.MessageVo
import com.im.sdk.view.ChatView
import app.drawable2.DrawableFactory
import app.res2.getDimension
import common.gone
import common.visible
import app.chat.res.Dimens
import app.chat.res.IMSdk
import app.chat.res.ResourceIds
import app.chat.model.ImUiSetting
import app.chat.core.OSS

open class BaseIMMessageCellView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

  /** 界面显示配置 */
  protected var uiSetting : ImUiSetting = ImUiSetting()
  /** IM 上下文 */
  protected var imContext : IMSdk.ImContext? = null
  /** 用户回调 */
  protected var userDelegate : IMSdk.ImDelegate? = null
  /** 界面回调 */
  protected var delegate : ChatView.ChatViewCallback? = null
  /** OSS 存储 */
  protected var oss : OSS? = null
    protected set



  var mAnimator: ValueAnimator? = null
  var animatorSet: AnimatorSet? = null

    open fun binding(
    message: MessageVo,
    uiSetting : ImUiSetting,
    oss : OSS? = null,
    imContext: IMSdk.ImContext? = null,
    userDelegate : IMSdk.ImDelegate? = null,
    delegate: ChatView.ChatViewCallback? = null,
  ) {
    this.uiSetting = uiSetting
    this.imContext = imContext
    this.userDelegate = userDelegate
    this.delegate = delegate
    this.oss = oss

    // 已挂载时在移除窗口后清理动画，否则立即清理
    if (this.isAttachedToWindow) {
      // Each bind while attached adds another listener. Each one removes itself on the first
      // detach and then clears animations, so a row being recycled off screen stops its highlight
      // there.
      this.addOnAttachStateChangeListener(AttachStateListener(this, this))
    } else {
      clearAnimator()
    }
  }

  /**
   * Cancels whichever animators are set and nulls both fields; a null field is skipped.
   */
  fun clearAnimator() {
    // 取消动画
    mAnimator?.cancel()
    mAnimator = null
    animatorSet?.let {
      it.cancel()
      // 未启动的淡出子动画不会隐藏遮罩，这里直接隐藏
      findViewById<View>(ResourceIds.itemForegroundMask)?.visibility = View.GONE
    }
    animatorSet = null
  }
  open fun onBind(position: Int, message: MessageVo?, payloads: List<Any>) {

  }
  /**
   * The base version only stops running animations; it starts no new one.
   */
  open fun itemViewMaskAnimated(messageVo: MessageVo?) {
    // 停止之前的动画
    clearAnimator()
  }

  /**
   * Prefers itemBackground and only recolours its drawable, leaving the view visible. Otherwise it
   * uses itemMask, shown only for the animation and hidden again when it ends. Timeline: 1000 ms
   * delay, then a 500 ms fade, 1500 ms in all; with the default interpolator, 250 ms into the fade
   * the fraction is 0.5 and alpha is (int)(255 - 127.5) = 127.
   */
  open fun itemViewMaskAnimateBackground(color : Int) {
    // 获取 itemView 的背景视图
    val background = findViewById<View>(ResourceIds.itemBackground)
    var maskView = findViewById<View>(ResourceIds.itemMask)

    if ((null == background) && (maskView == null)) {
      return
    }

    val mAnimatorView = background ?: maskView

    if (background == null && mAnimatorView != null) {
      mAnimatorView.gone()
    }

    // 创建 ValueAnimator 淡出效果
    mAnimator = ValueAnimator.ofInt(255 , 0)
    // Reads the view's current background on every frame, so it acts on the drawable assigned
    // below even though the listener is added first.
    mAnimator?.addUpdateListener { animation ->
      // 更新透明度
      val alpha = animation.animatedValue as Int
      val bg = mAnimatorView?.background
      bg?.alpha =  alpha
    }

    mAnimatorView?.background = DrawableFactory.instance.buildSolidRadiusColor(color);
    // Full opacity keeps the colour solid during the start delay.
    mAnimatorView?.background?.alpha = 255

    if (background == null && mAnimatorView != null) {
      mAnimatorView.visible()
    }

    // 设置动画监听器，动画结束后隐藏遮罩视图
    mAnimator?.addListener(object : Animator.AnimatorListener {
      override fun onAnimationStart(animation: Animator) {}

      override fun onAnimationEnd(animation: Animator) {
        /// 清理动画
        clearAnimator()
        // When itemBackground was used it stays visible, its drawable left at alpha 0.
        if (null == background && mAnimatorView != null) {
          mAnimatorView.gone()
        }
      }

      override fun onAnimationCancel(animation: Animator) {}

      override fun onAnimationRepeat(animation: Animator) {}
    })

    // 延迟 1s 后开始动画，持续 500ms
    mAnimator?.startDelay = 1000;
    mAnimator?.apply { duration = 500L; start(); }
  }

  /**
   * Does nothing if the cell has no itemForegroundMask.
   */
  open fun itemViewMaskAnimateForeground(color : Int) {
    val mask = findViewById<View>(ResourceIds.itemForegroundMask) ?: return
    val drawable = DrawableFactory.instance.buildSolidWithRadius(color, getDimension(Dimens.maskRadius))
    mask.background = drawable
    mask.visible()
    // After these two lines the mask is GONE; the fade-in's start listener makes it visible.
    mask.visibility = View.GONE

    // 创建组合动画
    animatorSet = AnimatorSet().apply {
        // 淡入动画
        val showFadeIn = ObjectAnimator.ofFloat(mask, View.ALPHA, 0f, 1f).apply {
            duration = 200 // 淡入动画持续时间
            addListener(VisibilityAnimatorListener(mask, mask))
        }

        // 淡出动画
        val showFadeOut = ObjectAnimator.ofFloat(mask, View.ALPHA, 1f, 0f).apply {
            duration = 500 // 淡出动画持续时间
            addListener(HideOnAnimationEndListener(mask))
        }

        // Fade-in takes 200 ms; then the nested set waits 1000 ms and fades out over 500 ms, 1700
        // ms in all, after which the mask is GONE.
        playSequentially(
            showFadeIn,
            AnimatorSet().apply {
                play(showFadeOut).after(1000) // 淡出动画在 1 秒后开始
            }
        )
    }
    animatorSet?.start()
    // Added after start(), yet it still runs when the set ends.
    animatorSet?.addListener(object : Animator.AnimatorListener {
      override fun onAnimationStart(animation: Animator) {}

      override fun onAnimationEnd(animation: Animator) {
        /// 清理动画
        clearAnimator()
      }

      override fun onAnimationCancel(animation: Animator) {}

      override fun onAnimationRepeat(animation: Animator) {}
    })
  }

  /**
   * Holds the view it is registered on separately from the owner whose animations it clears;
   * binding passes the cell for both.
   */
  private class AttachStateListener(
    private val listenedView : View,
    private  val owner: BaseIMMessageCellView
  ) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {}

    override fun onViewDetachedFromWindow(v: View) {
      listenedView.removeOnAttachStateChangeListener(this)
      /// 清理动画
      owner.clearAnimator()
    }
  }

  /**
   * Hides its view only on a normal end; cancel alone leaves visibility as is.
   */
  private class HideOnAnimationEndListener(
    private val hideView : View
  ) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
      hideView.visibility = View.GONE
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
  }

  /**
   * Makes the views visible at start and at end; binding passes the same mask for both.
   */
  private class VisibilityAnimatorListener(
    private val showOnStart : View,
    private val showOnEnd : View
  ) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
      showOnStart.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animation: Animator) {
      showOnEnd.visibility = View.VISIBLE
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
  }
}
