/*
 * Builds a chat input bar that combines a text field with @-mention search, emoji insertion, a
 * function menu and hold-to-record voice messages. The init block inflates the binding.
 * onFinishInflate then wires the click listeners, two text watchers, an input filter and the
 * recorder, so the view must finish inflation before it is used. Typed text passes through the
 * filter and then the watchers, which swap the send button and the recorder, delete whole mentions
 * and drive the @-search callbacks. Recording runs from startRecord through RecordTimer ticks to
 * onRecordHideEvent, and the send flag decides whether the file that RecordManager delivers goes
 * to RecordCallback or is deleted.
 */
package com.im.bbchat.widget

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.media.AudioManager
import android.text.Editable
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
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
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.VibrateUtils
import com.date.recorderlib.recorder.AudioRecorder3
import com.im.bbc.R
import com.im.bbchat.widget.audio.MicrophoneRecorderView
import com.im.sdk.logic.content.IMAtMessageContent

import app.audio.AudioFocusHelper
import ui.binding.ChatInputViewBinding
import im.chat.input.ImEditTextBinder
import app.common.ColorHelper
import common.setClickListenerThrottled
import common.gone
import common.isVisible
import common.rotate
import common.visible
import emoji.Emoji
import emoji.EmojiManager
import emoji.EmojiSpanBuilder
import app.util.VideoMetadata
import mention.AtUser
import app.common2.ChatMenuRepository
import app.common2.MenuItem2
import app.common2.ChatEventTextKt
import app.common2.ChatPermissionData
import record.RecordManager
import chat.span.EditTextSpanner
import app.util.FadeAnimations
import animation2.ClickThrottle
import app.util.MediaFileUtils
import util.AudioSettings
import app.util.VoiceRecordManager

import java.io.File
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Acts as its own click listener for the bar's buttons and as the MicrophoneRecorderView listener,
 * so the recorder view reports press, release, lock and cancel back into this class.
 */
class BBChatInputView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayoutCompat(context, attrs, defStyleAttr),
    View.OnClickListener,
    MicrophoneRecorderView.Listener {

    companion object {
        /**
         * Duration in ms of every fade here. The delayed restore and lock steps wait FADE_TIME +
         * 150 = 300 ms.
         */
        private const val FADE_TIME = 150L
        private const val TAG = "ChatInputView"
    }

    /**
     * Each callback is a single slot: its setter replaces any earlier one, and while a slot is
     * null the event is simply dropped.
     */
    private var _onChatSend: ((CharSequence) -> Unit)? = null
    private var _onChatDelInput: (() -> Unit)? = null
    private var _onChatInput: ((CharSequence) -> Unit)? = null

    /**
     * Hide and search are fired from handleAt as the @-count near the cursor drops to zero or
     * stays above it.
     */
    private var _onChatInputAtHide: (() -> Unit)? = null
    private var _onChatInputAtShow: (() -> Unit)? = null
    private var _onChatInputSearch: ((String) -> Unit)? = null
    private var startAtSearch = false

    /**
     * Receives the first entry of functionList when oneFunctionBtn is clicked.
     */
    private var _onOneFunctionListener: ((MenuItem2) -> Unit)? = null
    private var _onFunctionMenuListener: (() -> Unit)? = null

    private var _onChatCamera: (() -> Unit)? = null
    private var _onChatFile: (() -> Unit)? = null
    private var _onChatPicture: (() -> Unit)? = null
    private var _onChatLocation: (() -> Unit)? = null
    private var _onChatDeleteAt: ((MentionSpan) -> Unit)? = null
    private var _onChatGift: (() -> Unit)? = null
    /**
     * Collects emoji codes appended by input(). It is reset to "" on send and whenever the edit
     * text becomes empty.
     */
    private var text: String = ""
    /**
     * Created and attached to chatEdit on the first global layout. Until then addAtUser cannot
     * build a mention spannable.
     */
    internal var atAtMethod: EditTextSpanner? = null
    /**
     * Assigned in onFinishInflate. Text changes and recording both use it, so they depend on
     * inflation having finished.
     */
    private lateinit var mRecordTime: RecordTimer
    /**
     * Assigned in init by inflating the layout into this view, so the children exist before
     * onFinishInflate runs.
     */
    internal lateinit var mBinding: ChatInputViewBinding
    /**
     * Holds the infinite slide animation on inputFalse. startAnimate and stopAnimate end it before
     * replacing or clearing it, so at most one runs.
     */
    private var animator: ObjectAnimator? = null
    private var mIsLockHeight = false
    /**
     * Passed to onRecordFinished. Every shown path sets it to false before a recording is
     * delivered.
     */
    private var translate: Boolean = false
    /**
     * Read by the record result listener when a file arrives: true delivers it to mListener, false
     * deletes it. Release and quick-send set it true, and cancel paths set it false.
     */
    private var send: Boolean = false
    /**
     * True from startRecord until onRecordHideEvent. onDetachedFromWindow uses it to cancel a
     * recording that is still running.
     */
    private var recording: Boolean = false
    /**
     * True when the last change shortened the text or the delete key was pressed. It gates
     * _onChatDelInput.
     */
    private var delFlag: Boolean = false

    /**
     * Filled by setShowMoreSettingType. Its size selects which menu buttons show, and its first
     * item backs oneFunctionBtn.
     */
    private var functionList = mutableListOf<MenuItem2>()

    @SuppressLint("ClickableViewAccessibility")
    override fun onFinishInflate() {
        // Runs after the children exist, and wires every listener, watcher, filter and the
        // recorder configuration in one place.
        super.onFinishInflate()
        mBinding.chatRecorderView.setListener(this)

        mBinding.chatSend.setOnClickListener(this)
        mBinding.chatPicture.setOnClickListener(this)
        mBinding.chatCamera.setOnClickListener(this)
        mBinding.chatFile.setOnClickListener(this)
        mBinding.moreIcon.setOnClickListener(this)
        mBinding.emojiView.setOnClickListener(this)

        mBinding.locationButton.setOnClickListener(this)

        // 按键加号
        mBinding.moreSettingIconBox.setOnClickListener(this)
        // 单个功能按键
        mBinding.oneFunctionBtn.setOnClickListener(this)
        // 显示菜单的按键
        mBinding.menuBtn.setOnClickListener(this)
        // Looked up with a safe call, so a layout without inputFalseCancel still inflates.
        mBinding.root.findViewById<AppCompatTextView>(R.id.inputFalseCancel)?.setOnClickListener(this)

        // Skipped in the layout editor preview, where isInEditMode is true.
        if (!isInEditMode) {
            val textView: View? = mBinding.root.findViewById(R.id.quick_audio_send)
            textView?.setOnClickListener(this)
        }

        // The !! makes inflation throw if the layout lacks any of these three ids.
        val recordTimeView = findViewById<TextView>(R.id.record_time)!!
        val microphone = findViewById<View>(R.id.microphone)!!
        val recordingContainer = findViewById<View>(R.id.recording_container)!!
        // The limit is 60 seconds. When it is hit, the timer asks the recorder view to perform its
        // send action.
        mRecordTime = RecordTimer(recordTimeView, microphone, recordingContainer, TimeUnit.MINUTES.toSeconds(1)) {
            mBinding.chatRecorderView.sendAction()
        }

        // On finger up the field takes focus, and toggleButtonStatus is given the edit text
        // itself, which deselects moreIcon and emojiView.
        mBinding.chatEdit.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                v.requestFocus()
                v.setFocusableInTouchMode(true)

                toggleButtonStatus(v)
                mIsLockHeight = false
                mBinding.chatEdit.setForeverFocus(true)
            }
            super.onTouchEvent(event)
        }

        // First watcher: swaps the send button and the recorder, and removes a whole mention when
        // one character inside it is deleted.
        mBinding.chatEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // This local shadows the text field. It is true when the field is empty.
                val text = s == null || s.isEmpty()

                // With an empty field the recorder and the quick audio toggle show and send hides.
                if (text) {
                    mBinding.chatSend.gone()
                    mBinding.chatRecorderView.visible()
                    val quickAudioToggle = mBinding.root.findViewById<View>(R.id.quick_audio_toggle)
                    quickAudioToggle?.let {
                        it.visible()
                    }
                } else {

                    // While quick-send is showing, the buttons are left unchanged and mention
                    // deletion is skipped.
                    var quickAudioSend = mBinding.chatRecorderView.findViewById<View>(R.id.quick_audio_send)
                    if (quickAudioSend?.let { it.isVisible() } == true) {
                        return
                    }

                    // hasRecorded stays true until the timer text is reset, about 550 ms after a
                    // recording ends, so typing in that window keeps the recorder visible.
                    if (mRecordTime.hasRecorded()) {
                        mBinding.chatSend.gone()
                        mBinding.chatRecorderView.visible()
                    } else {
                        mBinding.chatSend.visible()
                        mBinding.chatRecorderView.gone()
                    }

                    // a single character was deleted: remove the whole mention it belonged to
                    if (before > 0 && count == 0 && before == 1) {
                        // Finds the MentionSpan whose range [spanStart, spanEnd] contains the
                        // deletion point, removes the span and its text, and reports it. For
                        // example, a mention spanning 3..7 with one character deleted at 6 removes
                        // all of 3..7. It stops at the first match.
                        val spans: Array<MentionSpan> = mBinding.chatEdit.editableText.getSpans(0, s!!.length, MentionSpan::class.java)
                        for (span in spans) {
                            val spanStart = mBinding.chatEdit.editableText.getSpanStart(span)
                            val spanEnd = mBinding.chatEdit.editableText.getSpanEnd(span)
                            if (spanStart <= start && start <= spanEnd) {
                                mBinding.chatEdit.editableText.removeSpan(span)
                                mBinding.chatEdit.editableText.delete(spanStart, spanEnd)
                                _onChatDeleteAt?.invoke(span)
                                return
                            }
                        }
                    }

                }
            }
        })
        // Second watcher: drives @-search through handleAt, keeps a snapshot of the previous text,
        // and fires the input or delete-input callbacks.
        mBinding.chatEdit.addTextChangedListener(object : TextWatcher {

            // A copy of the text as it was after the previous change, compared with the new text
            // to detect shortening.
            private var lastText: Editable? = null

            // Holds the text from the change start to the end, not only the inserted characters.
            // Typing "x" at index 2 of "abcd" gives "xcd".
            private var insertedText = ""

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                insertedText = if (count > 0) {
                    s?.subSequence(start, s.length).toString()
                } else {
                    ""
                }
            }

            override fun afterTextChanged(e: Editable?) {

                val newText = (e?.toString()) ?: ""
                val oldText = lastText?.toString() ?: ""
                // For example, going from "abc" to "ab" sets delFlag, while "ab" to "abc" clears
                // it.
                delFlag = newText.length < oldText.length
                handleAt(e, lastText, insertedText)

                // Editable.Factory makes a separate copy, so later edits to the live Editable do
                // not alter this snapshot.
                lastText = Editable.Factory.getInstance().newEditable(e)
                if (mBinding.chatEdit.text == null || mBinding.chatEdit.text!!.isEmpty()) {
                    text = ""
                }

                // A non-empty field reports the live Editable to _onChatInput. An empty field
                // reports _onChatDelInput only when the change was a deletion.
                if (!(mBinding.chatEdit.text == null || mBinding.chatEdit.text!!.isEmpty())) {
                    _onChatInput?.invoke(mBinding.chatEdit.text!!)
                } else {
                    if (mBinding.chatEdit.text == null || mBinding.chatEdit.text!!.isEmpty()) {
                        if (delFlag) {
                            _onChatDelInput?.invoke()
                        }
                    }
                }

            }
        })

        // Filters run in array order, so the emoji filter's result is then capped by
        // LengthFilter(2000).
        mBinding.chatEdit.filters = arrayOf(object : android.text.InputFilter {
            override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence {
                var v = mBinding.chatRecorderView.findViewById<View>(R.id.quick_audio_send)
                // Returning "" for a non-empty source rejects the typed text, so no input is
                // accepted while quick-send is visible.
                if (v != null && v.isVisible()) {
                    return ""
                }
                var src: CharSequence = source ?: ""
                if (src.isEmpty()) {     // for backspace
                    return ""
                }
                // Source containing both '[' and ']' is rebuilt with 20dp emoji spans before it
                // reaches the field.
                if (src.contains("[") && src.contains("]")) {
                    val builder = SpannableStringBuilder(src)
                    val dimen = this@BBChatInputView.resources.getDimensionPixelSize(R.dimen.dp_20)
                    src = EmojiManager.getInstance().replaceEmojiSpans(builder, dimen, dimen, "20dp")
                    return src
                }
                return src
            }
        }, android.text.InputFilter.LengthFilter(2000))

        // Marks a deletion even when the field was already empty and no text change follows.
        mBinding.chatEdit.setDelKeyEventListener {
            delFlag = true
        }
        // Runs on every layout pass, but the null check means the binder is created and attached
        // only once.
        viewTreeObserver.addOnGlobalLayoutListener {
            if (atAtMethod == null) {
                atAtMethod = ImEditTextBinder()
                atAtMethod?.attach(mBinding.chatEdit)
            }
        }
        // Configures WAV recording at the AudioSettings sample rate into "<cache>/voice", then
        // binds the result listener.
        if (!isInEditMode) {
            val recorder = AudioRecorder3(AudioRecorder3.Format.WAV)
            recorder.setSampleRate(AudioSettings.defaultParams().sampleRate)
            RecordManager.getInstance().setConfig(recorder)
            RecordManager.getInstance().setRecordDir(MediaFileUtils.instance.getCacheDirPath() + "/voice")
            bindRecordResult()
        }
    }

    /**
     * Registers the process-wide RecordManager result listener. Each finished file is either
     * delivered or deleted according to send.
     */
    private fun bindRecordResult() {
        RecordManager.getInstance().setResultListener { file: File ->
            if (send) {
                // Files shorter than 1000 ms are cancelled with a toast: 800 ms cancels, while
                // 1500 ms is delivered with the current translate flag.
                val duration: Long = VideoMetadata.INSTANCE.getVideoDurationMs(file.path)
                // With no mListener set, the file is neither delivered nor deleted.
                mListener?.run {
                    if (duration >= 1000) {
                        onRecordFinished(duration, file, translate)
                    } else {
                        onRecordCancelled()
                        ColorHelper.showShortToast(StringUtils.getString(R.string.record_short_tip))
                    }
                }
            } else {
                FileUtils.delete(file.path)
            }
        }
    }

    /**
     * Cancels a recording still in progress and frees audio focus, then clears the shared result
     * listener. startRecord binds it again.
     */
    override fun onDetachedFromWindow() {
        if (recording) {
            onRecordCanceled()
            releaseAudioFocus()
        }
        super.onDetachedFromWindow()
        RecordManager.getInstance().setResultListener(null)
    }

    /**
     * Receives recording lifecycle events from this view. onRecordFinished gets the duration in
     * ms, the file and the translate flag.
     */
    interface RecordCallback {
        fun onRecordStarted()

        fun onPermissionRequired()

        fun onRecordCancelled()

        fun onRecordFinished(recordedTime: Long, file: File, translate: Boolean)
    }

    /**
     * Only stores the translate flag. Every caller shown passes false.
     */
    private fun complete(t: Boolean) {
        translate = t
    }

    /**
     * Drives the mm:ss label while recording. It posts itself on the microphone view once per
     * second until stop() zeroes the start time or the limit is reached.
     */
    @Suppress("NOTHING_TO_INLINE")
    private class RecordTimer(private val timeView: TextView, private val microphone: View, private val recordingContainer: View, private val limitSeconds: Long,
            private val onLimitHit: Runnable) : Runnable {
        /**
         * Zero means not running, and run() does nothing while it is zero.
         */
        private var startTimeMillis: Long = 0

        init {
            reset()
        }

        @SuppressLint("SetTextI18n")
        fun start2() {
            // Records the start time before the first tick so run() sees a running timer, then
            // starts RecordManager and shows 00:00.
            startTimeMillis = System.currentTimeMillis()
            RecordManager.getInstance().start()
            timeView.text = DateUtils.formatElapsedTime(0L)
            // Removing pending callbacks first keeps an earlier start from leaving two tick
            // chains.
            microphone.removeCallbacks(this)
            microphone.postDelayed(this, TimeUnit.SECONDS.toMillis(0L))
            microphone.visible()
            microphone.startAnimation(BLINK)
        }

        /**
         * Returns the elapsed ms. Zeroing the start time turns any queued run() into a no-op,
         * which ends the ticks. The label is left for reset().
         */
        fun stop(): Long {
            RecordManager.getInstance().stop()
            val elapsedTime = System.currentTimeMillis() - startTimeMillis
            startTimeMillis = 0
            microphone.clearAnimation()
            return elapsedTime
        }

        /**
         * True while the label differs from formatElapsedTime(0), that is, after at least one
         * second has been shown and before reset().
         */
        fun hasRecorded(): Boolean {
            try {
                return !timeView.text.equals(DateUtils.formatElapsedTime(0L))
            } catch (ex: Exception) {
                return false
            }
        }

        @SuppressLint("SetTextI18n")
        @Suppress("NOTHING_TO_INLINE")
        fun reset() {
            timeView.text = DateUtils.formatElapsedTime(0L)
        }

        @SuppressLint("SetTextI18n")
        override fun run() {
            // Seconds are truncated: 59 999 ms shows 59 seconds.
            if (startTimeMillis > 0) {
                val recordTimeMillis: Long = System.currentTimeMillis() - startTimeMillis
                val recordTimeSeconds = TimeUnit.MILLISECONDS.toSeconds(recordTimeMillis)

                // At 60 seconds or more, the limit callback runs and no further tick is posted.
                if (recordTimeSeconds >= limitSeconds) {
                    onLimitHit.run()
                    return
                }

                microphone.startAnimation(BLINK)
                timeView.text = DateUtils.formatElapsedTime(recordTimeSeconds)
                microphone.postDelayed(this, TimeUnit.SECONDS.toMillis(1))
            }
        }

        companion object {
            // a new blink animation on every access
            private val BLINK: Animation
                get() = AlphaAnimation(1.2f, 0.0f).apply {
                    interpolator = Interpolator { v ->
                        val progress = 5f * v
                        return@Interpolator 0f.coerceAtLeast(1f.coerceAtMost(if (progress > 1) 4 - v else progress))
                    }
                    duration = 800
                }
        }
    }

    /**
     * Acts only while chatEdit has focus, so programmatic edits made without focus do not trigger
     * search.
     */
    private fun handleAt(s: Editable?, oldEditable: Editable?, insertedText: String) {
        // Throws ClassCastException if the view's context is not an AppCompatActivity.
        val context = context as AppCompatActivity
        if (context.currentFocus == mBinding.chatEdit) {
            // 判断是否开始键入 @好友的名称
            val contentAtCount = getContentAtCount(s)
            val content1AtCount = getContentAtCount(oldEditable)

            // Zero '@' characters after the last mention hides the picker. Any positive count
            // sends the current query to the search callback.
            if (contentAtCount == 0) {
                _onChatInputAtHide?.invoke()
                startAtSearch = false
            } else {
                // 进行搜索
                val atSearchContent = getAtSearchContent(s)
                Log.d(TAG, "afterTextChanged() called with: searchContent = $atSearchContent")
                if (contentAtCount > 0) {
                    _onChatInputSearch?.invoke(atSearchContent)
                }
            }
        }
    }

    private fun getContentAtCount(editable: Editable?): Int {
        if (editable == null) {
            return 0
        }
        var count = 0
        val cursor = mBinding.chatEdit.selectionStart - 1
        val network = Editable.Factory.getInstance().newEditable(editable)
        // Takes the end of the last span in the array that getSpans returns for [0, cursor], or 0
        // when there is none.
        val spans1 = network.getSpans(0, cursor, AtUser::class.java)
        val userSpanEndIndex: Int = if (spans1.isNotEmpty()) network.getSpanEnd(spans1.last()) else 0

        // A cursor at 0 gives -1 and fails this check, so the count is 0.
        if (userSpanEndIndex <= cursor && cursor < network.length) {

            for (i in cursor downTo userSpanEndIndex) {
                if (network[i] == '@') {
                    count++
                }
            }
        }
        return count
    }

    private fun getAtSearchContent(editable: Editable?): String {

        if (editable == null) {
            return ""
        }
        var searchContent = ""
        val cursor = mBinding.chatEdit.selectionStart - 1
        val network = Editable.Factory.getInstance().newEditable(editable)
        val spans1 = network.getSpans(0, cursor, AtUser::class.java)
        val userSpanEndIndex: Int = if (spans1.isNotEmpty()) network.getSpanEnd(spans1.last()) else 0

        var codeK: Int = -1
        if (userSpanEndIndex <= cursor) {

            for (i in cursor downTo userSpanEndIndex) {
                if (network[i] == '@') {
                    codeK = i
                    break
                }
            }
        }
        Log.d(TAG, "getAtSearchContent() called with: searchContent = '' ")

        searchContent = if (codeK != -1) {
            network.substring(codeK..cursor).filter { it != '@' }
        } else {
            ""
        }
        Log.d(TAG, "getAtSearchContent() called with: searchContent = $searchContent")
        return searchContent
    }

    /**
     * Dispatches the bar's buttons by id.
     */
    override fun onClick(v: View) {
        // A shared 200 ms throttle drops rapid repeat clicks across all of these buttons.
        if (ClickThrottle.instance.isThrottled(200)) {
            return
        }
        when (v.id) {
            R.id.menuBtn -> {
                // 显示其他功能
                _onFunctionMenuListener?.invoke()
                toggleMenuButtonStatus()
            }
            R.id.oneFunctionBtn -> {
                functionList.firstOrNull()?.let {
                    _onOneFunctionListener?.invoke(it)
                }
            }
            R.id.chatSend -> {
                // Empty text sends nothing. Otherwise the live Editable is passed on and then
                // cleared, which runs the watchers with empty text.
                if (mBinding.chatEdit.text == null || mBinding.chatEdit.text!!.isEmpty()) return
                _onChatSend?.invoke(mBinding.chatEdit.text!!)
                mBinding.chatEdit.editableText.clear()
                text = ""
            }
            // Ends the recording and marks it for sending with translate off.
            R.id.quick_audio_send -> {
                onRecordHideEvent()
                send = true
                complete(false)
            }
            R.id.chatLocation -> _onChatLocation?.invoke()
            R.id.chatCamera -> _onChatCamera?.invoke()
            R.id.chatPicture -> _onChatPicture?.invoke()
            R.id.chatFile -> _onChatFile?.invoke()
            // Cancels a locked recording. cancelSend ignores this while the edit field is visible.
            R.id.inputFalseCancel -> cancelSend()
            // Behaves the same as menuBtn: opens the function menu and flips the icon.
            R.id.moreSettingIconBox -> {
                // 显示其他功能
                _onFunctionMenuListener?.invoke()
                toggleMenuButtonStatus()
            }
        }
    }

    /**
     * Shows the soft keyboard for chatEdit only when a window is given.
     */
    fun openKeyboard(window: Window?) {
        if (mBinding.chatEdit != null && window != null) showSoftInputFromWindow(mBinding.chatEdit, window)
    }

    /**
     * Keeps focus on the field, shows the keyboard, then collapses any selected range to its
     * start.
     */
    fun inputViewRequestFocus(window: Window?) {
        mBinding.chatEdit.setForeverFocus(true)
        if (mBinding.chatEdit != null && window != null) showSoftInputFromWindow(mBinding.chatEdit, window)
        mBinding.chatEdit.performClick()
        mBinding.chatEdit.setSelection(mBinding.chatEdit.selectionStart)
    }

    /**
     * Recording starts only if audio focus is granted. Otherwise the press does nothing.
     */
    override fun onRecordPressed() {
        // 获取音频焦点
        if (tmAudioManager.requestFocus(2, 1, 3, 0, listener) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            startRecord()
        }
    }

    private val tmAudioManager = AudioFocusHelper()
    /**
     * Assigned in init. It cancels recording when focus is lost.
     */
    private val listener: AudioManager.OnAudioFocusChangeListener

    /**
     * Property initialisers and init blocks run in order, so tmAudioManager exists before the
     * listener is created here.
     */
    init {
        mBinding = ChatInputViewBinding.inflate(LayoutInflater.from(context), this)
        orientation = VERTICAL

        functionList = mutableListOf()

        listener = AudioManager.OnAudioFocusChangeListener { focusChange ->
            // 音频焦点丢失，取消录音
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                onRecordCanceled()
            }
        }
    }

    /**
     * Clearing send before stopping makes the result listener delete the file instead of
     * delivering it.
     */
    override fun onRecordCanceled() {
        send = false
        onRecordHideEvent()
        mListener?.onRecordCancelled()
    }

    override fun onRecordLocked() {
        setLock()
    }

    override fun onRecordMoved(x: Float, absoluteX: Float) {
    }

    /**
     * Forwards the recorder view's permission request to mListener.
     */
    override fun onRecordPermissionRequired() {
        mListener?.onPermissionRequired()
    }

    /**
     * Stops recording, then marks it for sending so the result listener delivers the file.
     */
    override fun onRecordReleased() {
        onRecordHideEvent()
        send = true
        complete(false)

    }

    /**
     * Stops the timer and returns its elapsed ms. It restores the send or recorder button at once,
     * and 300 ms later fades the input controls back, hides the recording row and frees audio
     * focus.
     */
    private fun onRecordHideEvent(): Long {
        recording = false
        val v = mRecordTime.stop()
        // An empty field shows the recorder, and a field with text shows send.
        if (mBinding.chatEdit.text == null || mBinding.chatEdit.text!!.isEmpty()) {
            mBinding.chatSend.gone()
            mBinding.chatRecorderView.visible()
        } else {
            mBinding.chatSend.visible()
            mBinding.chatRecorderView.gone()
        }
        postDelayed({
            FadeAnimations.fadeIn(mBinding.chatEdit, FADE_TIME)
            FadeAnimations.fadeIn(mBinding.root.findViewById(R.id.quick_audio_toggle), FADE_TIME)
            FadeAnimations.fadeIn(mBinding.chatEmoji, FADE_TIME)
            FadeAnimations.fadeIn(mBinding.moreIcon, FADE_TIME)
            FadeAnimations.fadeIn(mBinding.emojiView, FADE_TIME)
            FadeAnimations.fadeIn(mBinding.chatPicture, FADE_TIME)
            FadeAnimations.fadeIn(mBinding.chatCamera, FADE_TIME)
            FadeAnimations.fadeIn(mBinding.chatFile, FADE_TIME)
            FadeAnimations.fadeOut(mBinding.root.findViewById(R.id.recording_container), FADE_TIME)
            mBinding.chatRecorderView.lockDropTargetHide()
            val view = mBinding.root.findViewById<SpreadView>(R.id.quick_audio_send)

            view?.stopAnimate()
            mBinding.chatSend.animate().alpha(1f).setDuration(FADE_TIME).start()

            // The label resets a further 250 ms later, after the recording row has faded out.
            mBinding.root.findViewById<View>(R.id.recording_container)?.postDelayed({
                mRecordTime.reset()
            }, FADE_TIME + 100)

            // 释放音频焦点
            releaseAudioFocus()
        }, FADE_TIME + 150)
        return v
    }

    private fun releaseAudioFocus() {
        tmAudioManager.abandonFocus()
    }

    /**
     * After 300 ms, swaps the sliding hint for the cancel button and stops the slide animation.
     */
    private fun setLock() {
        postDelayed({
            FadeAnimations.fadeOut(mBinding.root.findViewById(R.id.inputFalse), FADE_TIME)
            stopAnimate()
            FadeAnimations.fadeIn(mBinding.root.findViewById(R.id.inputFalseCancel), FADE_TIME)
        }, FADE_TIME + 150)
    }

    /**
     * Ends any running slide, then loops inputFalse left 20 px and back every second with no end.
     */
    private fun startAnimate(view: View) {
        animator?.let {
            it.end()
            animator = null
        }
        animator = ObjectAnimator.ofFloat(view, "translationX", 0.0f, -20f, 0.0f)
        animator?.duration = 1000
        animator?.repeatCount = ObjectAnimator.INFINITE
        animator?.startDelay = 0
        animator?.start()
    }

    /**
     * Stops any voice playback and rebinds the result listener, which detach may have cleared. It
     * then starts the timer and resets the flags so that no file is sent unless a release or
     * quick-send follows.
     */
    private fun startRecord() {
        VoiceRecordManager.getInstance(context).stopPlayback()
        bindRecordResult()
        mRecordTime.start2()
        recording = true
        translate = false
        send = false
        mListener?.onRecordStarted()

        VibrateUtils.vibrate(50)
        // INVISIBLE keeps the hidden controls' layout space, while the cancel button goes GONE.
        FadeAnimations.fadeOutToVisibility(mBinding.chatEdit, FADE_TIME, View.INVISIBLE)
        FadeAnimations.fadeOutToVisibility(mBinding.chatEmoji, FADE_TIME, View.INVISIBLE)
        FadeAnimations.fadeOutToVisibility(mBinding.moreIcon, FADE_TIME, View.INVISIBLE)
        FadeAnimations.fadeOutToVisibility(mBinding.emojiView, FADE_TIME, View.INVISIBLE)
        FadeAnimations.fadeOutToVisibility(mBinding.chatPicture, FADE_TIME, View.INVISIBLE)
        FadeAnimations.fadeOutToVisibility(mBinding.chatCamera, FADE_TIME, View.INVISIBLE)
        FadeAnimations.fadeOutToVisibility(mBinding.chatFile, FADE_TIME, View.INVISIBLE)
        FadeAnimations.fadeOutToVisibility(mBinding.root.findViewById(R.id.quick_audio_toggle), FADE_TIME, View.INVISIBLE)
        FadeAnimations.fadeOutToVisibility(mBinding.root.findViewById(R.id.inputFalseCancel), FADE_TIME, View.GONE)
        FadeAnimations.fadeIn(mBinding.root.findViewById(R.id.recording_container), FADE_TIME)
        FadeAnimations.fadeIn(mBinding.root.findViewById(R.id.inputFalse), FADE_TIME)

        startAnimate(mBinding.root.findViewById(R.id.inputFalse)!!)
        mBinding.chatSend.animate().alpha(0f).setDuration(FADE_TIME).start()
    }

    /**
     * The edit field is INVISIBLE only while the recording UI is up, so this cancels only during
     * recording.
     */
    fun cancelSend() {
        if (mBinding.chatEdit.visibility == View.VISIBLE) {
            return
        }
        send = false
        onRecordHideEvent()
        mListener?.onRecordCancelled()
    }

    private fun stopAnimate() {
        animator?.let {
            it.end()
            animator = null
        }
    }

    /**
     * moreStatus is true only when the view is moreIcon and was unselected. The icon then rotates
     * 0 to 45 degrees, or 45 back to 0 when it deselects.
     */
    private fun toggleButtonStatus(view: View) {
        val moreStatus = view.id == R.id.moreIcon && !view.isSelected
        if (mBinding.moreIcon.isSelected != moreStatus) {
            mBinding.moreIcon.isSelected = moreStatus
            if (moreStatus) {
                mBinding.moreIcon.rotate(fromDegrees = 0F, toDegrees = 45f)
            } else {
                mBinding.moreIcon.rotate(fromDegrees = 45F, toDegrees = 0f)
            }
        }
        // Both halves reduce to the same test, so emojiView is selected only when it is the view
        // passed in and was not already selected.
        val emojiStatus = (view.id == R.id.emojiView && !view.isSelected) || !(view.id != R.id.emojiView || view.isSelected)
        mBinding.emojiView.isSelected = emojiStatus
    }

    /**
     * Set through setListener. It is checked with ?. at each use, so it may stay null.
     */
    private var mListener: RecordCallback? = null

    fun setListener(listener: RecordCallback) {
        mListener = listener
    }

    /**
     * Inserts the draft at the start and puts the cursor after it. The text passes through the
     * input filter like typed text.
     */
    fun setDraft(text: CharSequence?) {
        if (text == null || text.isEmpty()) {
            return
        }
        mBinding.chatEdit.editableText.insert(0, text)
        mBinding.chatEdit.setSelection(text.length)
    }

    /**
     * Hides the keyboard only if it is showing and the context is an Activity.
     */
    fun hideKeyBoard() {
        if (mBinding.chatEdit != null && context is Activity) {
            val activity = context as Activity
            if (KeyboardUtils.isSoftInputVisible(activity)) {
                KeyboardUtils.hideSoftInput(mBinding.chatEdit)
            }
        }
    }

    /**
     * Inserts the raw code at the cursor, or at 0 when there is no selection. A code containing
     * '[' and ']' is converted to emoji spans by the input filter.
     */
    fun inputEmoji(emoji: Emoji) {
        val selectionStart: Int = mBinding.chatEdit.selectionStart

        if (selectionStart < 0) {
            mBinding.chatEdit.editableText.insert(0, emoji.code)
        } else {
            mBinding.chatEdit.editableText.insert(selectionStart, emoji.code)
        }
    }

    /**
     * Inserts a prebuilt 20dp bitmap emoji span at the cursor, or at 0 when there is no selection,
     * and appends the code to text.
     */
    fun input(emoji: Emoji?) {
        emoji?.let {
            val w = context.resources.getDimensionPixelSize(R.dimen.dp_20)
            val h = context.resources.getDimensionPixelSize(R.dimen.dp_20)
            val selectionStart: Int = mBinding.chatEdit.selectionStart
            val selectionEnd: Int = mBinding.chatEdit.selectionEnd

            if (selectionStart < 0) {
                val createEmojiBitmap = EmojiManager.getInstance().createEmojiBitmap(context, emoji, w, h)
                val emojiSpan = EmojiSpanBuilder()
                    .withEmoji(createEmojiBitmap, emoji)
                    .build()
                text = "$text${emoji.code}"
                mBinding.chatEdit.editableText.insert(0, emojiSpan)
            } else {
                val createEmojiBitmap = EmojiManager.getInstance().createEmojiBitmap(context, emoji, w, h)
                val emojiSpan = EmojiSpanBuilder()
                    .withEmoji(createEmojiBitmap, emoji)
                    .build()
                text = "$text${emoji.code}"
                mBinding.chatEdit.editableText.insert(selectionStart, emojiSpan)
            }
        }
    }

    /**
     * Sends only ACTION_DOWN for DEL, flagged as a soft keyboard key, so the field deletes as if
     * backspace were pressed.
     */
    internal fun backspace() {
        mBinding.chatEdit.dispatchKeyEvent(
            KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
                KeyEvent.FLAG_SOFT_KEYBOARD or KeyEvent.FLAG_KEEP_TOUCH_MODE)
        )
    }

    /**
     * Clearing the text runs both watchers with empty text before focus is dropped.
     */
    fun clearEdit() {
        mBinding.chatEdit.setText("")
        mBinding.chatEdit.clearFocus()
    }

    /**
     * Casts the context to Activity and shows the keyboard only if it is not already visible.
     */
    fun showSoftInputFromWindow(editText: EditText, window: Window) {
        val activity = context as Activity
        if (!KeyboardUtils.isSoftInputVisible(activity)) {
            KeyboardUtils.showSoftInput(editText)
        }
    }

    /**
     * Flips the icon by tag. A tag other than "open" or "close" leaves it unchanged;
     * setShowMoreSettingType sets "open" first.
     */
    private fun toggleMenuButtonStatus() {
        when (mBinding.menuIcon.tag) {
            "open" -> {
                showCloseMenu()
            }
            "close" -> {
                showOpenMenu()
            }
        }
    }

    /**
     * Tags the menu as open and shows the close icon on both menu buttons.
     */
    fun showCloseMenu() {
        mBinding.menuIcon.tag = "close"
        mBinding.menuIcon.setImageResource(R.drawable.close_svg_1)
        mBinding.moreSettingIcon.setImageResource(R.drawable.close_svg_1)
    }

    /**
     * Tags the menu as closed and shows the more icon on both menu buttons.
     */
    fun showOpenMenu() {
        mBinding.menuIcon.tag = "open"
        mBinding.menuIcon.setImageResource(R.drawable.chat_more_svg)
        mBinding.moreSettingIcon.setImageResource(R.drawable.chat_more_svg)
    }

    /**
     * Rebuilds functionList for the chat, resets the icon to its open state, and lays out either
     * the icon style or the normal menu box.
     */
    fun setShowMoreSettingType(block: ChatPermissionData?) {
        functionList.clear()
        val type = ChatMenuRepository.fromData(block).isIconStyle()
        // A null block falls back to chatId "".
        functionList.addAll(ChatMenuRepository.eventsFor(block?.chatId ?: ""))
        showOpenMenu()

        if (type) {
            val dp_1 = ColorHelper.getDimensionPx(R.dimen.dp_1)
            // Margins scale from one dp in px. With dp_1 = 3 px, the start margin is 246 px with
            // functions or 144 px without, top and bottom 30 px, and end 192 px.
            val left = 82 * dp_1
            val left2 = 48 * dp_1
            val top = 10 * dp_1
            val horizontal = 64 * dp_1

            val inputEditLP = mBinding.chatEdit.layoutParams as RelativeLayout.LayoutParams
            if (functionList.size > 0) {
                mBinding.moreSettingIconBox.visible()
                inputEditLP.setMargins(left, top, horizontal, top)
                inputEditLP.marginStart = left
            } else {
                mBinding.moreSettingIconBox.gone()
                inputEditLP.setMargins(left2, top, horizontal, top)
                inputEditLP.marginStart = left2
            }
            mBinding.chatEdit.layoutParams = inputEditLP
            mBinding.menuBox.gone()
        } else {
            // 正常菜单
            mBinding.menuBox.visible()
            // More than one function shows the menu button. Otherwise the first function's text
            // goes on oneFunctionBtn.
            if (functionList.size > 1) {
                mBinding.menuBtn.visible()
                mBinding.oneFunctionBtn.gone()
            } else {
                // 小于等于1就显示第一个
                mBinding.menuBtn.gone()
                val text = functionList.firstOrNull()?.let { ChatEventTextKt.describeEvent(it) }

                if (text != null) {
                    mBinding.oneFunctionBtn.text = text
                    mBinding.oneFunctionBtn.visible()
                } else {
                    mBinding.oneFunctionBtn.gone()
                    // With no function text, the whole input view is hidden.
                    this.gone()
                }
            }
        }
    }

    fun addAtUser(userVo: AtUser, isHiddenBoard: Boolean = true) {

        val source = mBinding.chatEdit.text
        val activity = context
        if (source != null && source is SpannableStringBuilder && activity is Activity) {
            mBinding.chatEdit.setForeverFocus(true)
            // The cursor minus one is clamped to 0 for a cursor at the start.
            var point = mBinding.chatEdit.selectionStart - 1
            if (point < 0) {
                point = 0
            } else {
                point = mBinding.chatEdit.selectionStart - 1
            }
            val cursor = source.getSpans(0, point, AtUser::class.java)
            val userSpanEndIndex = if (cursor.isNotEmpty()) source.getSpanEnd(cursor.last()) else 0
            var plusIndex = -1
            // The search runs from the character before the cursor back to the end of the last
            // mention, so an '@' inside an earlier mention is not reused.
            if (source.isNotEmpty() && point != source.length && userSpanEndIndex <= point) plusIndex = (point downTo userSpanEndIndex).firstOrNull { source[it] == '@' } ?: -1
            var aftertIndex = mBinding.chatEdit.selectionStart

            if (plusIndex == -1) {
                val editText = mBinding.chatEdit.text
                point = if (editText != null && editText.isEmpty()) {
                    0
                } else {
                    mBinding.chatEdit.selectionStart
                }
                // placeholder character, replaced by the mention span below
                mBinding.chatEdit.text?.insert(point, "&")
                aftertIndex = point + 1
                plusIndex = point
            }
            // Stays null until the first layout has created the binder, and then nothing is
            // replaced.
            val createSpannable = atAtMethod?.buildSpannable(userVo)
            if (createSpannable != null) {
                (source as SpannableStringBuilder).replace(plusIndex, aftertIndex, createSpannable)
                // The spannable itself is set as a span over its range, so
                // getSpanEnd(createSpannable) can find it afterwards.
                source.setSpan(createSpannable, plusIndex, plusIndex + createSpannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            }
            // When isHiddenBoard is true, the keyboard is shown.
            if (isHiddenBoard) {
                openKeyboard(activity.window)
            }
            mBinding.chatEdit.requestFocus()
            val index = source.getSpanEnd(createSpannable)

        }
    }

    /**
     * Inserts the draft at the start with the cursor placed after it.
     */
    fun setTextDraft(text: CharSequence?) {
        if (text == null || text.isEmpty()) {
            return
        }
        mBinding.chatEdit.editableText.insert(0, text)
        mBinding.chatEdit.setSelection(text.length)
        val isActivity = context is Activity
    }

    fun setChatGiftVisibility(visibility: Int) {
    }

    /**
     * Returns early unless the context is a LifecycleOwner and the content has at least one item.
     */
    fun setAtDraft(content: IMAtMessageContent?, chatId: String) {
        val context = context
        if (context !is LifecycleOwner) {
            return
        }
        val ownerContext = context
        if (content == null) {
            return
        }
        val items = content.getItems()
        if (items == null || items.isEmpty()) {
            return
        }
        // Runs on the IO dispatcher within the owner's lifecycleScope, so the work is cancelled
        // when that lifecycle is destroyed.
        ownerContext.lifecycleScope.launch(
            Dispatchers.IO,
            block = { setAtDraftSuspend(items, chatId, this@BBChatInputView) }
        )
    }

    /**
     * chat send
     */
    fun setOnChatSendListener(onChatSend: (CharSequence) -> Unit) {
        _onChatSend = onChatSend
    }

    /**
     * chat delete input
     */
    fun setOnChatDelInputListener(onChatDelInput: () -> Unit) {
        _onChatDelInput = onChatDelInput
    }

    /**
     * chat input
     */
    fun setOnChatInputListener(onChatInput: (CharSequence) -> Unit) {
        _onChatInput = onChatInput
    }

    /**
     * chat input at
     */
    fun setOnChatInputAtListener(onChatInputAtHide: () -> Unit): BBChatInputView {
        // Returns this so the call can be chained with setOnChatInputSearchListener.
        _onChatInputAtHide = onChatInputAtHide
        return this
    }

    /**
     * chat input at
     */
    fun setOnChatInputSearchListener(onChatInputSearch: (String) -> Unit): BBChatInputView {
        _onChatInputSearch = onChatInputSearch
        return this
    }

    /** chat function
     */
    fun setOnFunctionMenuListener(onFunctionMenuListener: () -> Unit) {
        _onFunctionMenuListener = onFunctionMenuListener
    }

    /** chat function one
     */
    fun setOnOneFunctionListener(onOneFunctionListener: (MenuItem2) -> Unit) {
        _onOneFunctionListener = onOneFunctionListener
    }

    /**
     * chat camera
     */
    fun setOnChatCameraListener(onChatCamera: () -> Unit) {
        _onChatCamera = onChatCamera
    }

    /**
     * chat file
     */
    fun setOnChatFileListener(onChatFile: () -> Unit) {
        _onChatFile = onChatFile
    }

    /**
     * chat pic
     */
    fun setOnChatPictureListener(onChatPicture: () -> Unit) {
        _onChatPicture = onChatPicture
    }

    /**
     * chat location
     */
    fun setOnChatLocationListener(onChatLocation: () -> Unit) {
        _onChatLocation = onChatLocation
    }

    /**
     * chat delete at
     */
    fun setOnChatDeleteAtListener(onChatDeleteAt: (MentionSpan) -> Unit) {
        _onChatDeleteAt = onChatDeleteAt
    }

    /**
     * chat gift
     */
    fun setOnChatGiftListener(onChatGift: () -> Unit) {
        _onChatGift = onChatGift
    }

    /**
     * Returns the field's live Editable, so later edits show through it.
     */
    fun getEditText(): CharSequence? {
        return mBinding.chatEdit.text
    }

    /**
     * The span type that the first watcher removes as a whole and passes to _onChatDeleteAt. It
     * colours text with colour value 0.
     */
    class MentionSpan protected constructor() : ForegroundColorSpan(0) {
        val userId: String? = null
    }
}
