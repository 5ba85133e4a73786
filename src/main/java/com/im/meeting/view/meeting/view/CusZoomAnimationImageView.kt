/*
 * Overlay view that animates a copy of a tile between its on-screen rectangle and a target
 * rectangle. The copy is either a bitmap frame or an avatar with an optional loading indicator.
 * The source view's screen position seeds the left and top margins of contentLayout. Each animator
 * frame rewrites width, height and margins on one layout params object, stepping from the start
 * values by getAnimatedValue. The overlay is shown in onAnimationStart; on end or cancel the
 * callback runs, then initViewVisible hides the overlay and resets its children.
 */
package com.im.meeting.view.meeting.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.im.ResIds
import app.meeting.ColorIds
import app.meeting.DimenRes
import app.meeting.ViewIds
import app.theme.AudioVideoThemeProvider
import app.common.ViewUtils
import app.res2.getColor
import app.res2.getDimensionPixelSize
import common.hide
import common.show
import com.blankj.utilcode.util.ScreenUtils
import com.im.meeting.view.MeetingAvatarImageView
import ui.binding2.AvatarLoadingBinding
import kotlin.math.abs

/**
 *     desc   : 自定义图片放大
 */
class CusZoomAnimationImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

  /**
   * Theme fill colour, read once in init; when it is null, each background that uses it falls back
   * to getColor(ResIds.resId). Kotlin runs property initializers and init blocks in source order,
   * so this declaration must stay above init or its `= null` would wipe the themed value.
   */
  private var rlCardViewBackColor: Int? = null

  lateinit var mBinding: AvatarLoadingBinding

  /**
   * Resets to the idle state: the whole view and all children are hidden except contentLayout, so
   * the next animation only shows the parts it uses. Runs after every animation end or cancel.
   */
  fun initViewVisible() {
    ViewUtils.hide(this)
    ViewUtils.hide(mBinding.badgeImage)
    ViewUtils.hide(mBinding.avatarImage)
    ViewUtils.hide(mBinding.avatarLayout)
    ViewUtils.hide(mBinding.dividerView)
    ViewUtils.hide(mBinding.loadingAnimation)
    ViewUtils.hide(mBinding.iconImage)
    ViewUtils.hide(mBinding.secondaryLayout)
    ViewUtils.hide(mBinding.secondaryAvatar)
    ViewUtils.show(mBinding.contentLayout)
    setBackgroundResource(ColorIds.colorBackground)
  }

  init {
    // With attachToRoot true, the binding's views become children of this ConstraintLayout, and
    // mBinding is set before any public method can run.
    mBinding = AvatarLoadingBinding.inflate(LayoutInflater.from(context), this, true)
    initMeetingThemeUtils()
  }

  private fun initMeetingThemeUtils() {
    rlCardViewBackColor = AudioVideoThemeProvider.companion.instance.theme.multiFillColor
  }

  /**
   * 设置预览
   */
  fun setPreview(view: View, secondaryMargin : Int, previewBitmap: Bitmap?) {
    // A bitmap wins over the avatar; with neither a bitmap nor an avatar drawable in the view, the
    // children keep their current state and only the overlay itself is shown.
    if (previewBitmap != null) {
      mBinding.iconImage.setImageBitmap(previewBitmap)
      ViewUtils.show(mBinding.iconImage)
      ViewUtils.hide(mBinding.secondaryAvatar)
      ViewUtils.hide(mBinding.secondaryLayout)
      setBackgroundResource(ColorIds.colorBackground)
    } else {
      // Expects the passed tile to contain a MeetingAvatarImageView with id ViewIds.avatarImage;
      // if it is missing, the lookup yields null and this branch is skipped.
      val meetingAvatarImageView = view.findViewById<MeetingAvatarImageView>(ViewIds.avatarImage)
      val drawable = meetingAvatarImageView?.drawable
      if (drawable != null) {
        mBinding.secondaryAvatar.setImageDrawable(drawable)
        // The cast requires secondaryLayout's params to be ConstraintLayout params; reassigning
        // them makes the new top margin take effect on the next layout.
        val layoutParams = mBinding.secondaryLayout.layoutParams as LayoutParams
        layoutParams.topMargin = secondaryMargin
        mBinding.secondaryLayout.layoutParams = layoutParams
        ViewUtils.show(mBinding.secondaryAvatar)
        ViewUtils.show(mBinding.secondaryLayout)
        ViewUtils.hide(mBinding.iconImage)
        setBackgroundColor(rlCardViewBackColor ?: getColor(ResIds.resId))
      }
    }
    ViewUtils.show(this)
  }

  /**
   * 开始放大视频
   */
  fun startZoomIn(view: View, bitmap: Bitmap, callback: (() -> Unit)? = null) {
    // Absolute screen coordinates are used directly as margins of contentLayout, so they match the
    // tile only when this overlay's origin is the screen's origin.
    val viewLocation = IntArray(2)
    view.getLocationOnScreen(viewLocation)
    val x = viewLocation[0]
    val y = viewLocation[1]
    // contentLayout and badgeImage stay hidden while their image and size change; onAnimationStart
    // in startZoom shows them, so no frame is drawn at stale geometry.
    ViewUtils.hide(mBinding.contentLayout)
    mBinding.contentLayout.setBackgroundResource(ColorIds.colorBackground)
    ViewUtils.hide(mBinding.badgeImage)
    mBinding.badgeImage.setImageBitmap(bitmap)
    // badgeImage fills contentLayout, so the bitmap grows with the animated container.
    val layoutParams = mBinding.badgeImage.layoutParams
    layoutParams.width = LayoutParams.MATCH_PARENT
    layoutParams.height = LayoutParams.MATCH_PARENT
    mBinding.badgeImage.layoutParams = layoutParams
    // Animates from the source view's screen position and size to margin 0,0 with a size of
    // ScreenUtils.getScreenWidth() by ScreenUtils.getScreenHeight().
    startZoom(
      x, y,
      0, 0,
      view.width, view.height,
      ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight(),
      callback
    )
  }

  /**
   * 开始放大头像
   */
  fun startAvatarZoom(
    view: View,
    defaultAvatar: Drawable?,
    avatarWidth: Int,
    avatarMarginTop: Int,
    isReverse: Boolean,
    callback: (() -> Unit)? = null
  ) {
    val viewLocation = IntArray(2)
    view.getLocationOnScreen(viewLocation)
    val x = viewLocation[0]
    val y = viewLocation[1]
    ViewUtils.hide(mBinding.contentLayout)
    ViewUtils.hide(mBinding.badgeImage)
    // A null defaultAvatar keeps whatever drawable avatarImage already holds.
    if (defaultAvatar != null) {
      mBinding.avatarImage.setImageDrawable(defaultAvatar)
    }
    mBinding.contentLayout.setBackgroundColor(rlCardViewBackColor ?: getColor(ResIds.resId))

    // The avatar starts as an avatarWidth square and grows to 100 dp, while its box's top margin
    // goes from 0 to avatarMarginTop.
    val avatarLayoutParams = mBinding.avatarImage.layoutParams
    avatarLayoutParams.width = avatarWidth
    avatarLayoutParams.height = avatarWidth
    mBinding.avatarImage.layoutParams = avatarLayoutParams

    // false animates the loading view from the reversed dimens to the normal ones; when not
    // reversed, null leaves the loading view hidden and unsized.
    var changeBtnHeight: Boolean? = false
    if (!isReverse) changeBtnHeight = null
    startZoomAvatar(
      x, y,
      0, 0,
      view.width, view.height,
      ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight(),
      avatarWidth,0, avatarMarginTop, ViewUtils.dpFloatToPx(100F), changeBtnHeight, callback
    )
  }

  /**
   * 开始缩小头像
   */
  fun startAvatarZoomSmall(
    view: View,
    dx: Int,
    dy: Int,
    dWidth: Int,
    dHeight: Int,
    dxFrom: Int,
    dyFrom: Int,
    toWidth: Int,
    toHeight: Int,
    avatarTargetHeight: Int,
    avatarMarginTop: Int,
    callback: (() -> Unit)? = null
  ) {
    val meetingAvatarImageView = view.findViewById<MeetingAvatarImageView>(ViewIds.avatarImage)
    val secondaryView = view.findViewById<View>(ViewIds.secondaryView)
    val drawable = meetingAvatarImageView?.drawable
    if (drawable != null) {
      mBinding.avatarImage.setImageDrawable(drawable)
    }
    mBinding.contentLayout.setBackgroundColor(rlCardViewBackColor ?: getColor(ResIds.resId))

    val layoutParams = mBinding.contentLayout.layoutParams
    layoutParams.width = LayoutParams.MATCH_PARENT
    layoutParams.height = LayoutParams.MATCH_PARENT
    mBinding.contentLayout.layoutParams = layoutParams

    // Starts at 100 dp, the size startAvatarZoom ends at, and shrinks to avatarTargetHeight while
    // the box margin returns from avatarMarginTop to 0.
    val avatarWidth = ViewUtils.dpFloatToPx(100F)

    val avatarLayoutParams = mBinding.avatarImage.layoutParams
    avatarLayoutParams.width = avatarWidth
    avatarLayoutParams.height = avatarWidth
    mBinding.avatarImage.layoutParams = avatarLayoutParams

    // true shrinks the loading view from the normal dimens to the reversed ones; without a visible
    // secondaryView it stays null and the loading view is not shown.
    var changeBtnHeight: Boolean? = null
    if (secondaryView != null
      && ViewUtils.isVisible(secondaryView)
    ) {
      changeBtnHeight = true
    }

    // dx, dy are the start margins, dWidth, dHeight the end margins, dxFrom, dyFrom the start size
    // and toWidth, toHeight the end size.
    startZoomAvatar(
      dx, dy,
      dWidth, dHeight,
      dxFrom, dyFrom,
      toWidth, toHeight,
      avatarWidth, avatarMarginTop, 0, avatarTargetHeight,
      changeBtnHeight, callback)
  }

  /**
   * 开始放大视频
   */
  fun startZoom(
    x: Int, y: Int,
    dWidth: Int, dHeight: Int,
    dxFrom: Int, dyFrom: Int,
    toWidth: Int, toHeight: Int,
    callback: (() -> Unit)? = null
  ) {
    // dWidth and dHeight are the target left and top margins; dxFrom and dyFrom are the start
    // width and height. The start geometry is written before the animator starts so the first
    // shown frame matches the source.
    val layoutParams = mBinding.contentLayout.layoutParams as LayoutParams
    layoutParams.width = dxFrom
    layoutParams.height = dyFrom
    layoutParams.leftMargin = x
    layoutParams.topMargin = y
    mBinding.contentLayout.layoutParams = layoutParams

    // ANIMATION_TIME is both the duration in ms and the top of the value range, so dividing the
    // animated int by it gives a 0.0 to 1.0 progress that follows the animator's interpolator.
    val animator = ValueAnimator.ofInt(0, ANIMATION_TIME)
    animator.duration = ANIMATION_TIME.toLong()
    animator.addUpdateListener {
      val progress = animator.animatedValue as Int * 1.0 / ANIMATION_TIME
      // Every frame recomputes from the fixed start values rather than the previous frame, so
      // truncation never accumulates, and at progress 1.0 each value equals its target.
      layoutParams.width = getAnimatedValue(dxFrom, toWidth, progress)
      layoutParams.height = getAnimatedValue(dyFrom, toHeight, progress)
      layoutParams.topMargin = getAnimatedValue(y, dHeight, progress)
      layoutParams.leftMargin = getAnimatedValue(x, dWidth, progress)
      mBinding.contentLayout.layoutParams = layoutParams
      mBinding.contentLayout.requestLayout()
    }
    // The callback runs before initViewVisible, so the caller can reveal the destination view
    // before the overlay disappears.
    animator.addListener(object : Animator.AnimatorListener {
      override fun onAnimationStart(animation: Animator) {
        ViewUtils.show(this@CusZoomAnimationImageView)
        ViewUtils.show(mBinding.contentLayout)
        ViewUtils.show(mBinding.badgeImage)
      }

      override fun onAnimationEnd(animation: Animator) {
        callback?.invoke()
        initViewVisible()
      }

      override fun onAnimationRepeat(animation: Animator) {
      }

      // Cancel takes the same path as end, so a cancelled zoom also hides the overlay.
      override fun onAnimationCancel(animation: Animator) {
        callback?.invoke()
        initViewVisible()
      }
    })
    animator.start()
  }

  /**
   * 开始放大头像
   */
  private fun startZoomAvatar(
    x: Int, y: Int,
    dWidth: Int, dHeight: Int,
    dxFrom: Int, dyFrom: Int,
    toWidth: Int, toHeight: Int,
    avatarStartHeight: Int, avatarBoxMarginTopFrom: Int, avatarBoxMarginTopTo: Int, avatarTargetHeight: Int,
    changeBtnHeight: Boolean? = null,
    callback: (() -> Unit)? = null
  ) {
    // Everything the animation touches is hidden first and shown in onAnimationStart; there
    // iconImage is also hidden, so a preview from setPreview cannot cover the avatar.
    ViewUtils.hide(mBinding.contentLayout)
    ViewUtils.hide(mBinding.badgeImage)
    ViewUtils.hide(mBinding.avatarLayout)
    ViewUtils.hide(mBinding.dividerView)
    ViewUtils.hide(mBinding.loadingAnimation)
    val layoutParams = mBinding.contentLayout.layoutParams as LayoutParams
    val avatarBoxLayoutParams = mBinding.avatarLayout.layoutParams as LayoutParams
    val avatarLayoutParams = mBinding.avatarImage.layoutParams
    val btnLayoutParams = mBinding.loadingAnimation.layoutParams

    layoutParams.width = dxFrom
    layoutParams.height = dyFrom
    layoutParams.leftMargin = x
    layoutParams.topMargin = y
    avatarBoxLayoutParams.topMargin = avatarBoxMarginTopFrom
    mBinding.contentLayout.layoutParams = layoutParams
    mBinding.avatarLayout.layoutParams = avatarBoxLayoutParams


    var heightFrom = 0
    var heightTo = 0
    var widthFrom = 0
    var widthTo = 0
    // true resizes the loading view from loadingWidth/loadingHeight to the reversed dimens and
    // false does the reverse; null keeps all four values at 0 and leaves the view alone.
    if (changeBtnHeight == true) {
      widthFrom = getDimensionPixelSize(DimenRes.loadingWidth)
      widthTo = getDimensionPixelSize(DimenRes.loadingWidthReversed)
      heightFrom = getDimensionPixelSize(DimenRes.loadingHeight)
      heightTo = getDimensionPixelSize(DimenRes.loadingHeightReversed)
    } else if (changeBtnHeight == false) {
      widthFrom = getDimensionPixelSize(DimenRes.loadingWidthReversed)
      widthTo = getDimensionPixelSize(DimenRes.loadingWidth)
      heightFrom = getDimensionPixelSize(DimenRes.loadingHeightReversed)
      heightTo = getDimensionPixelSize(DimenRes.loadingHeight)
    }
    // The start size is applied only when the loading view will be shown and animated.
    if (changeBtnHeight != null) {
      btnLayoutParams.width = widthFrom
      btnLayoutParams.height = heightFrom
      mBinding.loadingAnimation.layoutParams = btnLayoutParams
    }

    val animator = ValueAnimator.ofInt(0, ANIMATION_TIME)
    animator.duration = ANIMATION_TIME.toLong()
    animator.addUpdateListener {
      val progress = animator.animatedValue as Int * 1.0 / ANIMATION_TIME
      layoutParams.width = getAnimatedValue(dxFrom, toWidth, progress)
      layoutParams.height = getAnimatedValue(dyFrom, toHeight, progress)
      layoutParams.leftMargin = getAnimatedValue(x, dWidth, progress)
      layoutParams.topMargin = getAnimatedValue(y, dHeight, progress)

      mBinding.contentLayout.layoutParams = layoutParams

      // The avatar box's top margin moves inside contentLayout together with the container.
      avatarBoxLayoutParams.topMargin = getAnimatedValue(avatarBoxMarginTopFrom, avatarBoxMarginTopTo, progress)
      mBinding.avatarLayout.layoutParams = avatarBoxLayoutParams

      // Width copies height so the avatar stays square. For example, start 300, target 100 and
      // progress 0.25 give 300 - 50 = 250 px per side.
      avatarLayoutParams.height = getAnimatedValue(avatarStartHeight, avatarTargetHeight, progress)
      avatarLayoutParams.width = avatarLayoutParams.height
      mBinding.avatarImage.layoutParams = avatarLayoutParams

      if (changeBtnHeight != null) {
        btnLayoutParams.width = getAnimatedValue(widthFrom, widthTo, progress)
        btnLayoutParams.height = getAnimatedValue(heightFrom, heightTo, progress)
        mBinding.loadingAnimation.layoutParams = btnLayoutParams
      }

      mBinding.contentLayout.requestLayout()
    }
    animator.addListener(object : Animator.AnimatorListener {
      override fun onAnimationStart(animation: Animator) {
        ViewUtils.show(this@CusZoomAnimationImageView)
        ViewUtils.show(mBinding.contentLayout)
        ViewUtils.show(mBinding.avatarLayout)
        ViewUtils.show(mBinding.avatarImage)
        ViewUtils.hide(mBinding.iconImage)
        // The divider and loading view appear only when the loading view is being resized.
        if (changeBtnHeight != null) {
          ViewUtils.show(mBinding.dividerView)
          ViewUtils.show(mBinding.loadingAnimation)
        }
      }

      override fun onAnimationEnd(animation: Animator) {
        callback?.invoke()
        initViewVisible()
      }

      override fun onAnimationRepeat(animation: Animator) {
      }

      override fun onAnimationCancel(animation: Animator) {
        callback?.invoke()
        initViewVisible()
      }
    })
    animator.start()
  }


  /**
   * @param fromValue 起始值
   * @param toValue   目标值
   * @param fraction  因子，动画时间进度比
   * @return 实时动态值
   */
  private fun getAnimatedValue(fromValue: Int, toValue: Int, fraction: Double): Int {
    // Steps linearly from fromValue toward toValue, truncating toward fromValue. For example, 100
    // to 40 at fraction 0.5 gives a difference of 60, changedValue 30 and a result of 70. Going
    // from 40 to 100 also gives 70. At fraction 1.0 the result is exactly toValue.
    var value = fromValue
    if (fromValue != toValue) {
      val changedValue = (fraction * abs(fromValue - toValue)).toInt()
      value = if (fromValue > toValue) fromValue - changedValue else fromValue + changedValue
    }
    return value
  }

  companion object {
    /**
     * Animation length in milliseconds and also the animator's integer range.
     */
    private const val ANIMATION_TIME = 250
  }
}
