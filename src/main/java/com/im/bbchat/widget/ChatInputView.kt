/*
 * Builds the chat composer: a text box with mention spans and emoji, attachment buttons and a
 * hold-to-record voice control. Typed text first passes an input filter, then two TextWatchers:
 * one swaps the send button and the recorder and removes a whole mention when one of its
 * characters is deleted, the other compares against the previous content and drives the
 * mention-search callbacks. Recording starts in onRecordPressed once audio focus is granted;
 * startRecord starts RecordTimer, which drives the shared RecordManager, and fades the text
 * controls out and the recording controls in. Release, quick send, cancel, focus loss and detach
 * all go through onRecordHideEvent, which stops the timer and reverses the fades after 300 ms. The
 * send flag set beside that call decides whether RecordManager's result callback reports the file
 * or deletes it.
 */
package com.im.bbchat.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.media.AudioManager
import android.text.Editable
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.format.DateUtils
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.Interpolator
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.interpolator.view.animation.FastOutSlowInInterpolator as FadeInterpolator
import app.audio.AudioFocusHelper
import ui.binding.ChatInputViewBinding2
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.VibrateUtils
import com.date.recorderlib.recorder.RecorderConfig
import com.im.bbc.R
import com.im.bbchat.manager.GroupMemberManager
import com.im.bbchat.widget.audio.MicrophoneRecorderView
import com.im.sdk.logic.content.AtMessageContentItem
import com.im.sdk.logic.content.IMAtMessageContent
import app.common.ColorHelper
import app.contact.ContactIndexKt
import app.contact.GroupMemberVo
import common.gone
import common.isVisible
import common.rotate
import common.show
import common.setClickListenerThrottled
import common.visible
import emoji.Emoji
import emoji.EmojiManager
import emoji.EmojiSpanBuilder
import im.chat.input.ImEditTextBinder
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.util.VideoMetadata
import record.RecordManager
import chat.span.EditTextSpanner
import mention.AtUser
import util.AudioSettings
import animation2.ClickThrottle
import com.im.sdk.view.util.at.IMEditText.DelKeyEventListener as IDelKeyEventListener
import app.util.FadeAnimations
import app.util.MediaFileUtils
import app.util.ToastHelper
import app.util.VoiceRecordManager

class ChatInputView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr), View.OnClickListener,
    MicrophoneRecorderView.Listener {
    /**
     * Receives the recording start, finish, cancel and permission events; while it is null those
     * events are dropped.
     */
    private var mListener: RecordListener? = null
    private var _onChatFile: (() -> Unit)? = null
    private var _onChatCamera: (() -> Unit)? = null
    /**
     * Gets the editor text when the send button is tapped; the editor is cleared right after the
     * call.
     */
    private var _onChatSend: ((CharSequence) -> Unit)? = null
    private var _onChatGift: (() -> Unit)? = null
    private var _onChatPicture: (() -> Unit)? = null
    private var _onChatLocation: (() -> Unit)? = null
    /**
     * Called after every change that leaves the editor non-empty, with the current text.
     */
    private var _onChatInput: ((CharSequence) -> Unit)? = null
    /**
     * Gets the text typed between the nearest '@' before the cursor and the cursor.
     */
    private var _onChatInputSearch: ((String) -> Unit)? = null
    private var _onChatInputAtShow: (() -> Unit)? = null
    private var _onChatInputAtHide: (() -> Unit)? = null
    private var _onChatDelInput: (() -> Unit)? = null
    private var mIsLockHeight = false
    private var startAtSearch = false
    private var _onChatDeleteAt: ((AtUser) -> Unit)? = null
    /**
     * Set when the last change shortened the text or the delete key was pressed; afterTextChanged
     * recomputes it on every change and uses it to decide whether _onChatDelInput fires.
     */
    private var delFlag = false

    /**
     * Assigned in onFinishInflate; onRecordHideEvent, startRecord and the first TextWatcher all
     * need it.
     */
    private lateinit var mRecordTime: RecordTimer

    /**
     * Created on the first global layout; before that, calls made through ?. on it yield null and
     * no mention span is built.
     */
    private var atAtMethod: EditTextSpanner? = null

    /**
     * Collects the codes of emoji added through input(); it is reset when the editor becomes empty
     * or its text is sent.
     */
    private var text: String = ""

    private lateinit var mBinding: ChatInputViewBinding2
    /**
     * Requests audio focus before recording and abandons it after the recording controls are
     * hidden.
     */
    private val tmAudioManager = AudioFocusHelper()
    private var translate = false
    /**
     * The RecordManager result callback reads this: true reports the file to mListener, false
     * deletes it.
     */
    private var send = false // 发送还是取消录音
    /**
     * True from startRecord until onRecordHideEvent; onDetachedFromWindow uses it to cancel a
     * recording that is still running.
     */
    private var recording = false


    init {
        mBinding = ChatInputViewBinding2.inflate(LayoutInflater.from(context), this)
        orientation = VERTICAL
    }

    /**
     * Only a permanent focus loss cancels the recording; any other focus change is ignored.
     */
    private var listener = AudioManager.OnAudioFocusChangeListener { focusChange ->
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            // Stop voice recording
            onRecordCanceled()
        }
    }

    private fun complete(translate: Boolean) {
        this.translate = translate
    }


    private fun getAtSearchContent(contentText: Editable?): String {

        if (contentText == null) return ""
        //可能的开始@位置
        val selectionStart = mBinding.chatEdit.selectionStart - 1
        // 本次的内容
        val content: Editable = Editable.Factory.getInstance().newEditable(contentText)
        val spans = content.getSpans(0, selectionStart, AtUser::class.java)
        var minStartNodeIndex = 0
        //是否找到
        if (spans.isNotEmpty()) {
            minStartNodeIndex = content.getSpanEnd(spans.first())//这里取首个span的结尾，0
        }
        var atStartIndex = -1
        //从光标位置向前遍历查找 @
        if (minStartNodeIndex <= selectionStart) {
            run {
                for (index in selectionStart downTo minStartNodeIndex) {
                    if (content[index] == '@') {
                        atStartIndex = index
                        break
                    }
                }
            }
        }
        Log.d(TAG, "getAtSearchContent() called with: searchContent = '' ")

        if (atStartIndex == -1) return ""
        //查找搜索内容
        val searchContent =
            content.slice(atStartIndex..selectionStart).filter { it != '@' }.toString()
        Log.d(TAG, "getAtSearchContent() called with: searchContent = $searchContent")

        return searchContent
    }

    /**
     * Counts the '@' characters from the character before the cursor back to the same lower bound
     * that getAtSearchContent uses. Example: "a@b@" with the cursor at 4 scans indexes 3 to 0 and
     * returns 2. The loop ends only through the return when index reaches minStartNodeIndex; when
     * the cursor is at or past the end of contentText, the loop is skipped and 0 is returned.
     */
    private fun getContentAtCount(contentText: Editable?): Int {
        if (contentText == null) return 0
        //可能的开始@位置
        val selectionStart = mBinding.chatEdit.selectionStart - 1
        // 本次的内容
        val content: Editable = Editable.Factory.getInstance().newEditable(contentText)
        val spans = content.getSpans(0, selectionStart, AtUser::class.java)
        var minStartNodeIndex = 0
        //是否找到
        if (spans.isNotEmpty()) {
            minStartNodeIndex = content.getSpanEnd(spans.first())//这里取首个span的结尾，0
        }
        var atCount = 0
        //从光标位置向前遍历统计 @ 的数量
        if (minStartNodeIndex <= selectionStart) {
            var index = selectionStart
            while (selectionStart < content.length) {
                if (content[index] == '@') {
                    atCount++
                }
                if (index == minStartNodeIndex) {
                    return atCount
                }
                index--
            }
        }
        return atCount
    }

    class AtUserSpan protected constructor() : ForegroundColorSpan(0) {
        var text: String? = null
            private set
    }

    /**
     * Requires an AppCompatActivity context. It returns early unless chatEdit holds focus, so
     * edits made while another view is focused trigger no mention search. With no '@' before the
     * cursor it hides the suggestions; otherwise it sends the search text, which is "" right after
     * typing a lone "@".
     */
    private fun handleAt(s: Editable?, last: Editable?, changeString: String) {
        val focus = (context as AppCompatActivity).currentFocus
        if (focus != mBinding.chatEdit) return
        val contentAtCount = getContentAtCount(s)
        val lastAtCount = getContentAtCount(last)
        if (contentAtCount == 0) {
            _onChatInputAtHide?.invoke()
            startAtSearch = false
            return
        }
        val searchContent = getAtSearchContent(s)
        Log.d(TAG, "afterTextChanged() called with: searchContent = $searchContent")
        if (contentAtCount > 0) _onChatInputSearch?.invoke(searchContent)
    }


    /**
     * Stops the record timer, restores the input views and
     * returns the elapsed recording time in milliseconds.
     */
    private fun onRecordHideEvent(): Long {
        // Runs on every end of a recording, whether it is sent or cancelled; the elapsed time is
        // returned at once, while the views are restored 300 ms later.
        recording = false
        val timeElapsed = mRecordTime.stopTimer()
        // An empty editor shows the recorder again; text typed before recording brings the send
        // button back instead.
        val textEmpty = mBinding.chatEdit.text.isNullOrEmpty()
        if (textEmpty) {
            mBinding.chatSend.gone()
            mBinding.chatRecorderView.visible()
        } else {
            mBinding.chatSend.visible()
            mBinding.chatRecorderView.gone()
        }
        postDelayed({
            // Cancelling a running hide animator still calls its onAnimationEnd, so its target
            // visibilities are applied before the show animation makes those views visible again.
            animatorHideView?.cancel()
            animatorHideView?.end()
            animatorHideView = null
            animatorShowView?.end()
            animatorShowView?.cancel()
            animatorShowView = null
            val showViews: List<View> = listOf(
                mBinding.chatEdit,
                this.findViewById<View>(R.id.quick_audio_toggle)!!,
                mBinding.chatEmoji,
                mBinding.moreIcon,
                mBinding.emojiView,
                mBinding.chatPicture,
                mBinding.chatCamera,
                mBinding.chatFile
            )
            startShowViewAnimate(showViews)
            val hiddenViews =
                listOf(this.findViewById<View>(R.id.recording_container)!! to View.GONE)
            startHideViewAnimate(hiddenViews)
            mBinding.chatRecorderView.lockDropTargetHide()
            (this.findViewById<View>(R.id.quick_audio_send) as SpreadView?)?.stopAnimate()
            // startRecord faded the send button to alpha 0; this brings it back to 1.
            mBinding.chatSend.animate().alpha(1f).setDuration(FADE_TIME).start()
            // Runs 250 ms later, after the 150 ms fade of the container. Until then hasElapsedTime
            // stays true, so a text change in that window keeps the recorder button showing.
            this.findViewById<View>(R.id.recording_container)?.postDelayed({
                mRecordTime.resetDisplay()
            }, 250)

            releaseAudioFocus()
        }, 300)
        return timeElapsed
    }

    private fun releaseAudioFocus() {
        tmAudioManager.abandonFocus()
    }

    /**
     * 300 ms after the lock event, the slide hint is swapped for the cancel button and its nudge
     * animation is stopped.
     */
    private fun setLock() {
        postDelayed({
            FadeAnimations.fadeOut(this.findViewById<View>(R.id.inputFalse), FADE_TIME)
            stopAnimate()
            FadeAnimations.fadeIn(this.findViewById<View>(R.id.inputFalseCancel), FADE_TIME)
        }, 300)
    }

    // 滑动
    private var animator: ObjectAnimator? = null
    /**
     * Moves the view 20 px left and back once per second and repeats until stopAnimate; any
     * previous nudge is ended first.
     */
    private fun startAnimate(view: View) {
        animator?.end()
        animator = null
        animator = ObjectAnimator.ofFloat(view, "translationX", 0f, -20f, 0f)
        animator?.apply {
            duration = 1000
            repeatCount = ValueAnimator.INFINITE
            startDelay = 0
        }
        animator?.start()
    }

    private fun stopAnimate() {
        animator?.end()
        animator = null
    }

    private var animatorHideView: ValueAnimator? = null
    private var animatorShowView: ValueAnimator? = null
    /**
     * Animates 100 down to 0 and sets each view's alpha to value/100, so value 50 gives alpha 0.5.
     * At the end each view gets the visibility paired with it, and its alpha stays 0 until a show
     * animation raises it.
     */
    private fun startHideViewAnimate(views: List<Pair<View, Int>>) {
        animatorHideView?.end()
        animatorHideView = null
        animatorHideView = ValueAnimator.ofInt(100, 0)
        animatorHideView?.addUpdateListener { animation: ValueAnimator ->
            val value = animation.animatedValue as Int
            views.forEach {
                it.first.alpha = value / 100f
            }
        }
        animatorHideView?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                views.forEach {
                    it.first.visibility = it.second
                }
            }
        })
        animatorHideView?.interpolator = FadeInterpolator()
        animatorHideView?.duration = FADE_TIME
        animatorHideView?.start()
    }

    /**
     * Makes every view visible on each frame while its alpha rises from 0 to 1, so views hidden
     * earlier reappear as the fade starts.
     */
    private fun startShowViewAnimate(views: List<View>) {
        animatorShowView?.end()
        animatorShowView = null
        animatorShowView = ValueAnimator.ofInt(0, 100)
        animatorShowView?.addUpdateListener { animation: ValueAnimator ->
            val value = animation.animatedValue as Int
            views.forEach {
                it.alpha = value / 100f
                it.visible()
            }
        }
        animatorShowView?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                views.forEach {
                    it.visible()
                }
            }
        })
        animatorShowView?.interpolator = FadeInterpolator()
        animatorShowView?.duration = FADE_TIME
        animatorShowView?.start()
    }

    /**
     * moreIcon becomes selected only when it is the tapped view and was not selected; any other
     * view clears it, and each change rotates it to 45° or back to 0°. emojiView follows the same
     * rule without rotation; a touch on chatEdit clears both.
     */
    private fun toggleButtonStatus(v: View) {
        val selected = v.id == R.id.moreIcon && !v.isSelected
        if (mBinding.moreIcon.isSelected != selected) {
            mBinding.moreIcon.isSelected = selected
            if (selected) {
                mBinding.moreIcon.rotate(fromDegrees = 0f, toDegrees = 45f)
            } else {
                mBinding.moreIcon.rotate(fromDegrees = 45f, toDegrees = 0f)
            }
        }
        if (v.id == R.id.emojiView && !v.isSelected) {
            mBinding.emojiView.isSelected = true
        } else {
            mBinding.emojiView.isSelected = false
        }
    }


    fun addAtUser(userVo: AtUser, isShowKeyboard: Boolean = true) {
        val editable = mBinding.chatEdit.text
        val contextActivity = context
        if (editable is SpannableStringBuilder && contextActivity is Activity) {
            mBinding.chatEdit.setForeverFocus(true)
            var start = mBinding.chatEdit.selectionStart - 1
            // A cursor at 0 gives -1, which is raised to 0 so getSpans and the scan get a valid
            // index.
            if (start < 0) {
                start = 0
            } else {
                start = mBinding.chatEdit.selectionStart - 1
            }
            //已输入的@位置，-1 表示没有
            var atIndex = -1
            if (editable.isNotEmpty()) {
                val spans = editable.getSpans(0, start, AtUser::class.java)

                val minStartNodeIndex = if (spans.isNotEmpty())
                    editable.getSpanEnd(spans.first())//这里取首个span的结尾，0
                else {
                    0
                }
                //从光标位置向前遍历查找 @
                if (start != editable.length && minStartNodeIndex <= start) {
                    var index = start
                    while (true) {
                        if (editable[index] == '@') {
                            atIndex = index
                            break
                        }
                        if (index == minStartNodeIndex) {
                            break
                        }
                        index--
                    }
                }
            }
            var end = mBinding.chatEdit.selectionStart
            if (atIndex == -1) {
                var insertAtIndex = 0
                if (mBinding.chatEdit.text?.isEmpty() != true) {
                    insertAtIndex = mBinding.chatEdit.selectionStart
                }
                mBinding.chatEdit.text?.insert(
                    insertAtIndex,
                    "&"
                )
                end = insertAtIndex + 1
                atIndex = insertAtIndex
            }
            val spannable = atAtMethod?.buildSpannable(userVo)
            if (spannable != null) {
                // The span object is set on the range of the inserted text.
                editable.replace(atIndex, end, spannable)
                editable.setSpan(spannable, atIndex, atIndex + spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            // Draft restoring passes false so the keyboard stays closed.
            if (isShowKeyboard) {
                openKeyboard((contextActivity as Activity).window)
            }

            mBinding.chatEdit.requestFocus()
            editable.getSpanEnd(spannable)
        }
    }

    /**
     * Sends a soft-keyboard DEL key-down to the editor, so the deletion passes through the same
     * text watchers as a typed backspace, including the removal of a whole mention.
     */
    internal fun backspace() {
        val event = KeyEvent(
            0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
            KeyEvent.FLAG_SOFT_KEYBOARD or KeyEvent.FLAG_KEEP_TOUCH_MODE
        )
        mBinding.chatEdit.dispatchKeyEvent(event)
    }

    /**
     * 定义录制监听器
     */
    interface RecordListener {
        fun onRecordStarted()
        fun onRecordFinished(
            recordTime: Long,
            file: File,
            translate: Boolean
        )

        fun onPermissionDenied()
        fun onRecordCancelled()
    }

    /**
     * 设置输入框草稿
     */
    fun setTextDraft(textDraft: CharSequence?) {
        // The draft goes in front of any existing text, and the cursor is placed right after the
        // draft.
        if (textDraft.isNullOrEmpty()) return
        mBinding.chatEdit.editableText.insert(0, textDraft)
        mBinding.chatEdit.setSelection(textDraft.length)
        if (context is Activity) {
        }
    }

    /**
     * Shows the keyboard for chatEdit unless it is already visible; a null window does nothing.
     */
    fun openKeyboard(window: Window?) {
        window?.let { showSoftInputFromWindow(mBinding.chatEdit, it) }
    }

    fun inputViewRequestFocus(window: Window?) {
        mBinding.chatEdit.setForeverFocus(true)
        window?.let { showSoftInputFromWindow(mBinding.chatEdit, it) }
        mBinding.chatEdit.performClick()
        mBinding.chatEdit.setSelection(mBinding.chatEdit.selectionStart)
    }

    fun hideKeyBoard() {
        (context as? Activity)?.let {

            if (KeyboardUtils.isSoftInputVisible(it)) {
                KeyboardUtils.hideSoftInput(mBinding.chatEdit)
            }
        }
    }

    /**
     * Requires an Activity context, or the cast throws.
     */
    fun showSoftInputFromWindow(editText: EditText, window: Window) {
        val activity = context as Activity
        if (!KeyboardUtils.isSoftInputVisible(activity)) {
            KeyboardUtils.showSoftInput(editText)
        }
    }

    /**
     * When the editor had text, setText("") reaches afterTextChanged as a deletion, so
     * _onChatDelInput fires.
     */
    fun clearEdit() {
        mBinding.chatEdit.setText("")
        mBinding.chatEdit.clearFocus()
    }

    fun getEditText(): CharSequence? {
        return mBinding.chatEdit.text
    }

    /**
     * Builds a bitmap span of the emoji and inserts it at the cursor, or at 0 when there is no
     * selection; its code is also appended to text.
     */
    fun input(emoji: Emoji?) {
        if (emoji != null) {
            val width = context.resources.getDimensionPixelSize(R.dimen.dp_20)
            val height = context.resources.getDimensionPixelSize(R.dimen.dp_20)
            val selectionStart = mBinding.chatEdit.selectionStart
            mBinding.chatEdit.selectionEnd
            if (selectionStart < 0) {
                val bitmap: Bitmap =
                    EmojiManager.getInstance().createEmojiBitmap(context, emoji, width, height)
                val emojiSpan = EmojiSpanBuilder().withEmoji(bitmap, emoji).build()
                text = text + emoji.code
                mBinding.chatEdit.editableText.insert(0, emojiSpan)
            } else {
                val bitmap: Bitmap =
                    EmojiManager.getInstance().createEmojiBitmap(context, emoji, width, height)
                val emojiSpan = EmojiSpanBuilder().withEmoji(bitmap, emoji).build()
                text = text + emoji.code
                mBinding.chatEdit.editableText.insert(selectionStart, emojiSpan)
            }
        }
    }

    /**
     * Inserts the raw code, which the input filter turns into an emoji span only if it contains
     * both '[' and ']'.
     */
    fun inputEmoji(emoji: Emoji) {
        val selectionStart = mBinding.chatEdit.selectionStart
        if (selectionStart < 0) {
            mBinding.chatEdit.editableText.insert(0, emoji.code)
        } else {
            mBinding.chatEdit.editableText.insert(selectionStart, emoji.code)
        }
    }

    /**
     * Inserted text passes the input filters, so it may be shortened; min keeps the selection
     * inside the text. Example: a 2500-character draft in an empty editor keeps 2000 characters,
     * and the cursor goes to min(2500, 2000) = 2000.
     */
    fun setDraft(share: CharSequence?) {
        if (share.isNullOrEmpty()) return
        mBinding.chatEdit.editableText.insert(0, share)
        mBinding.chatEdit.setSelection(min(share.length, mBinding.chatEdit.editableText.length))
    }

    /**
     * 设置@占位符信息
     */
    fun setAtDraft(content: IMAtMessageContent?, chatId: String) {
        val owner = context
        if (owner !is LifecycleOwner) return
        if (content == null) return
        val items: List<AtMessageContentItem>? = content.items
        if (items.isNullOrEmpty()) return
        owner.lifecycleScope.launch(Dispatchers.IO) {
            val atEntityList: MutableList<AtUser> = ArrayList()
            atEntityList.forEach { atEntity ->
                addAtUser(atEntity, false)
            }
        }
    }

    fun setChatGiftVisibility(giftBageCount: Int) {
    }

    override fun onClick(view: View) {
        // One shared throttle drops any click that comes within 200 ms of the previous one.
        if (ClickThrottle.instance.isThrottled(200)) return

        when (view.id) {
            R.id.inputFalseCancel -> {
                cancelSend()
            }

            R.id.chatCamera -> {
                _onChatCamera?.invoke()
            }

            R.id.chatFile -> {
                _onChatFile?.invoke()
            }

            R.id.chatLocation -> {
                _onChatLocation?.invoke()
            }

            R.id.chatPicture -> {
                _onChatPicture?.invoke()
            }

            R.id.chatSend -> {
                // The first tap installs the throttled listener and hands itself on to it; later
                // taps go to that listener directly.
                view.setClickListenerThrottled {
                    val text = mBinding.chatEdit.text
                    // Text that is empty after trimming, such as "   ", shows a toast and is not
                    // sent.
                    if (TextUtils.isEmpty(text?.trim())) {
                        ToastHelper.showShortRes(R.string.input_connt_empty)
                    } else {
                        if (text.isNullOrEmpty()) return@setClickListenerThrottled
                        _onChatSend?.invoke(text)
                        mBinding.chatEdit.editableText.clear()
                        this.text = ""
                    }
                }
                view.performClick()

            }

            // Hides the recording UI first, then marks the result to be sent when RecordManager
            // reports the file.
            R.id.quick_audio_send -> {
                // Send the recorded voice message
                onRecordHideEvent()
                send = true
                complete(translate = false)
            }
        }
    }

    /**
     * chatEdit stops being visible only while startRecord's state is showing, so the cancel acts
     * only during a recording.
     */
    fun cancelSend() {

        if (mBinding.chatEdit.visibility != VISIBLE) {
            send = false
            onRecordHideEvent()
            mListener?.onRecordCancelled()
        }


    }

    override fun onDetachedFromWindow() {
        // A recording still running is cancelled, with send false so its file is deleted, before
        // the view detaches.
        if (recording) {
            onRecordCanceled()
            releaseAudioFocus()
        }
        super.onDetachedFromWindow()
        RecordManager.getInstance().setResultListener(null)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onFinishInflate() {
        super.onFinishInflate()
        mBinding.chatRecorderView.setListener(this)
        mBinding.chatSend.setOnClickListener(this)
        mBinding.chatPicture.setOnClickListener(this)
        mBinding.chatCamera.setOnClickListener(this)
        mBinding.chatFile.setOnClickListener(this)

        mBinding.moreIcon.setOnClickListener(this)
        mBinding.emojiView.setOnClickListener(this)

        mBinding.chatLocation.setOnClickListener(this)

        val inputCancel = findViewById<View?>(R.id.inputFalseCancel) as AppCompatTextView?
        inputCancel?.setOnClickListener(this)
        if (!isInEditMode) {
            // Quick voice message send
            val keyboardSendButton = findViewById<View?>(R.id.quick_audio_send)
            keyboardSendButton?.setOnClickListener(this)
        }
        val recordTime = findViewById<TextView>(R.id.record_time)!!
        val microphone = findViewById<View>(R.id.microphone)!!
        val recordingContainer = findViewById<View>(R.id.recording_container)!!


        // After 60 seconds the timer asks chatRecorderView to perform its send action.
        val recordTimeLimit = TimeUnit.MINUTES.toSeconds(
            1
        )
        val onLimitReached = Runnable {
            mBinding.chatRecorderView.sendAction()
        }
        mRecordTime = RecordTimer(
            recordTime,
            microphone,
            recordingContainer,
            recordTimeLimit,
            onLimitReached
        )
        // On finger up the editor takes focus and both toolbar buttons are cleared. The listener
        // returns this layout's own onTouchEvent result; if that is true, chatEdit does not handle
        // the event itself.
        mBinding.chatEdit.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                v.requestFocus()
                v.isFocusableInTouchMode = true

                toggleButtonStatus(v)
                mIsLockHeight = false
                mBinding.chatEdit.setForeverFocus(true)
            }
            super.onTouchEvent(event)
        }
        mBinding.chatEdit.addTextChangedListener(object : TextWatcher {
            // Holds the AtUser span that covers the single character about to be deleted; it is
            // set only when count is 1 and after is 0, so it is null for every other change.
            private var hitSpan: AtUser? = null
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
                val spanned = s as? Spanned
                hitSpan = if (spanned != null && count == 1 && after == 0) {
                    spanned.getSpans(start, start + 1, AtUser::class.java).firstOrNull {
                        spanned.getSpanStart(it) <= start && start < spanned.getSpanEnd(it)
                    }
                } else null
            }

            override fun onTextChanged(
                sequence: CharSequence?, start: Int, before: Int, count: Int
            ) {
                // An empty editor always shows the recorder and the quick audio toggle in place of
                // the send button.
                if (sequence.isNullOrEmpty()) {
                    mBinding.chatSend.gone()
                    mBinding.chatRecorderView.visible()

                    findViewById<View?>(R.id.quick_audio_toggle)?.let {
                        it.visible()
                    }
                } else {
                    val sendButton: View? = mBinding.chatRecorderView.findViewById(
                        R.id.quick_audio_send
                    )
                    // While the quick send button is visible (a locked recording), the buttons are
                    // left unchanged.
                    val showSendButton = sendButton != null && sendButton.isVisible()

                    if (!showSendButton) {
                        // A timer display that has not been reset yet means a recording just
                        // ended, so the recorder stays in place of the send button.
                        if (mRecordTime.hasElapsedTime()) {
                            mBinding.chatSend.gone()
                            mBinding.chatRecorderView.visible()
                        } else {
                            mBinding.chatSend.visible()
                            mBinding.chatRecorderView.gone()
                        }


                        // This only applies when exactly one character was deleted. If that
                        // character was inside an AtUserSpan, the whole mention
                        // is removed at once and the listener gets the span.
                        if ((before > 0) && (count == 0) && (before == 1)) {
                            //遍历所有范围
                            val content = mBinding.chatEdit.editableText
                            val atSpans =
                                content.getSpans(
                                    0,
                                    sequence.length,
                                    AtUser::class.java
                                )
                            atSpans.forEach { span ->
                                val spanStart =
                                    mBinding.chatEdit.editableText.getSpanStart(span)
                                val spanEnd =
                                    mBinding.chatEdit.editableText.getSpanEnd(span)
                                // Compared by identity with the span noted before the change.
                                // Positions are read before removal, and the rest of the mention
                                // is deleted: deleting 'o' in a 5-character mention "@Bob " leaves
                                // 4 characters, and 0..4 are deleted. The delete starts the
                                // watchers again, and return ends this call.
                                if (span === hitSpan) {
                                    mBinding.chatEdit.editableText.removeSpan(span)
                                    mBinding.chatEdit.editableText.delete(spanStart, spanEnd)
                                    _onChatDeleteAt?.invoke(span)
                                    return

                                }
                            }
                        }
                    }
                }

            }

            override fun afterTextChanged(editable: Editable?) {}
        })


        mBinding.chatEdit.addTextChangedListener(object : TextWatcher {

            //上次的内容
            private var lastContent: Editable? = null

            //上次的差异化部分
            private var lastDiff: String = ""
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // lastDiff runs from the change start to the end of the text, not just the
                // inserted part: inserting "x" at 2 in "abcd" gives "xcd".
                if (count > 0) {
                    lastDiff = s?.subSequence(start, s.length).toString()

                } else {
                    lastDiff = ""
                }
            }

            override fun afterTextChanged(s: Editable?) {
                val beforeLength = lastContent?.toString()?.length ?: 0
                val currentLength = s?.toString()?.length ?: 0
                //删除
                delFlag = beforeLength > currentLength
                handleAt(s, lastContent, lastDiff)
                // Kept as a copy, so later edits to the live editor do not change the previous
                // content.
                lastContent = Editable.Factory.getInstance().newEditable(s)
                if (mBinding.chatEdit.text.isNullOrEmpty()) {
                    text = ""
                }
                if (!mBinding.chatEdit.text.isNullOrEmpty()) {
                    _onChatInput?.invoke(mBinding.chatEdit.text!!)
                } else if (mBinding.chatEdit.text.isNullOrEmpty() && delFlag) {
                    //删除
                    _onChatDelInput?.invoke()
                }


            }

        })
        // Filters run in array order. The first returns "" to reject the input, leaves deletions
        // unchanged (their source is empty) and converts text holding both brackets to emoji
        // spans; the length limit then applies to that result.
        mBinding.chatEdit.filters = arrayOf(
            InputFilter { source: CharSequence?, _: Int, _: Int, _: Spanned?, _: Int, _: Int ->
                val sendButton: View? = mBinding.chatRecorderView.findViewById(
                    R.id.quick_audio_send
                )
                //录音发送按钮显示时不接受输入
                if (sendButton != null && sendButton.isVisible()) {
                    return@InputFilter ""
                }

                if (source.isNullOrEmpty()) {
                    return@InputFilter ""
                }
                //emoji
                if (source.contains("[") && source.contains("]")) {
                    return@InputFilter EmojiManager.getInstance().replaceEmojiSpans(
                        SpannableStringBuilder(source),
                        resources.getDimensionPixelSize(R.dimen.dp_20),
                        resources.getDimensionPixelSize(R.dimen.dp_20),
                        "20dp"
                    )
                }
                source
            }, InputFilter.LengthFilter(2000)
        )
        // afterTextChanged recomputes delFlag, so this value lasts only until the next text
        // change.
        mBinding.chatEdit.setDelKeyEventListener(IDelKeyEventListener {
            delFlag = true
        })
        (this@ChatInputView).viewTreeObserver.addOnGlobalLayoutListener {
            // The global layout listener runs on every layout pass; the null check makes the
            // binder attach only once.
            if (atAtMethod == null) {
                atAtMethod = ImEditTextBinder()
                atAtMethod?.attach(mBinding.chatEdit)
            }
        }

        // Skipped in the layout editor preview, where RecordManager is not set up.
        if (!isInEditMode) {
            val config: RecorderConfig =
                RecorderConfig(RecorderConfig.RecorderFormat.WAV)
            config.audioParams = AudioSettings.defaultParams()
            RecordManager.getInstance().setConfig(config)
            RecordManager.getInstance().setRecordDir(
                MediaFileUtils.instance.getCacheDirPath() + "/voice"
            )
            // The duration is read from the file, not from the timer. Under 1000 ms, for example
            // 800, the recording is reported as cancelled with a toast; otherwise it is reported
            // as finished. With no mListener nothing is reported.
            resultListener = RecordManager.ResultListener { recordedFile ->

                    if (send) {
                        val recordDuration: Long =
                            VideoMetadata.INSTANCE.getVideoDurationMs(recordedFile.path)
                        mListener?.let {
                            if (recordDuration < 1000) {
                                it.onRecordCancelled()
                                val toastTip = StringUtils.getString(R.string.record_short_tip)
                                ColorHelper.showShortToast(toastTip)
                            } else {
                                it.onRecordFinished(recordDuration, recordedFile, translate)
                            }
                        }
                    } else {
                        FileUtils.delete(recordedFile.path)
                    }
                }
            RecordManager.getInstance().setResultListener(resultListener)
        }

    }

    // Set again on each recording: another input view's detach may have cleared the
    // shared recorder's listener.
    private var resultListener: RecordManager.ResultListener? = null

    override fun onRecordPressed() {
        // Recording starts only when focus is granted; otherwise the press does nothing.
        val result = tmAudioManager.requestFocus(2, 1, 3, 0, listener)
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            startRecord()
        }
    }

    override fun onRecordReleased() {
        // The hide runs first, then send is set so the pending result is reported.
        onRecordHideEvent()
        send = true
        complete(translate = false)
    }


    override fun onRecordCanceled() {
        // send is cleared before stopping, so the recorded file is deleted.
        send = false
        onRecordHideEvent()
        mListener?.onRecordCancelled()
    }

    /**
     * Start the recording and animate the views
     */
    private fun startRecord() {
        // Stops any voice playback, then sets the result listener again before the timer starts
        // RecordManager.
        VoiceRecordManager.getInstance(context).stopPlayback()
        RecordManager.getInstance().setResultListener(resultListener)
        // Both fade animators are stopped before new ones start; a cancelled hide still applies
        // its end visibilities.
        animatorHideView?.cancel()
        animatorHideView?.end()
        animatorHideView = null
        animatorShowView?.end()
        animatorShowView?.cancel()
        animatorShowView = null
        mRecordTime.startTimer()
        recording = true
        // Both flags are reset, so a result that arrives without a later release or send is
        // deleted, and translate is false.
        translate = false
        send = false
        mListener?.onRecordStarted()
        VibrateUtils.vibrate(50)
        // INVISIBLE keeps the space of these views in the layout; only the cancel button is set to
        // GONE.
        val hiddenViews: List<Pair<View, Int>> = listOf(
            mBinding.chatEdit to INVISIBLE,
            mBinding.chatEmoji to INVISIBLE,
            mBinding.moreIcon to INVISIBLE,
            mBinding.emojiView to INVISIBLE,
            mBinding.chatPicture to INVISIBLE,
            mBinding.chatCamera to INVISIBLE,
            mBinding.chatFile to INVISIBLE,
            this.findViewById<View>(R.id.quick_audio_toggle)!! to INVISIBLE,
            this.findViewById<View>(R.id.inputFalseCancel)!! to GONE
        )
        startHideViewAnimate(hiddenViews)
        startShowViewAnimate(
            listOf<View>(
                this.findViewById(R.id.recording_container)!!,
                this.findViewById(R.id.inputFalse)!!
            )
        )
        // The slide hint keeps moving until setLock calls stopAnimate.
        startAnimate(this.findViewById<View>(R.id.inputFalse)!!)
        mBinding.chatSend.animate().alpha(0f).setDuration(FADE_TIME).start()
    }

    override fun onRecordMoved(x: Float, y: Float) {
    }

    override fun onRecordLocked() {
        setLock()
    }

    override fun onRecordPermissionRequired() {
        mListener?.onPermissionDenied()
    }

    fun setListener(listener: RecordListener) {
        mListener = listener
    }

    fun setOnChatDeleteAtListener(onChatDeleteAt: (AtUser) -> Unit) {
        _onChatDeleteAt = onChatDeleteAt
    }

    fun setOnChatDelInputListener(onChatDelInput: () -> Unit) {
        _onChatDelInput = onChatDelInput
    }

    fun setOnChatInputListener(onChatInput: (CharSequence) -> Unit) {
        _onChatInput = onChatInput
    }

    fun setOnChatInputSearchListener(onChatInputSearch: (String) -> Unit): ChatInputView {
        _onChatInputSearch = onChatInputSearch
        return this
    }

    /**
     * Sets only the hide callback and returns this so calls can be chained.
     */
    fun setOnChatInputAtListener(onChatInputAtHide: () -> Unit): ChatInputView {

        _onChatInputAtHide = onChatInputAtHide
        return this
    }

    fun setOnChatFileListener(onChatFile: () -> Unit) {
        _onChatFile = onChatFile
    }

    fun setOnChatCameraListener(onChatCamera: () -> Unit) {
        _onChatCamera = onChatCamera
    }

    fun setOnChatPictureListener(onChatPicture: () -> Unit) {
        _onChatPicture = onChatPicture
    }

    fun setOnChatGiftListener(onChatGift: () -> Unit) {
        _onChatGift = onChatGift
    }

    fun setOnChatLocationListener(onChatLocation: () -> Unit) {
        _onChatLocation = onChatLocation
    }

    fun setOnChatSendListener(onChatSend: (CharSequence) -> Unit) {
        _onChatSend = onChatSend
    }


    /**
     * Whether the animation ends or is cancelled, every view ends visible with alpha 1.
     */
    class ShowViewsListener(private val views: MutableList<View>) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
            views.forEach { view: View -> view.show() }
        }

        override fun onAnimationEnd(animation: Animator) {
            views.forEach { view: View ->
                view.alpha = 1f
                view.show()
            }
        }

        override fun onAnimationCancel(animation: Animator) {
            views.forEach { view: View ->
                view.alpha = 1f
                view.show()
            }
        }

        override fun onAnimationRepeat(animation: Animator) {
        }
    }


    /**
     * On end or cancel, each view gets its paired visibility and alpha 1.
     */
    class RestoreVisibilityListener(private val views: MutableList<Pair<View, Int>>) :
        Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
        }

        override fun onAnimationEnd(animation: Animator) {
            views.forEach { (view, state): Pair<View, Int> ->
                view.visibility = state
                view.alpha = 1f
            }
        }

        override fun onAnimationCancel(animation: Animator) {
            views.forEach { (view, state): Pair<View, Int> ->
                view.visibility = state
                view.alpha = 1f
            }
        }

        override fun onAnimationRepeat(animation: Animator) {
        }
    }

    private suspend fun setAtDraft(
        atDraft: List<AtMessageContentItem>,
        groupID: String,
        view: ChatInputView,
    ) {
        // Keeps user mentions ("u") other than "@_all"; a null value becomes "", and the set
        // removes duplicate ids.
        val atIds: List<String> = atDraft.filter { it.type == "u" && it.value != "@_all" }.map { it.value ?: "" }
        val mutableSetOf = atIds.toSet()

        //查找群成员实体类，以便之后在输入框中展示名字
        val groupInfoList = GroupMemberManager.getInstance().getGroupMemberInfosByIds(groupID, mutableSetOf)
        val indexGroupInfoList: List<GroupMemberVo>? = groupInfoList?.map { ContactIndexKt.buildIndexItem(it) }
        // Maps uid to userName; if a uid appears twice, the later entry is kept.
        val groupInfoHashMap: Map<String?, String?>? =
            indexGroupInfoList?.associateBy({ it.uid }, { it.userName })  //新建map，加速查找速度
        // The member lookup stays on the calling dispatcher, and only the editor changes run on
        // Main.
        withContext(Dispatchers.Main) {
            insertAtSpans(atDraft, view, groupInfoHashMap)
        }
    }

    private fun insertAtSpans(
        atDraft: List<AtMessageContentItem>,
        view: ChatInputView,
        groupInfoHashMap: Map<String?, String?>?,
    ) {
        atDraft.forEach { item: AtMessageContentItem ->
            if (item.type == "t") {
                view.mBinding.chatEdit.editableText.insert(
                    view.mBinding.chatEdit.editableText.length,
                    item.value
                )
            } else {
                val atUser: AtUser =
                    if (item.value == "@_all") AtUser(
                        "@_all",
                        view.context.getString(R.string.at_all)
                    )
                    else AtUser(item.value, groupInfoHashMap?.get(item.value))

                val spannable: Spannable? = view.atAtMethod?.buildSpannable(atUser)
                view.mBinding.chatEdit.editableText.append(spannable)
            }
        }
        //将光标移动至文本后
        view.mBinding.chatEdit.setSelection(view.mBinding.chatEdit.editableText.length)
    }

    companion object {
        private const val TAG = "ChatInputView"

        /**
         * Length in milliseconds of every fade in this view.
         */
        private const val FADE_TIME: Long = 150
    }

    /**
     * A timer which counts the elapsed recording seconds and
     * calls [onLimitHit] when the limit is reached.
     */
    private class RecordTimer(
        private val recordTimeView: TextView,
        private val microphone: View,
        private val recordingContainer: View,
        private val limitSeconds: Long,
        private val onLimitHit: Runnable
    ) :
        Runnable {

        /**
         * 0 means stopped; run() checks it, so a callback still pending after stopTimer does
         * nothing.
         */
        private var startTime: Long = 0

        init {
            resetDisplay()
        }

        fun startTimer() {
            startTime = System.currentTimeMillis()
            RecordManager.getInstance().start()

            recordTimeView.text = DateUtils.formatElapsedTime(0)
            // Removes any earlier callback, so a second start does not run two tick chains.
            microphone.removeCallbacks(this)
            microphone.postDelayed(
                this,
                TimeUnit.SECONDS.toMillis(0)
            )
            microphone.visible()
            microphone.startAnimation(blinkAnimation())
        }

        fun stopTimer(): Long {
            RecordManager.getInstance().stop()
            val elapsed = System.currentTimeMillis() - startTime
            startTime = 0
            microphone.clearAnimation()

            return elapsed
        }

        fun hasElapsedTime(): Boolean {
            return try {
                // The display differs from the formatted zero only between the first tick and
                // resetDisplay.
                recordTimeView.text != DateUtils.formatElapsedTime(0)
            } catch (e: Exception) {
                false
            }
        }

        fun resetDisplay() {
            recordTimeView.text = DateUtils.formatElapsedTime(0)
        }


        override fun run() {
            if (startTime > 0) {
                val current = System.currentTimeMillis() - startTime
                // Example: 59,999 ms gives 59 s, which is shown and rescheduled; 60,000 ms gives
                // 60, which reaches the limit, calls onLimitHit and stops the ticks.
                val elapsed = TimeUnit.MILLISECONDS.toSeconds(current)
                if (elapsed >= limitSeconds) {
                    onLimitHit.run()
                } else {
                    microphone.startAnimation(blinkAnimation())
                    recordTimeView.text = DateUtils.formatElapsedTime(elapsed)
                    microphone.postDelayed(
                        this,
                        TimeUnit.SECONDS.toMillis(1)
                    )
                }
            }
        }

        companion object {
            /**
             * Alpha runs from 1.2 to 0 over 800 ms, driven by interpolateAlpha; each tick starts
             * it again.
             */
            private fun blinkAnimation(): Animation {
                return AlphaAnimation(1.2f, 0f).apply {
                    interpolator = createInterpolator()
                    duration = 800
                }
            }

            private fun createInterpolator(): Interpolator {
                return Interpolator { x -> interpolateAlpha(x) }
            }

            /**
             * Rises as 5x until x = 0.2; after that 4 - x is at least 3, so it is clamped to 1.
             * Example: x = 0.1 gives 0.5, alpha 0.6; x = 0.5 gives 1, alpha 0. The microphone
             * fades out in the first 160 ms and stays hidden until the next tick.
             */
            private fun interpolateAlpha(x: Float): Float {
                val r = if (x * 5 > 1) 4 - x else x * 5
                return max(0.0f, min(1.0f, r))
            }
        }
    }
}
