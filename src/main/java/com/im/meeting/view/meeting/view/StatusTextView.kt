/*
 * Shows a status line that changes with an animation, one queued text at a time. For each entry,
 * the previous text moves to primaryText and the new text to secondaryText, then the header slides
 * up while the body fades out and the footer fades in. setStatusTextView adds an entry to the
 * queue and starts it only if no translation animator exists. When that animator ends or is
 * cancelled, resetView drops the queue head, restores the alphas and starts the next entry, so a
 * non-null translationYAnimator works as the busy flag.
 */
package com.im.meeting.view.meeting.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import ui.binding2.LoadStartBinding
import app.meeting.DimenRes
import app.common.ViewUtils
import app.res2.getString
import app.res2.getDimensionPixelSize

internal class StatusTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    inner class ChangeTextVo(val text: String, val loading: Boolean)

    /**
     * Pending texts in arrival order; the head is the entry being animated, and only resetView
     * removes it.
     */
    private val changeTextVoList = arrayListOf<ChangeTextVo>()

    private var translationYAnimator: ObjectAnimator? = null

    private var alphaAnimatorA: ObjectAnimator? = null

    private var alphaAnimatorB: ObjectAnimator? = null

    private val mBinding = LoadStartBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    /**
     * 启动动画
     */
    private fun startAnimation() {
        // An animation is already running, so the new entry waits in the queue until resetView
        // picks it up.
        if (translationYAnimator != null) {
            return
        }
        if(changeTextVoList.isEmpty()){
            return
        }
        changeTextVoList.firstOrNull()?.let {
            startAnimation(it)
        }
    }

    /**
     * 设置-状态文案-资源id
     */
    fun setStatusTextView(resId: Int,isLoading:Boolean = false) {
        setStatusTextView(getString(resId),isLoading)
    }

    /**
     * 设置-状态文案-字符文案
     */
    fun setStatusTextView(text: String,isLoading:Boolean = false) {
        addChangeTextVoList(text,isLoading)
    }

    /**
     * 启用动画
     */
    private fun startAnimation(changeTextVo: ChangeTextVo){
        // A text equal to the one already shown is dropped without animating: resetView removes it
        // and moves on, so queuing "A" twice in a row animates only once.
        if(mBinding.secondaryText.text == changeTextVo.text){
            resetView()
            return
        }
        mBinding.primaryText.text = mBinding.secondaryText.text
        mBinding.secondaryText.text = changeTextVo.text
        // A loading entry shows secondaryStartText and hides the divider; otherwise
        // secondaryStartText turns invisible, keeping its space, and the divider is shown.
        if(changeTextVo.loading){
            ViewUtils.visible(mBinding.secondaryStartText)
            ViewUtils.gone(mBinding.dividerView)
        }else{
            ViewUtils.invisible(mBinding.secondaryStartText)
            ViewUtils.visible(mBinding.dividerView)
        }
        startAnimation(mBinding.headerLayout)
    }
    /**
     * 启用动画-平移与渐变
     */
    private fun startAnimation(view:View){
        // Fresh animators are built for each entry, replacing the previous references; the header
        // moves from 0 up by the statusTextScrollHeight dimension in pixels.
        translationYAnimator = ObjectAnimator.ofFloat(
            view,
            "translationY",
            0f,
            (-getDimensionPixelSize(DimenRes.statusTextScrollHeight)).toFloat()
        )

        alphaAnimatorA = ObjectAnimator.ofFloat(mBinding.bodyLayout, "alpha", 1f, 0f)
        alphaAnimatorB = ObjectAnimator.ofFloat(mBinding.footerLayout, "alpha", 0f, 1f)

        translationYAnimator?.duration = 200
        alphaAnimatorA?.duration = 200
        alphaAnimatorB?.duration = 200
        // Only the translation animator has a listener; the two alpha animators share its 200 ms
        // duration and start with it, so its end drives the queue for all three.
        translationYAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) {

            }

            override fun onAnimationEnd(p0: Animator) {
                resetView()
            }

            // Clearing the field first makes the cancel() inside resetView do nothing for this
            // animator and lets the following startAnimation treat the view as idle.
            override fun onAnimationCancel(p0: Animator) {
                translationYAnimator = null
                resetView()
            }

            override fun onAnimationRepeat(p0: Animator) {

            }
        })
        translationYAnimator?.start()
        alphaAnimatorA?.start()
        alphaAnimatorB?.start()
    }

    /**
     * 添加-变化的文案
     */
    private fun addChangeTextVoList(text:String,isLoading:Boolean = false){
        changeTextVoList.add(ChangeTextVo(text,isLoading))
        startAnimation()
    }



    /**
     * 初始化会议主题
     */
    private fun initMeetingThemeUtils(){
    }
    /**
     * 重置-布局
     */
    private fun resetView() {
        // The exception is ignored so the alpha reset and the start of the next entry still run.
        try {
            changeTextVoList.removeAt(0)
        }catch (e:Exception){
            // 列表可能已为空
        }
        translationYAnimator?.cancel()
        translationYAnimator = null
        // Both fading layouts return to fully opaque; the next entry's animators again start the
        // body at 1 and the footer at 0.
        mBinding.bodyLayout.alpha = 1f
        mBinding.footerLayout.alpha = 1f
        startAnimation()
    }

    /**
     * 判断-显隐
     */
    fun judgeGone(){
        // The whole view is hidden only when both lines are empty; any text makes it visible.
        if(TextUtils.isEmpty(mBinding.primaryText.text) && TextUtils.isEmpty(mBinding.secondaryText.text)){
            ViewUtils.gone(this@StatusTextView)
        }else{
            ViewUtils.visible(this@StatusTextView)
        }
    }
    /**
     * 视图销毁回调
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Listeners are removed before cancelling, so the cancel does not reach resetView; queued
        // entries stay in the list and resume with the next setStatusTextView.
        translationYAnimator?.removeAllListeners()
        translationYAnimator?.cancel()
        translationYAnimator = null

        alphaAnimatorA?.cancel()
        alphaAnimatorA = null

        alphaAnimatorB?.cancel()
        alphaAnimatorB = null
    }

    /**
     * 设置-状态文案-字体颜色
     */
    fun setStatusTextColor(color:Int){
        // Applies the same colour to both text lines and both loading start views.
        mBinding.primaryText.setTextColor(color)
        mBinding.secondaryText.setTextColor(color)
        mBinding.primaryStartText.setLoadStatusTextColor(color)
        mBinding.secondaryStartText.setLoadStatusTextColor(color)
    }
}
