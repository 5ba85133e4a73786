/*
 * An overlay with a translucent background that slides a panel of chat menu events up from the
 * bottom while fading in, and reverses both on hide. Call init first: it stores the chat id and
 * callbacks and wires the RecyclerView to mAdapter. initData then loads items from
 * ChatMenuRepository and shows the overlay. The isHide flag gates show and hide, so a repeated
 * call is ignored until the opposite call runs. The view starts GONE after inflation and only
 * becomes visible through show.
 */
package com.im.bbchat.widget

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.im.bbc.R
import app.common.showEmptyState
import common.visible
import ui.binding.ChatSettingMenuItemBinding
import ui.binding.ChatSettingMenuListviewBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import app.common2.MenuItem2
import app.common2.ChatMenuRepository
import app.common2.ChatEventTextKt
import multitype.SpacerAdapter
import recycler.RecyclerItem

class ChatSettingMenuView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), ViewTreeObserver.OnGlobalLayoutListener {
    private val mAdapter = SpacerAdapter()
    private var chatId: String = ""
    private var onItemCallBack: ((MenuItem2) -> Unit)? = null
    private var onShowCallBack: (() -> Unit)? = null
    private var onHideCallBack: (() -> Unit)? = null
    /**
     * Starts true to match the GONE state set in onFinishInflate. show and hide flip it before
     * animating, so a second call during an animation returns early.
     */
    private var isHide: Boolean = true
    private val TAG = "ChatSettingMenuView"
    private var mBinding: ChatSettingMenuListviewBinding

    init {
        mBinding = ChatSettingMenuListviewBinding.inflate(
            LayoutInflater.from(context), this
        )
        setBackgroundColor(ColorUtils.getColor(R.color.bg_black_alpha_30))
        // A clickable view consumes touches, so taps on the overlay do not reach the views beneath
        // it.
        isClickable = true
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        visibility = View.GONE
        viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    private fun fetchData() {
        // Loads nothing when the context is not an AppCompatActivity, for example when it is a
        // wrapper context.
        if (context !is AppCompatActivity)
            return
        val data = ChatMenuRepository.eventsFor(chatId)
        mBinding.menuRecyclerView.run {
            val emptyLayout = R.layout.layout_im_custom_menu
            (adapter as? BaseQuickAdapter<Any, *>)?.let { menuAdapter ->
                // Shows the custom menu layout when there are no menu items
                if (CollectionUtils.isEmpty(data)) {
                    showEmptyState(null, null, emptyLayout)
                }
                // The list is set even when empty, which clears any earlier items.
                menuAdapter.setList(data)
            }
        }
    }

    /**
     * Must precede initData, because initView attaches the adapter that fetchData casts and fills.
     */
    fun init(
        chatId: String,
        onItemCallBack: ((MenuItem2) -> Unit)? = null,
        onShowCallBack: (() -> Unit)? = null,
        onHideCallBack: (() -> Unit)? = null
    ) {
        this.chatId = chatId
        this.onItemCallBack = onItemCallBack
        this.onShowCallBack = onShowCallBack
        this.onHideCallBack = onHideCallBack
        initView()
    }

    fun initData() {
        fetchData()
        show()
    }

    fun initView() {
        // Starts fully transparent so show's fade runs from 0 to 1.
        alpha = 0f
        mBinding.menuRecyclerView.run {
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
        }
        // Maps MenuItem2 entries to the row layout built by MenuItemBinder.
        mAdapter.addItemBinder(MenuItem2::class.java, MenuItemBinder(), null)
        // Items that are not MenuItem2 are ignored on click.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val data = adapter.getItem(position)
            if (data !is MenuItem2)
                return@setOnItemClickListener
            onItemCallBack?.invoke(data)
        }
        // A tap on the binding's root closes the menu.
        mBinding.root.setOnClickListener {
            hide()
        }
    }

    inner class MenuItemBinder : QuickViewBindingItemBinder<MenuItem2, ChatSettingMenuItemBinding>(),
        RecyclerItem {
        override fun convert(
            holder: BinderVBHolder<ChatSettingMenuItemBinding>,
            data: MenuItem2
        ) {
            // The row title comes from ChatEventTextKt.describeEvent for the bound item.
            holder.viewBinding.titleText.text = ChatEventTextKt.describeEvent(data)
        }

        override fun onCreateViewBinding(
            layoutInflater: LayoutInflater,
            parent: ViewGroup,
            viewType: Int
        ): ChatSettingMenuItemBinding {
            // attachToParent is false because the RecyclerView attaches each row itself.
            return ChatSettingMenuItemBinding.inflate(layoutInflater, parent, false)
        }

    }

    /**
     * Slides planeBox down by its own height (Y from 0 to 1 relative to itself) while the whole
     * view fades from 1 to 0, both over 200 ms. When the slide ends, the view becomes GONE and
     * onHideCallBack runs.
     */
    fun hide() {
        if (isHide)
            return
        isHide = true
        val animation: Animation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF,
            0f, Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
            1f
        )
        animation.duration = 200
        // fillAfter keeps the panel at its final offset after the animation instead of snapping
        // back.
        animation.fillAfter = true
        mBinding.planeBox.startAnimation(animation)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(p0: Animation?) {

            }

            override fun onAnimationEnd(p0: Animation?) {
                visibility = View.GONE
                onHideCallBack?.invoke()
            }

            override fun onAnimationRepeat(p0: Animation?) {

            }

        })

        val animator = ValueAnimator.ofFloat(1f, 0f)
        animator.duration = 200
        animator.repeatCount = 0
        // alpha applies to the whole view, so the translucent background fades along with the
        // panel.
        animator.addUpdateListener { animation -> alpha = (animation.animatedValue as Float) }
        animator.start()

    }

    /**
     * The panel starts one parent height below its place (RELATIVE_TO_PARENT 1f) and slides to 0
     * while the view fades from 0 to 1 over 200 ms. onShowCallBack runs when the slide ends.
     */
    fun show() {
        if (!isHide)
            return
        // Made visible before animating, because a GONE view is not drawn and its animation would
        // not be seen.
        visibility = View.VISIBLE
        isHide = false
        mBinding.planeBox.visible()
        isAnimatorTranslationY = true
        val animation: Animation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF,
            0f, Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_SELF,
            0f
        )
        animation.duration = 200
        animation.fillAfter = true
        mBinding.planeBox.startAnimation(animation)
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.duration = 200
        animator.repeatCount = 0
        animator.addUpdateListener { animation -> alpha = (animation.animatedValue as Float) }
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(p0: Animation?) {

            }

            override fun onAnimationEnd(p0: Animation?) {
                onShowCallBack?.invoke()
            }

            override fun onAnimationRepeat(p0: Animation?) {

            }

        })
        animator.start()

    }

    private var isAnimatorTranslationY = false
    /**
     * Stays registered and runs on every layout pass until one pass reports a nonzero measured
     * height, then unregisters itself.
     */
    override fun onGlobalLayout() {
        if (measuredHeight != 0) {
            viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    }
}
