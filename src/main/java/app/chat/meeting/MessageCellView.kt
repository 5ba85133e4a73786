/*
 * Binds one chat message to a list row: it decides whether the avatar and nickname show by
 * comparing the row with the one above, fills them from the message's user-info map, and asks for
 * a background refresh when that entry is incomplete. Multi-select mode is driven by the shared
 * IMChatMessageMultipleSelectObserver.SelectionState, which each bind reads to show or hide a
 * check column and shift non-group content; debounced check-view clicks write back to it. Two
 * short highlight effects, a check background fade and a select-hint overlay, share the
 * fadeAnimator and sequenceAnimator fields. cancelRunningAnimators clears those fields, and it
 * also runs on detach. A Bundle payload with a ResetUserInfo key rebinds only the user info.
 */
package app.chat.meeting

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.doOnDetach
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.airbnb.lottie.LottieAnimationView
import com.im.sdk.view.ChatView
import com.im.sdk.view.image.IMImageView
import com.im.sdk.view.message.widget.IMChatMessageMultipleSelectObserver
import com.im.sdk.view.message.widget.IMMessageContentView

import multitype.ItemViewHolder
import app.chat.res.IMSdk
import imsdk.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import im.message.IMGroupMemberManager
import im.message.IMUserManager
import app.media.MediaInfo
import app.message.MessageCode
import app.chat.MessageVo
import app.chat.model.ImUiSetting
import app.chat.core.OSS
import app.drawable2.DrawableFactory
import app.drawable2.ThemeManager
import app.res2.LazyViewStub
import app.common.ViewUtils
import app.res2.dpToPx
import app.res2.getDimensionPixelSize
import app.res2.translateX
import util.ImMessageComparator

/**
 * Of the constructor values, session, imContext and uiSetting reach the avatar image load, and
 * imContext and imConfig reach the user-info refreshes and getUserInfo. chatListener receives
 * markRead after an avatar tap. uiSetting also supplies the left and right avatar flags read in
 * computeVisibilities.
 */
abstract class MessageCellView(
    view: View,
    val session: OSS?,
    val imContext: IMSdk.ImContext,
    val chatListener: ChatView.ChatViewCallback? = null,
    val imConfig: IMSdk.ImDelegate? = null,
    val uiSetting: ImUiSetting = ImUiSetting(),
    val messageListener: ChatView.CardContentDelegate? = null
) : ItemViewHolder<MessageVo>(view) {

    private val rootView: View = view

    /** The context of the row's view. */
    val context: Context
        get() = itemView.context
    /**
     * Views found in init are null when a row layout lacks the id, so every use below goes through
     * a null-safe call.
     */
    private val statusView: View?
    private val stateIconView: AppCompatImageView?
    protected val contentView: IMMessageContentView?
    private val bubbleGroup: ViewGroup?
    private val checkButtonHolder: LazyViewStub<AppCompatImageButton>
    /**
     * Like checkButtonHolder, this wraps a ViewStub. hideCheckViews touches either one only once
     * isInflated is true, while bindCheckMode reads both through getView.
     */
    private val checkViewHolder: LazyViewStub<View>

    private val avatarView: IMImageView?
    private val nicknameView: TextView?

    private var alphaView: View? = null
    /**
     * Background target for animateCheckBoxBackground. It is found in init, and
     * animateCheckBoxBackground looks it up again together with secondaryCheckView while both are
     * null.
     */
    var primaryCheckView: View? = null
    private var secondaryCheckView: View? = null
    /**
     * Shared by animateWidth and animateCheckBoxBackground, so starting either one replaces the
     * reference. cancelRunningAnimators cancels whatever it holds and clears it.
     */
    var fadeAnimator: ValueAnimator? = null
    /**
     * Holds the fade-in, hold and fade-out set from animateSelectHint; cancelRunningAnimators
     * clears it together with fadeAnimator.
     */
    private var sequenceAnimator: AnimatorSet? = null

    /**
     * Takes the bound message id when applyCheckLayout animates the check column in.
     */
    private var messageId: String = ""

    /**
     * Runs once per holder, not per bind: view lookups, the content long-press handler and the
     * theme's Lottie animation are set here, while bind installs the avatar listeners again on
     * each bind.
     */
    init {
        avatarView = view.findViewById(R.id.iv_avatar)
        nicknameView = view.findViewById(R.id.tv_nickname)
        statusView = view.findViewById(R.id.status_view)
        stateIconView = view.findViewById(R.id.iv_state_icon)
        contentView = view.findViewById(R.id.message_content_view)
        bubbleGroup = view.findViewById(R.id.bubble_group)
        checkButtonHolder = LazyViewStub(view.findViewById<ViewStub>(R.id.check_button_stub))
        checkViewHolder = LazyViewStub(view.findViewById<ViewStub>(R.id.check_view_stub))
        // The long press reports the item at the holder's position when the press happens, not the
        // message from the last bind.
        contentView?.setOnLongClickListener {
            handleLongPressEvent(this, it)
        }
        view.findViewById<LottieAnimationView?>(R.id.lottie_view)
            ?.setAnimation(ThemeManager.getInstance().theme.lottieAnimation)
        primaryCheckView = view.findViewById(R.id.primary_check_view)
        alphaView = view.findViewById(R.id.alpha_view)
        // Stop running animations once the item view is detached
        itemView.doOnDetach { cancelRunningAnimators() }
    }

    /**
     * Leaves selection mode on a recycled row. Translation goes back to 0 because applyCheckLayout
     * may have shifted a non-group row by the check width while this holder showed a selecting
     * row.
     */
    private fun hideCheckViews() {
        statusView?.let { ViewUtils.gone(it) }
        setContentTranslationX(0f)
        if (checkButtonHolder.isInflated()) {
            checkButtonHolder.getView()?.let { ViewUtils.gone(it) }
        }
        if (checkViewHolder.isInflated()) {
            checkViewHolder.getView()?.let { ViewUtils.gone(it) }
        }
    }

    // Returns the avatar visibility (first) and the nickname visibility (second).
    private fun computeVisibilities(message: MessageVo): Pair<Int?, Int?> {
        // Both values start as GONE and stay so in three cases: the position is negative, the
        // previous item is not a MessageVo, or no branch below matches.
        var nicknameVisibility: Int? = View.GONE
        var avatarVisibility: Int? = View.GONE
        // Any exception is printed, and the values assigned up to that point are returned; for
        // example, items!! throws when the adapter has no list.
        try {
            // A row starts a new run when the previous row has another sender or a different
            // display time. Only at the head of a run, or at position 0, can the nickname become
            // VISIBLE.
            if (bindingAdapterPosition > 0) {
                val source = adapter
                val items = source.items
                val item = items!!.getOrNull(bindingAdapterPosition - 1)
                if (item is MessageVo) {
                    val sameTime = ImMessageComparator.isSameDisplayTime(
                        item.getDisplayTime(),
                        message.getDisplayTime()
                    )
                    // Example: the previous row is from sender A and this non-group row is from
                    // sender B with valid media, so nickname and avatar are both VISIBLE. Without
                    // valid media but with showLeftAvatar set, the nickname is VISIBLE and the
                    // avatar takes contentVis, which is then GONE.
                    if (item.getSenderUid() != message.getSenderUid() || !sameTime) {
                        val contentVis = if (message.isMediaValid()) {
                            var contentVis = View.VISIBLE
                            contentVis
                        } else {
                            View.GONE
                        }
                        // Non-group rows pass on valid media or on isShowLeftAvatar; group rows
                        // need isShowRightAvatar.
                        if (!message.isGroup()) {
                            if (message.isMediaValid()) {
                                nicknameVisibility = View.VISIBLE
                                avatarVisibility = contentVis
                            } else {
                                if (uiSetting.isShowLeftAvatar()) {
                                    nicknameVisibility = View.VISIBLE
                                    avatarVisibility = contentVis
                                }
                            }
                        } else {
                            if (uiSetting.isShowRightAvatar()) {
                                nicknameVisibility = View.VISIBLE
                                avatarVisibility = contentVis
                            }
                        }
                    } else {
                        // The row continues a run from the same sender with the same display time.
                        // The nickname becomes INVISIBLE, which keeps its layout space but hides
                        // it, and the avatar becomes GONE, under the same uiSetting flags as
                        // above.
                        if (message.isGroup()) {
                            if (uiSetting.isShowRightAvatar()) {
                                nicknameVisibility = View.INVISIBLE
                                avatarVisibility = View.GONE
                            }
                        } else {
                            if (message.isMediaValid()) {
                                nicknameVisibility = View.INVISIBLE
                                avatarVisibility = View.GONE
                            } else {
                                if (uiSetting.isShowLeftAvatar()) {
                                    nicknameVisibility = View.INVISIBLE
                                    avatarVisibility = View.GONE
                                }
                            }
                        }
                    }
                }
            } else if (bindingAdapterPosition == 0) {
                // The first row has no predecessor, so it follows the same rules as the head of a
                // run.
                var contentVis = if (message.isMediaValid()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                if (!message.isGroup()) {
                    if (message.isMediaValid()) {
                        nicknameVisibility = View.VISIBLE
                        avatarVisibility = contentVis
                    } else {
                        if (uiSetting.isShowLeftAvatar()) {
                            nicknameVisibility = View.VISIBLE
                            avatarVisibility = contentVis
                        }
                    }
                } else {
                    if (uiSetting.isShowRightAvatar()) {
                        nicknameVisibility = View.VISIBLE
                        avatarVisibility = contentVis
                    }
                }
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
        return nicknameVisibility to avatarVisibility
    }

    /**
     * Skips the fetch when the sender's entry already has both avatarUrl and name; a sender with
     * no entry counts as incomplete.
     */
    private fun loadUserIfNeeded(message: MessageVo) {
        val members = message.getUserInfoMap()
        val item = members[message.getSenderUid() ?: ""]
        if (!TextUtils.isEmpty(item?.avatarUrl) && !TextUtils.isEmpty(item?.name)) {
            return
        }
        val ownerActivity = context
        // The context must be a LifecycleOwner, because this hard cast throws otherwise; the
        // avatar click in bind uses as? instead and does nothing when the cast fails.
        val lifecycleOwner = ownerActivity as LifecycleOwner
        lifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // Valid-media messages refresh the sender as a group member of getAChatId, and others
            // refresh the sender through IMUserManager. This method never rebinds the row;
            // bindWithPayloads rebinds user info when a ResetUserInfo key arrives.
            if (message.isMediaValid()) {
                val pairs =
                    arrayListOf(Pair(message.getAChatId(), message.getSenderUid() ?: ""))
                IMGroupMemberManager.getInstance().refreshGroupMemberInfos(pairs, imContext, imConfig)
            } else {

                val collection =
                    mutableListOf(message.getSenderUid() ?: "")
                IMUserManager.refreshUserinfoList(collection, imContext, imConfig)
            }
        }
    }

    /**
     * Fills only views that are showing; if neither the nickname nor the avatar is visible, it
     * returns before reading the user-info map.
     */
    private fun bindUserInfo(message: MessageVo){
        var nickVisible = false
        var isSet = false
        if (nicknameView != null) {
            if (ViewUtils.isVisible(nicknameView!!)) {
                nickVisible = true
            }
        }
        var avatarVisible = false
        if (avatarView != null) {
            if (ViewUtils.isVisible(avatarView!!)) {
                avatarVisible = true
            }
        }
        if (!nickVisible && !avatarVisible) {
            return
        }
        val userInfoList = message.getUserInfoMap()
        val info = userInfoList.get(message.getSenderUid() ?: "")
        val mediaInfo: MediaInfo? = info?.avatarInfo
        val avatarUrl: String? = info?.avatarUrl
        val uid: String? = message.getSenderUid()
        val nick: String? = info?.nickname
        // Only a VISIBLE nickname is written, so an INVISIBLE continuation nickname keeps its old
        // text. A null nickname clears the text rather than leaving a recycled row's name.
        if (nicknameView != null && nicknameView!!.getVisibility() == View.VISIBLE) {
            isSet=false
            if (nick != null) {
                nicknameView?.setText(nick)
                isSet=true
            }
            if(!isSet){
                nicknameView?.setText("")
            }
        }
        if (avatarView != null && avatarView!!.getVisibility() == View.VISIBLE) {
            // An empty or null avatarUrl shows default_avatar directly. Otherwise the loader gets
            // the uid as resource id, the media width and height (0 when absent), and
            // default_avatar as its error image.
            if (TextUtils.isEmpty(avatarUrl)) {
                avatarView?.setImageResource(R.drawable.default_avatar)
            } else {
                avatarView?.let {
                    it.load(avatarUrl).setResourcesId(uid ?: "")
                        .originSize(
                            (mediaInfo?.getWidth() ?: 0),
                            (mediaInfo?.getHeight() ?: 0)
                        )
                        .errorHolder(R.drawable.default_avatar)
                        .defaultStrategy(
                            mediaInfo?.getBucketId(),
                            mediaInfo?.getWidth(),
                            mediaInfo?.getHeight()
                        )
                        .showImage(
                            session,
                            imContext,
                            uiSetting
                        )
                }
            }
        }
    }

    /**
     * Selection state is read from SelectionState on every bind because the holder is recycled.
     * The theme's multi-select drawable replaces the button image only when the theme provides
     * one.
     */
    private fun bindCheckMode(message: MessageVo) {
        checkButtonHolder.getView()?.let { ViewUtils.visible(it) }
        val selectIcon = ThemeManager.getInstance().theme.multiSelectDrawable
        if (selectIcon != null) {
            checkButtonHolder.getView()?.setImageDrawable(selectIcon)
        }
        statusView?.let { ViewUtils.visible(it) }
        checkViewHolder.getView()?.let { ViewUtils.visible(it) }
        checkButtonHolder.getView()?.let { applyCheckLayout(message, it) }
        val button = checkButtonHolder.getView()
        if (button != null) {
            button.setSelected(IMChatMessageMultipleSelectObserver.SelectionState.containsMessage(message))
        }
        val delay = 400L
        // Both listeners accept a click only when more than 400 ms have passed since the previous
        // click, and lastClickTime moves on every click, accepted or not. Example: clicks at
        // 10000, 10300 and 10800 ms accept the first and third and drop the second.
        checkButtonHolder.getView()?.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime = 0L
            override fun onClick(v: View?) {
                var isFastClick = false
                val now = SystemClock.elapsedRealtime()
                if (delay == 0L) {
                    isFastClick = true
                } else {
                    if (now - lastClickTime > delay) {
                        isFastClick = true
                    }
                }
                if (isFastClick) {
                    // Forwarding keeps a single toggle path, the check view's listener, and that
                    // listener's own 400 ms window applies as well.
                    checkViewHolder.getView()?.performClick()
                }
                lastClickTime = now
            }
        })
        checkViewHolder.getView()?.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime = 0L
            override fun onClick(v: View?) {
                var isFastClick = false
                val now = SystemClock.elapsedRealtime()
                if (delay == 0L) {
                    isFastClick = true
                } else {
                    if (now - lastClickTime > delay) {
                        isFastClick = true
                    }
                }
                if (isFastClick) {
                    val hint: AppCompatImageButton? = checkButtonHolder.getView()
                    if (hint != null) {
                        // The new state is false when the button was selected, and also when it
                        // was not but isSelectionFull is true. Example: unselected with room left
                        // becomes selected and is added; selected becomes unselected and is
                        // removed; unselected with a full selection stays unselected and
                        // removeMessage is called.
                        hint.setSelected(
                            !(hint.isSelected() || IMChatMessageMultipleSelectObserver.SelectionState.isSelectionFull()
                                    || hint.isSelected())
                        )
                        // The item comes from the holder's position at click time, not from the
                        // message captured at bind.
                        val position = getBindingAdapterPosition()
                        val current = getItem(position)
                        if(hint.isSelected()){
                            IMChatMessageMultipleSelectObserver.SelectionState.addMessage(current);
                        }else{
                            IMChatMessageMultipleSelectObserver.SelectionState.removeMessage(current);
                        }
                    }
                }
                lastClickTime = now
            }
        })
    }

    /**
     * Sets the check column to check_box_width and shifts non-group content right by that width,
     * while group rows stay at translation 0. While isWithinDebounce is true, the width grows from
     * 0 through animateWidth and translateX gets 0 and the width. Otherwise both are set at once;
     * for example, a 48 px width puts a non-group row's avatar, nickname and bubble at
     * translationX 48.
     */
    private fun applyCheckLayout(message: MessageVo, view: View) {
        val maxWidth = getDimensionPixelSize(R.dimen.check_box_width)
        if (IMChatMessageMultipleSelectObserver.SelectionState.isWithinDebounce()) {
            messageId = message.getMessageId().toString()
            animateWidth(0, maxWidth, view)
            if (!message.isGroup()) {
                avatarView?.let { it.translateX(0f, maxWidth.toFloat()) }
                nicknameView?.let { it.translateX(0f, maxWidth.toFloat()) }
                bubbleGroup?.let { it.translateX(0f, maxWidth.toFloat()) }
            } else {
                setContentTranslationX(0f)
            }
        } else {
            val lp = view.getLayoutParams()
            lp.width = maxWidth
            view.setLayoutParams(lp)
            if (!message.isGroup()) {
                setContentTranslationX(maxWidth.toFloat())
            } else {
                setContentTranslationX(0f)
            }
        }
    }

    /**
     * Cancels running animators first, then writes each frame's int into the same LayoutParams and
     * assigns it back so the view is laid out again, over 250 ms.
     */
    private fun animateWidth(from: Int, to: Int, view: View) {
        cancelRunningAnimators()
        fadeAnimator = ValueAnimator.ofInt(from, to)
        val lp = view.layoutParams
        fadeAnimator?.addUpdateListener {
            val anim = it as ValueAnimator
            lp.width = anim.animatedValue as Int
            view.layoutParams = lp
        }
        fadeAnimator?.setDuration(250L)?.start()
    }

    /**
     * Moves avatar, nickname and bubble together so their relative positions hold; only
     * translation changes, not layout.
     */
    private fun setContentTranslationX(f: Float) {
        avatarView?.setTranslationX(f)
        nicknameView?.setTranslationX(f)
        bubbleGroup?.setTranslationX(f)
    }

    /**
     * Called on detach, before a width animation, and from the end listeners of both highlight
     * effects, so ending either highlight also stops the other running animator.
     */
    fun cancelRunningAnimators() {
        fadeAnimator?.cancel()
        fadeAnimator = null
        sequenceAnimator?.cancel()
        sequenceAnimator = null
    }

    /**
     * Open hook for subclasses; the base version only cancels running animators.
     */
    open fun resetAnimations() {
        cancelRunningAnimators()
    }

    // No-op.
    fun onSelectStateChanged(state: Int) {}

    /**
     * A send-state change shows or hides the status views beside the bubble, so in selection mode
     * the check view that covers the row is laid out again to span the row as it now is.
     */
    fun resetSelectWidth(status: Int) {
        if (IMChatMessageMultipleSelectObserver.SelectionState.isSelecting()) {
            checkViewHolder.getView()?.requestLayout()
        }
    }

    /**
     * Flashes a rounded solid background in the given color on primaryCheckView, or on
     * secondaryCheckView when there is no primary. The secondary is hidden before its background
     * is set, shown just before the fade, and hidden again when the fade ends; the primary keeps
     * its visibility.
     */
    open fun animateCheckBoxBackground(color: Int) {
        // The lookup is retried only when both references are null; if the layout has neither
        // view, nothing runs.
        if (primaryCheckView == null && secondaryCheckView == null) {
            primaryCheckView = itemView.findViewById<View?>(R.id.primary_check_view)
            secondaryCheckView = itemView.findViewById<View?>(R.id.secondary_check_view)
        }
        if (primaryCheckView == null && secondaryCheckView == null) return

        var customView = primaryCheckView

        if (customView == null) {
            customView = secondaryCheckView
            if(customView != null) ViewUtils.gone(customView)
        }

        val bg = DrawableFactory.instance.buildSolidRadiusColor(color)
        customView?.setBackground(bg)
        customView?.background?.setAlpha(255)
        if (primaryCheckView == null) {
            customView?.let { ViewUtils.visible(it) }
        }
        // Timeline: 0 to 1000 ms at full color, then from 1000 to 1500 ms alpha falls from 255 to
        // 0.
        fadeAnimator = ValueAnimator.ofInt(255, 0)
        fadeAnimator?.addUpdateListener {
            val animator = it as ValueAnimator
            val alpha = animator.animatedValue as Int
            customView?.background?.setAlpha(alpha)
        }
        fadeAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) = Unit
            // On end both animator fields are cleared, which also cancels a running select-hint
            // set.
            override fun onAnimationEnd(animation: Animator) {
                cancelRunningAnimators()
                if (primaryCheckView == null && customView != null) {
                    ViewUtils.gone(customView)
                }
            }

            override fun onAnimationCancel(animation: Animator) = Unit
            override fun onAnimationRepeat(animation: Animator) = Unit
        })
        fadeAnimator?.setStartDelay(1000L)
        fadeAnimator?.setDuration(500L)?.start()
    }

    /**
     * Shows the overlay briefly: a 200 ms fade-in, a 1000 ms hold and a 500 ms fade-out, about 1.7
     * s in all, and then GONE. It returns at once when the layout has no alpha_view.
     */
    open fun animateSelectHint(color: Int) {
        if (alphaView == null) {
            alphaView = itemView.findViewById<View?>(R.id.alpha_view)
        }
        val overlay = alphaView ?: return
        val radius = getDimensionPixelSize(R.dimen.hint_corner_radius)
        val drawable = DrawableFactory.instance.buildSolidWithRadius(color, radius.toFloat())
        alphaView?.setBackground(drawable)
        // The overlay starts at alpha 0 and GONE; the fade-in start listener makes it VISIBLE.
        alphaView?.setAlpha(0f)
        alphaView?.let { ViewUtils.visible(it) }
        alphaView?.setVisibility(View.GONE)

        sequenceAnimator = AnimatorSet()
        val fadeIn = ObjectAnimator.ofFloat(overlay, View.ALPHA, 0f, 1f)
        fadeIn.duration = 200L
        val fadeOut = ObjectAnimator.ofFloat(overlay, View.ALPHA, 1f, 0f)
        fadeOut.duration = 500L
        fadeIn.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                overlay.setVisibility(View.VISIBLE)
            }
            override fun onAnimationEnd(animation: Animator) {
                overlay.setVisibility(View.VISIBLE)
            }

            override fun onAnimationCancel(animation: Animator) = Unit
            override fun onAnimationRepeat(animation: Animator) = Unit
        })
        fadeOut.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) = Unit
            override fun onAnimationEnd(animation: Animator) {
                overlay.setVisibility(View.GONE)
            }

            override fun onAnimationCancel(animation: Animator) = Unit
            override fun onAnimationRepeat(animation: Animator) = Unit
        })
        sequenceAnimator?.let {
            val pause = AnimatorSet()
            // after(1000L) delays fadeOut by 1000 ms inside the inner set, which gives the hold
            // between fade-in and fade-out.
            pause.play(fadeOut).after(1000L)
            it.playSequentially(fadeIn, pause)
        }
        sequenceAnimator?.start()
        // This listener is attached right after start, long before the set can end, so it still
        // sees the end and clears both animator fields.
        sequenceAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) = Unit
            override fun onAnimationEnd(animation: Animator) {
                cancelRunningAnimators()
            }

            override fun onAnimationCancel(animation: Animator) = Unit
            override fun onAnimationRepeat(animation: Animator) = Unit
        })
    }

    /**
     * Full bind for a recycled row, so each step sets state an earlier message may have left:
     * check mode or its removal, the state icon, nickname color, avatar listeners, and avatar and
     * nickname visibility.
     */
    override fun bind(message: MessageVo, i2: Int) {
        bubbleGroup?.let { ViewUtils.visible(it) }
        if (IMChatMessageMultipleSelectObserver.SelectionState.isSelecting()) {
            bindCheckMode(message)
        } else {
            hideCheckViews()
            val layoutParams = bubbleGroup?.getLayoutParams()
            // Outside selection mode a non-group row's bubble gets a 56 dp end margin; group rows
            // are left as they are.
            if (layoutParams != null && layoutParams is ConstraintLayout.LayoutParams && !message.isGroup()) {
                layoutParams.setMarginEnd(dpToPx(56.0f))
                bubbleGroup?.setLayoutParams(layoutParams)
            }
        }
        // The state icon follows hasFlag2 for the message type and is hidden otherwise, so a
        // recycled row does not keep an earlier icon.
        if (MessageCode.instance.hasFlag2(message.getMsgType())){
            stateIconView?.let { ViewUtils.visible(it) }
        }else{
            stateIconView?.let { ViewUtils.gone(it) }
        }
        nicknameView?.setTextColor(ThemeManager.getInstance().theme.nicknameColor)
        contentView?.showBottom(false)
        // Avatar taps use the same 400 ms window as the check listeners; a new listener is
        // installed on each bind so it captures the current message.
        val delay = 400L
        avatarView?.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0
            override fun onClick(v: View?) {
                var isFastClick = false
                val now = SystemClock.elapsedRealtime()
                if (delay == 0L) {
                    isFastClick = true
                } else {
                    if (now - lastClickTime > delay) {
                        isFastClick = true
                    }
                }
                if(isFastClick){
                    // Only non-group messages react. The sender's info is read on the IO
                    // dispatcher, then markRead runs on Main with the amid and the resolved uid,
                    // or an empty uid when no info comes back.
                    if (!message.isGroup()) {
                        val ownerActivity = context
                        val lifecycleOwner = ownerActivity as? LifecycleOwner
                        lifecycleOwner?.lifecycleScope?.launch(Dispatchers.IO) {
                            val userManager = IMUserManager
                            val userInfo = userManager.getUserInfo(message.getSenderUid(), imContext)
                            withContext(Dispatchers.Main) {
                                chatListener?.markRead(message.getAmid(), userInfo?.uid ?: "")
                            }
                        }
                    }
                }
                lastClickTime = now
            }
        })
        avatarView?.setOnLongClickListener {
            handleItemLongPress(this, it)
        }
        // System-sender rows never show avatar or nickname, and they skip both the user-info
        // binding and the refresh request.
        if (message.isSystemSender()) {
            avatarView?.let { ViewUtils.gone(it) }
            nicknameView?.let { ViewUtils.gone(it) }
        } else {
            val visibilities: Pair<Int?, Int?> = computeVisibilities(message)
            val avatarVisible: Int? = visibilities.first
            val nameVisible: Int? = visibilities.second

            // computeVisibilities yields only VISIBLE, INVISIBLE or GONE; a null value would leave
            // the view's visibility unchanged.
            avatarVisible?.let {
                when (it) {
                    View.VISIBLE -> avatarView?.let { v -> ViewUtils.visible(v) }
                    View.INVISIBLE -> avatarView?.let { v -> ViewUtils.invisible(v) }
                    View.GONE -> avatarView?.let { v -> ViewUtils.gone(v) }
                }
            }

            nameVisible?.let {
                when (it) {
                    View.VISIBLE -> nicknameView?.let { v -> ViewUtils.visible(v) }
                    View.INVISIBLE -> nicknameView?.let { v -> ViewUtils.invisible(v) }
                    View.GONE -> nicknameView?.let { v -> ViewUtils.gone(v)
                    }
                }
            }
            // bindUserInfo must follow the visibility step because it fills only the views now
            // showing; loadUserIfNeeded then starts a refresh when the sender's entry is
            // incomplete.
            bindUserInfo(message)
            loadUserIfNeeded(message)
        }
    }

    override fun bindWithPayloads(
        imMessage: MessageVo,
        position: Int,
        payloads: List<Any>
    ) {
        super.bindWithPayloads(imMessage, position, payloads)
        // An empty payload list means the full bind already ran; every payload is inspected in
        // order.
        if (payloads.isEmpty()) {
            return
        }
        // Each Bundle payload is scanned for a ResetUserInfo key, which rebinds only user info
        // against the current visibilities. Other keys and non-Bundle payloads are ignored, and
        // two bundles that both carry the key rebind twice.
        for (obj in payloads) {
        if (obj !is Bundle) continue
        val bundle: Bundle = obj
        val keySet = bundle.keySet()
        for (key in keySet) {
            if(key == "ResetUserInfo"){
                bindUserInfo(imMessage);
            }
        }

        }
    }

    /**
     * Returns true to consume the long press, so no click follows on the avatar; the item is read
     * at the holder's current binding position.
     */
    private fun handleItemLongPress(owner: MessageCellView, view: View): Boolean {
        val position = owner.bindingAdapterPosition
        val current = owner.getItem(position)
        owner.dispatchEvent(view, position, current, true)
        return true
    }

    /**
     * Same steps as handleItemLongPress, used for the content view's long press.
     */
    private fun handleLongPressEvent(owner: MessageCellView, view: View): Boolean {
        val position = owner.bindingAdapterPosition
        val current = owner.getItem(position)
        owner.dispatchEvent(view, position, current, true)
        return true
    }
}
