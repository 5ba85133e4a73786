package com.im.sdk.view.mediapreview.view

import android.animation.ArgbEvaluator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter
import androidx.transition.TransitionManager
import app.chat.core.OSS
import app.chat.res.IMSdk
import com.im.sdk.view.mediapreview.pager_transition.IMMatrixLayout
import com.im.sdk.view.mediapreview.pager_transition.PreviewTransitionController
import com.im.sdk.view.mediapreview.pager_transition.TransitionKind

/**
 * Base of the media preview views (written from its users, PagerTransitionView and
 * PreviewTransitionController): a root layout holding the content (the layout of
 * [getContentLayoutId], in a drag layout) and a preview picture above it. When attached it plays
 * the open transition from the source view's bounds to full screen ([transitionConfig] gives the
 * states and transitions); [doTransitionHide] plays it back and removes the view.
 */
abstract class ViewTransitionView(
    context: Context,
    attrs: AttributeSet? = null,
    def: Int = 0,
    protected val oss: OSS?,
    protected val imContext: IMSdk.ImContext
) : FrameLayout(context, attrs, def) {

    val transitionConfig = PreviewTransitionController()

    /** The layout whose background the transitions tint. */
    val rootLayout: ViewGroup = FrameLayout(context)

    /** The layout the content lies in; dragging it down closes the preview. */
    var baseMatrixLayout: IMMatrixLayout? = IMMatrixLayout(context)

    /** The picture that moves between the source view and full screen. */
    var previewView: View? = PreviewView(context).apply { scaleType = ImageView.ScaleType.FIT_CENTER }

    private var transitionAnimEnd = false
    private var initialized = false

    init {
        addView(rootLayout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        rootLayout.addView(baseMatrixLayout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        rootLayout.addView(previewView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        baseMatrixLayout?.onDrag = { layout, matrix, from, to ->
            transitionConfig.dragUpdater.invoke(this, layout, matrix, from, to)
        }
        baseMatrixLayout?.onDragEnd = { layout, matrix, from, to ->
            transitionConfig.dragFinishChecker.invoke(this, layout, matrix, from, to)
        }
    }

    /** The content's layout, inflated into [baseMatrixLayout]. */
    abstract fun getContentLayoutId(): Int

    /** The content is inflated: subclasses look their views up here. */
    open fun onInitBaseView(viewHolder: TransitionKind) {
        transitionConfig.dragListener.invoke(this, viewHolder)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (initialized) return
        initialized = true
        val content = LayoutInflater.from(context).inflate(getContentLayoutId(), baseMatrixLayout, true)
        onInitBaseView(TransitionKind(content))
        doTransitionShow()
    }

    fun isTransitionAnimEnd(): Boolean = transitionAnimEnd

    private fun doTransitionShow() {
        onTransitionShowBeforeValues()
        transitionConfig.enterStateApplier.invoke(this)
        post {
            val transition = transitionConfig.showTransitionFactory.invoke(this, true)
            transition.addListener(object : TransitionListenerAdapter() {
                override fun onTransitionEnd(transition: Transition) {
                    transition.removeListener(this)
                    transitionAnimEnd = true
                    onTransitionShowEnd()
                }
            })
            TransitionManager.beginDelayedTransition(rootLayout, transition)
            transitionConfig.endStateApplier.invoke(this)
        }
    }

    open fun onTransitionShowBeforeValues() {}

    open fun onTransitionShowEnd() {}

    open fun onTransitionHideBeforeValues() {}

    /** Plays the close transition back to the source view ([anim] false: at once), then removes the view. */
    open fun doTransitionHide(anim: Boolean) {
        transitionAnimEnd = false
        onTransitionHideBeforeValues()
        transitionConfig.exitAnimator.invoke(this)
        post {
            val transition = transitionConfig.delegateTransitionFactory.invoke(this, anim)
            transition.addListener(object : TransitionListenerAdapter() {
                override fun onTransitionEnd(transition: Transition) {
                    transition.removeListener(this)
                    noAnimRemoveFragment()
                }
            })
            TransitionManager.beginDelayedTransition(rootLayout, transition)
            transitionConfig.exitHandler.invoke(this)
        }
    }

    /** The drag has moved the content: [progress] 0 at rest, towards 1 dragged away. */
    open fun dragValue(progress: Float) {}

    /** A drag has closed the preview; the close transition follows. */
    open fun startFinishAnimation() {}

    /** The close transition has ended: the view leaves its parent. */
    open fun noAnimRemoveFragment() {
        (parent as? ViewGroup)?.removeView(this)
    }

    /** The colour [fraction] of the way from [startColor] to [endColor]. */
    fun getEvaluatorColor(fraction: Float, startColor: Int, endColor: Int): Int =
        ArgbEvaluator().evaluate(fraction.coerceIn(0f, 1f), startColor, endColor) as Int

    /** Lets go of the preview picture. */
    open fun clear() {
        (previewView as? ImageView)?.setImageDrawable(null)
    }
}
