/*
 * Runs an image preview's open and close animation between a small source view, held weakly as
 * targetView, and the preview fragment's full-size transition view. Each step is a replaceable
 * lambda: transitionCallback finds the source and copies its picture, enterAction places the
 * transition view over the source, exitAction moves it to originRect, and transitionFactory builds
 * the TransitionSet that animates between those two states. While the user drags, progressAction
 * fades the background and progressCheckAction decides whether to close. Both write state that
 * exitAction reads later: overrideColor and originRect. Paging refreshes targetView through
 * pageChangeAction, and the position and page count come from MediaPreview's pager.
 */
package com.im.bbchat.mediapreview.pager_transition

import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.github.easyview.EasyImageView
import com.im.bbc.R
import com.im.sdk.view.mediapreview.MediaPreview
import com.im.bbchat.mediapreview.fragment.PagerTransitionFragment
import com.im.bbchat.mediapreview.fragment.ViewTransitionFragment
import image.load
import com.im.sdk.view.mediapreview.pager_transition.IMMatrixLayout as MatrixLayout
import com.im.bbchat.mediapreview.pager_transition.ViewExtensionsKt.getPixelDensity
import com.im.bbchat.mediapreview.pager_transition.ViewExtensionsKt.getScreenRect
import com.im.bbchat.mediapreview.pager_transition.ViewExtensionsKt.setFromRectF
import com.im.bbchat.mediapreview.pager_transition.ViewExtensionsKt.setSize
import java.lang.ref.WeakReference
import androidx.transition.TransitionSet
import androidx.transition.ChangeBounds
import androidx.transition.ChangeClipBounds
import androidx.transition.ChangeImageTransform
import androidx.transition.ChangeTransform

class PagerTransitionHelper {

    /**
     * Once this is cleared or null, rectProvider falls back to defaultRect, and in pager mode
     * transitionViewProvider switches to the RecyclerView.
     */
    var targetView: WeakReference<View>? = null  //封面图或第一帧
    var idleBgColor = Color.TRANSPARENT    //正常状态下背景颜色
    var initialPosition = 0                 //开始预览时所在位置
    /**
     * Set by progressAction during a drag, then used by exitAction as the background unless it is
     * in enter style with was true.
     */
    var overrideColor: Int? = null
    /**
     * Written by pageChangeAction; currentPosition reads the pager's index instead of this field.
     */
    var currentPage = 0
    var transitionBgColor = com.blankj.utilcode.util.ColorUtils.getColor(R.color.text_0D1324)  //切换动画的背景颜色

    /**
     * Looks up the source for initialPosition and replaces or clears the weak reference. With the
     * default pageViewProvider the lookup returns the stored view, so the reference only changes
     * once it has already been cleared.
     */
    var transitionCallback: ((ViewTransitionFragment, BaseViewHolder2, Bundle?, Bundle?) -> Unit) =
        { fragment, _, init, exist ->

            val targetView = pageViewProvider(initialPosition)
            if (targetView == null) {
                this.targetView?.clear()
                this.targetView = null
            } else {
                this.targetView = WeakReference(targetView)
            }

            this.targetView?.get()?.let {
                if (it is ImageView && fragment.transitionView is ImageView) {
                    // Enter style is read here before it is switched on at the end of this block,
                    // so the radius is set only if it was already on.
                    if (MediaPreview.instance.isEnterStyle() && fragment.transitionView is EasyImageView) {
                        (fragment.transitionView as EasyImageView).setRadius(1000f)
                    }
                    //这里只能set框架支持的图片类型，即path或者res
                    try {
                        val tag = it.getTag()
                        // A String tag naming an existing file is loaded by path. Any other tag,
                        // or no tag, falls back to copying the source's drawable: a BitmapDrawable
                        // copy if there is one, otherwise the source's own drawable.
                        if (tag is String && com.blankj.utilcode.util.FileUtils.isFileExists(tag)) {
                            (fragment.transitionView as? ImageView)?.let { iv ->
                                iv.load(tag)
                            }
                        } else {
                            // 恢复第一帧（兼容模式）
                            it.drawable?.mutate()?.constantState?.newDrawable().let { drawable ->
                                if (drawable is BitmapDrawable) {
                                    (fragment.transitionView as? ImageView)?.setImageDrawable(drawable)
                                } else {
                                    // 处理完全非静态图的情况
                                    it.drawable?.let {
                                        (fragment.transitionView as? ImageView)?.setImageDrawable(it)
                                    }
                                }
                            }
                        }
                    } catch (ex: Exception) {
                        // If loading by path throws, the same drawable copy is used, so the
                        // transition view still shows the source's current frame.
                        ex.printStackTrace()

                        // 恢复第一帧（兼容模式）
                        it.drawable?.mutate()?.constantState?.newDrawable().let { drawable ->
                            if (drawable is BitmapDrawable) {
                                (fragment.transitionView as? ImageView)?.setImageDrawable(drawable)
                            } else {
                                // 处理完全非静态图的情况
                                it.drawable?.let {
                                    (fragment.transitionView as? ImageView)?.setImageDrawable(it)
                                }
                            }
                        }
                    }
                    // Enter style is switched on only when both views are ImageViews; otherwise it
                    // keeps its previous value.
                    MediaPreview.instance.setEnterStyle(true)
                }
            }
        }

    /**
     * Right and bottom sit below left and top, so width() and height() are both -1.
     */
    private val emptyRect = Rect(0, 0, -1, -1)
    /**
     * Target for exitAction. It keeps emptyRect's -1 size until progressCheckAction copies in the
     * rectangle at which a drag closed the preview.
     */
    val originRect = Rect(emptyRect)
    /**
     * A fallback that is centred horizontally, getPixelDensity(this)*10 to each side of the
     * screen's middle, with zero height at the status bar's bottom. Example: a width of 1080 and a
     * factor of 3 give left 510 and right 570.
     */
    val defaultRect = Rect(
        PagerStatusBarUtils.screenWidth() / 2 - getPixelDensity(this) * 10,
        PagerStatusBarUtils.statusBarHeight(),
        PagerStatusBarUtils.screenWidth() / 2 + getPixelDensity(this) * 10,
        PagerStatusBarUtils.statusBarHeight()
    )

    /**
     * Returns a fresh copy of a page's drawable. The source is the stored targetView for the
     * pager's current index, and pageViewProvider's view otherwise. A missing or non-ImageView
     * view gives null.
     */
    val drawableProvider: ((Int) -> Drawable?) = { position ->
        val targetView = if (position == currentPosition) {
            targetView?.get()
        } else {
            pageViewProvider(position)
        }
        if (targetView is ImageView) {
            targetView.drawable?.mutate()?.constantState?.newDrawable()
        } else {
            null
        }
    }

    /**
     * Callers substitute defaultRect when this returns null.
     */
    val rectProvider: (() -> Rect?) = {
        targetView?.get()?.let { getScreenRect(it) }
    }

    var parentViewProvider: ((ViewTransitionFragment) -> View?) = { it.getContentContainer() }

    /**
     * Without a pager, or with zero pages, the fragment's transitionView is always used.
     */
    var transitionViewProvider: ((ViewTransitionFragment) -> View?) = { fragment ->
        if (fragment is PagerTransitionFragment && (pageCount > 0)) {
            //若滑到非初始位置，则用 ViewPager 的 RecyclerView，以取得匹配动画的 target,
            //否则用 ViewTransitionFragment 的 transitionView
            if (targetView?.get() == null) fragment.recyclerView else fragment.transitionView
        } else {
            fragment.transitionView
        }
    }

    /**
     * Sets the start state before the enter transition captures it. exitEndAction reuses this with
     * was false to put the view back over the source after closing.
     */
    var enterAction: ((ViewTransitionFragment, was: Boolean) -> Unit) = { fragment, was ->
        // 设置要过渡的 view 的初始值，在过渡前被调用
        if (MediaPreview.instance.isEnterStyle() && was) {
            parentViewProvider(fragment)?.setBackgroundColor(transitionBgColor)
        } else {
            parentViewProvider(fragment)?.setBackgroundColor(idleBgColor)
        }
        transitionViewProvider(fragment)?.let { view ->
            if (view == fragment.transitionView) {
                targetView?.get()?.let {
                    if (it is ImageView && view is ImageView) {
                        view.scaleType = it.scaleType
                    }
                }
            }
            // Uses the source's screen rectangle, or defaultRect if the source is gone. When
            // MediaPreview's source view is not an AppCompatImageView, defaultRect is used
            // regardless.
            val rect = rectProvider() ?: defaultRect
            if (MediaPreview.instance.sourceView() !is AppCompatImageView) {
                view.translationX = defaultRect.left.toFloat()
                view.translationY = defaultRect.top.toFloat()
                setSize(view, defaultRect.width(), defaultRect.height())
            } else {
                view.translationX = rect.left.toFloat()
                view.translationY = rect.top.toFloat()
                setSize(view, rect.width(), rect.height())
            }
            // exitAction always resets the tag to 0, so only in enter style do the start and end
            // states differ by tag.
            if (MediaPreview.instance.isEnterStyle()) {
                view.tag = 1000
            } else {
                view.tag = 0
            }
            // exitAction restores full alpha for the end state.
            view.alpha = 0.1f
        }
    }

    /**
     * Snaps to the full-size state through exitAction with was true, so in enter style the
     * background stays transitionBgColor.
     */
    var enterEndAction: ((ViewTransitionFragment) -> Unit) = { fragment ->
        exitAction(fragment, true)
    }

    /**
     * End state: FIT_CENTER, full alpha, tag 0, and originRect's position and size. The background
     * is overrideColor from the last drag, or transitionBgColor if no drag has set it.
     */
    var exitAction: ((ViewTransitionFragment, Boolean) -> Unit) = { fragment, was ->
        if (MediaPreview.instance.isEnterStyle() && was) {
            parentViewProvider(fragment)?.setBackgroundColor(transitionBgColor)
        } else {
            parentViewProvider(fragment)?.setBackgroundColor(overrideColor ?: transitionBgColor)
        }
        transitionViewProvider(fragment)?.let { iv ->
            (iv as? ImageView)?.scaleType = ImageView.ScaleType.FIT_CENTER
            iv.alpha = 1F
            iv.tag = 0
            iv.translationX = originRect.left.toFloat()
            iv.translationY = originRect.top.toFloat()
            setSize(iv, originRect.width(), originRect.height())
        }
    }

    /**
     * Returns the view to the source position with idleBgColor, because enterAction receives
     * was=false.
     */
    var exitEndAction: ((ViewTransitionFragment) -> Unit) = { fragment ->
        enterAction(fragment, false)
    }

    /**
     * Bounds, transform, clip and image-matrix changes are always added. The fade and alpha
     * transitions are added only when the providers return views; width, height and radius only in
     * enter style.
     */
    var transitionFactory: ((ViewTransitionFragment, Boolean) -> TransitionSet) =
        { fragment, was ->
            TransitionSet().apply {
                addTransition(ChangeBounds())
                addTransition(ChangeTransform())
                addTransition(ChangeClipBounds())
                addTransition(ChangeImageTransform())
                //背景透明
                parentViewProvider(fragment)?.let {
                    addTransition(PagerFadeTransition().addTarget(it))
                }
                //获取大图的属性
                transitionViewProvider(fragment)?.let {
                    addTransition(AlphaTransition().addTarget(it))
                }
                if (MediaPreview.instance.isEnterStyle()) {
                    // 初始位置未知量的变换
                    transitionViewProvider(fragment)?.let { tev ->
                        addTransition(HeightTransition().addTarget(tev))
                        addTransition(RadiusTransition2().addTarget(tev))
                        addTransition(WidthTransition().addTarget(tev))
                    }
                }
                // Every set lasts 200 ms, and overshoot is chosen only in enter style with was
                // true.
                setDuration(200L)
                if (MediaPreview.instance.isEnterStyle() && was) {
                    setInterpolator(OvershootInterpolator())
                } else {
                    setInterpolator(AccelerateDecelerateInterpolator())
                }
            }
        }

    /**
     * Always passes false, so sets from this provider never get the overshoot interpolator.
     */
    var transitionSetProvider: ((ViewTransitionFragment) -> TransitionSet) =
        { fragment -> transitionFactory(fragment, false) }

    /**
     * The fraction compares the dragged content's top with the start rectangle's bottom. Example:
     * fromRect.bottom 2000 and toRect.top 300 give 0.15, and a negative top clamps to 0. Controls
     * are shown only at exactly 0.
     */
    var progressAction: ((ViewTransitionFragment, MatrixLayout, Matrix, RectF, RectF) -> Unit) =
        { fragment, _, _, fromRect, toRect ->
            val fraction =
                (toRect.top / fromRect.bottom).coerceAtLeast(0F)

            overrideColor = fragment.evaluateColor(fraction, transitionBgColor, idleBgColor)
            parentViewProvider(fragment)?.setBackgroundColor(overrideColor!!)
            val atOriginPos = fraction == 0F
            fragment.setControlsVisible(atOriginPos)
        }

    /**
     * Uses the same fraction as progressAction. Above 0.3, toRect is copied into originRect so the
     * exit starts where the drag left off, the matrix is reset and the view destroyed, and true is
     * returned. Example with bottom 2000: top 700 gives 0.35 and closes, while top 500 gives 0.25,
     * shows controls and returns false.
     */
    var progressCheckAction: ((ViewTransitionFragment, MatrixLayout, Matrix, RectF, RectF) -> Boolean) =
        { fragment, matrixLayout, _, fromRect, toRect ->
            (toRect.top / fromRect.bottom).coerceAtLeast(0F)
                .let {
                    // 拖动超过阈值时直接关闭
                    if (it > 0.3f) {
                        setFromRectF(originRect, toRect)
                        matrixLayout.resetMatrix()
                        fragment.onDestroyView()
                        true
                    } else {
                        fragment.setControlsVisible(true)
                        false
                    }
                }
        }

    /**
     * Defaults to no title for every position.
     */
    var pageTitleProvider: ((Int) -> String?) = { null }

    /**
     * With pages, only initialPosition maps to the stored source and every other page to null.
     * Without a pager, every position maps to it. By default it never supplies a view other than
     * the stored one.
     */
    var pageViewProvider: ((Int) -> View?) =
        fn@{
            if (pageCount > 0) {
                if (it == initialPosition) {
                    targetView?.get()
                } else {
                    null
                }
            } else {
                targetView?.get()
            }
        }

    /**
     * Refreshes targetView only when the fragment reports the current page, then always swaps in
     * drawableProvider's copy, which may be null. With the defaults, leaving initialPosition
     * clears targetView, so rectProvider then gives null.
     */
    private var pageChangeAction = { fragment: PagerTransitionFragment,
                                     _: androidx.recyclerview.widget.RecyclerView,
                                     position: Int ->
        currentPage = position
        val isCurrent = fragment.isCurrentPage()
        if (isCurrent) {
            val targetView = pageViewProvider(position)
            if (targetView == null) {
                this.targetView?.clear()
                this.targetView = null
            } else {
                this.targetView = WeakReference(targetView)
            }
        }

        (fragment.transitionView as? ImageView)?.setImageDrawable(this.drawableProvider(position))
    }

    /**
     * Falls back to initialPosition when MediaPreview has no pager.
     */
    val currentPosition get() = MediaPreview.instance.pager?.getCurrentIndex() ?: initialPosition

    /**
     * 0 without a pager, which pageViewProvider and transitionViewProvider treat as non-pager
     * mode.
     */
    val pageCount get() = MediaPreview.instance.pager?.getTotalCount() ?: 0

}
