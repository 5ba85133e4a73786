/*
 * Full-screen Activity for editing a sent message, launched through the companion's start, which
 * keeps the @-mention part list in a static field and passes the chat id and amid as Intent
 * extras. initData reads the extras. initObservers wires the text watchers, emoji panel, keyboard
 * helper and quote header, then initContent rebuilds the message from the part models off the main
 * thread and loads it into the edit box. While typing, one watcher removes a whole mention on a
 * single-character backspace, and another scans back from the cursor for '@' to drive the
 * group-member list, whose picks insertAtSpan turns into spans. Sending hands the text and part
 * models to ChatMessageViewModel.sendEditMessage, spins the send button meanwhile, and closes the
 * screen on any non-failure result.
 */
package com.im.bbchat.dialog

import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.SystemClock
import android.text.Editable
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.animation.LinearInterpolator
import android.widget.EditText
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.KeyboardUtils
import com.im.bbc.R
import com.im.bbchat.base.BaseActivity
import com.im.bbchat.manager.GroupMemberManager
import com.im.bbchat.ui.view.ExpressionView
import com.im.bbchat.widget.ChatAtListView
import com.im.bbchat.widget.ChatInputView
import com.im.bbchat.widget.keyborad1.view.panel.PanelToggleHost
import com.im.sdk.logic.content.AtMessagePartModel
import com.im.sdk.logic.content.AtTargetType
import chat.ChatTarget
import ui.binding.BottomEditViewPopupBinding
import app.res2.dpToPx
import im.chat.input.ImEditTextBinder
import emoji.Emoji
import emoji.EmojiManager
import app.res2.getColor as colorOf
import app.res2.getDimensionPixelSize as dimenOf
import common.gone
import common.visible
import app.keyboard.showKeyboard
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import chat.span.EditTextSpanner
import mention.AtUser
import ui.keyboard.InputPanelListener
import filter.IndexedSource
import panel.KeyboardHelper
import app.result.Result2
import app.util.ToastHelper
import app.viewmodel.ChatMessageViewModel

class BottomEditTextBottomDialog : BaseActivity() {
    /**
     * Launch data lives in static companion fields, so start must run before the Activity reads
     * them, and a later start call overwrites them for any instance still open.
     */
    companion object Extra {
        const val INT_CHAT_ID = "chatId"
        const val INT_ATMID = "amid"

        private var focusOnOpen = false

        /**
         * Part models of the message being edited: initContent builds the starting text from them
         * and sendMessage passes a mutable copy to the view model; the empty default gives an
         * empty box when start was never called.
         */
        private var partModels: List<AtMessagePartModel> = ArrayList()

        fun start(
            context: AppCompatActivity,
            chatId: String,
            amid: String,
            focusOnOpen: Boolean,
            partModelList: List<AtMessagePartModel>,
        ) {
            // Only the chat id and amid travel as extras; initData falls back to "" when either is
            // missing.
            val intent =
                Intent(context, BottomEditTextBottomDialog::class.java).apply {
                    putExtra(INT_CHAT_ID, chatId)
                    putExtra(INT_ATMID, amid)
                }
            // The statics are set before startActivity so they are in place when the new instance
            // builds its content.
            partModels = partModelList
            this.focusOnOpen = focusOnOpen
            context.startActivity(intent)
        }
    }

    /**
     * Assigned in initViews; every setup method below dereferences it, so initViews must run
     * before them.
     */
    private lateinit var mBinding: BottomEditViewPopupBinding
    /**
     * Built once by setupKeyboardPanel (which returns early if it exists), released in
     * onDetachedFromWindow; all other uses are null-safe calls.
     */
    private var keyboardHelper: KeyboardHelper? = null
    private var mentionBinder: EditTextSpanner? = null
    /**
     * Inflated lazily from a ViewStub by getAtListView; a stub can be inflated only once, which is
     * why the result is cached here.
     */
    private var atListView: ChatAtListView? = null
    private var quoteTextView: TextView? = null
    /**
     * Non-null only while the send spinner runs; stopSendingAnimation clears it so the next send
     * builds a fresh animator.
     */
    private var loadingAnimator: ObjectAnimator? = null
    private var chatId: String = ""
    private var amid: String = ""
    /**
     * Activity-scoped view model; it performs the edit send and holds pendingMids, which the
     * delete watcher trims.
     */
    private val viewModel: ChatMessageViewModel by viewModels()

    /**
     * 防抖点击
     *
     * @param interval 间隔时间（毫秒）
     * @param action 点击事件
     * @return 带防抖功能的点击监听器
     */
    private fun debounced(
        interval: Long = 600,
        action: () -> Unit,
    ): View.OnClickListener {
        // Each returned listener keeps its own lastClickTime, so two buttons never throttle each
        // other; an interval of 0 turns the throttle off.
        return object : View.OnClickListener {
            private var lastClickTime = 0L

            override fun onClick(v: View) {
                if (interval == 0L) {
                    action()
                    return
                }
                val currentTime = SystemClock.elapsedRealtime()
                if (currentTime - lastClickTime > interval) {
                    action()
                }
                // The time is stored on every click, including ignored ones, so rapid taps keep
                // pushing the window forward: with 600 ms, taps at 0, 400 and 900 ms fire only the
                // first, because 900 - 400 = 500 is not over 600.
                lastClickTime = SystemClock.elapsedRealtime()
            }
        }
    }

    /**
     * Creates mBinding and sets it as the content view; the other setup methods need it to exist.
     */
    override fun initViews() {
        mBinding = BottomEditViewPopupBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
    }

    override fun initData() {
        chatId = intent.getStringExtra(INT_CHAT_ID) ?: ""
        amid = intent.getStringExtra(INT_ATMID) ?: ""
    }

    /**
     * Wires listeners and panels first, then initContent fills the box in the background, then the
     * mention binder is attached, the helper is moved to the emoji-button panel state and the IME
     * is raised on the edit box.
     */
    override fun initObservers() {
        // 设置输入框监听器
        setupInputListeners()
        // 设置表情面板
        setupEmojiPanel()
        // 设置键盘面板
        setupKeyboardPanel()
        // 设置引用消息视图
        setupQuoteViews()
        // 初始化内容
        initContent()
        if (mentionBinder == null) {
            mentionBinder = ImEditTextBinder().apply { attach(mBinding.bottomEdit) }
        }

        // 调试用点击日志
        mBinding.layoutRoot.setOnClickListener {
            Log.e("Tag", "initViews: 1111111111")
            logInitViews()
        }

        mBinding.boxPlane1Layout.setOnClickListener {
            Log.e("Tag", "initViews: 1111111111")
            logInitViews()
        }
        mBinding.closeView.setOnClickListener {
            Log.e("Tag", "initViews: 1111111111")
            logInitViews()
        }

        mBinding.contentContainer.setOnClickListener {
            Log.e("Tag", "initViews: 1111111111")
            logInitViews()
        }

        mBinding.panelSwitchLayout.setOnClickListener {
            Log.e("Tag", "initViews: 1111111111")
            logInitViews()
        }

        keyboardHelper?.toPanelState(mBinding.emojiButton.id)
        // 主动弹出键盘
        mBinding.bottomEdit.showKeyboard()
    }

    private fun logInitViews() {
        Log.e("Tag", "initViews: 222222222")
    }

    override fun initListeners() {
    }

    /**
     * Runs on every start: transparent window background, -1 (MATCH_PARENT) width and height,
     * transparent status bar and a tinted navigation bar, then the full-screen flags.
     */
    override fun onStart() {
        super.onStart()
        val params = window?.attributes
        window?.setBackgroundDrawable(ColorDrawable(0))
        window?.setLayout(-1, -1)
        val attributes = window?.attributes
        attributes?.width = -1
        attributes?.height = -1
        window?.attributes = params
        window?.statusBarColor = 0
        window?.navigationBarColor = colorOf(R.color.color_edf2ff)
        // navigationBarDividerColor exists only from API 28, hence the version check.
        if (Build.VERSION.SDK_INT >= 28) {
            window?.navigationBarDividerColor = colorOf(R.color.color_edf2ff)
        }
        setupFullScreen()
    }

    /**
     * Hides the IME before default back handling so it does not stay up over the previous screen.
     */
    override fun onBackPressed() {
        KeyboardUtils.hideSoftInput(mBinding.bottomEdit)
        super.onBackPressed()
    }

    /**
     * Hides the IME and lets the keyboard helper release what it holds when the window goes away.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        KeyboardUtils.hideSoftInput(mBinding.bottomEdit)
        keyboardHelper?.releaseResources()
    }

    /**
     * 全屏显示，内容延伸到刘海区域并隐藏导航栏
     */
    private fun setupFullScreen() {
        // Sets the cutout mode on API 28+, adds the full-screen flag and sets system UI flags so
        // content spans the whole display.
        val window = window
        val attributes = window.attributes
        if (Build.VERSION.SDK_INT >= 28) {
            // LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            attributes.layoutInDisplayCutoutMode = 1
        }
        // FLAG_FULLSCREEN
        window.addFlags(1024)
        // The changed attributes are assigned back to the window so the new cutout mode takes
        // effect.
        window.attributes = attributes
        // IMMERSIVE_STICKY | LAYOUT_FULLSCREEN | HIDE_NAVIGATION
        window.decorView.systemUiVisibility = 5122
    }

    // region 编辑文本处理逻辑

    /**
     * 软键盘未显示时弹出软键盘
     *
     * @param editText 编辑框对象
     * @param window 窗口对象
     */
    fun hideSoftInput(
        editText: EditText,
        window: Window,
    ) {
        // Shows the soft keyboard on editText only when KeyboardUtils reports none visible, so
        // repeated calls do not re-request it.
        if (!KeyboardUtils.isSoftInputVisible(this)) {
            KeyboardUtils.showSoftInput(editText)
        }
    }

    /**
     * 设置输入框监听器
     */
    private fun setupInputListeners() {
        // 设置编辑框点击事件，600毫秒内只响应一次
        mBinding.bottomEdit.setOnClickListener(debounced {
            // 取消表情按钮的选中状态
            mBinding.emojiButton.isSelected = false
        })

        /**
         * 文本变化监听器，用于删除整个@用户
         */
        mBinding.bottomEdit.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                // Acts only when exactly one character was removed and nothing inserted; selecting
                // and cutting several characters, or a nested delete of more than one, fails this
                // check.
                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // 是否为退格键
                    val isDeleteKey = before > 0 && count == 0 && before == 1
                    if (!isDeleteKey) return

                    // 获取当前光标位置
                    val curPos: Int = start

                    // 获取范围内的@用户span
                    val spansInRange = mBinding.bottomEdit.editableText.getSpans(0, s?.length ?: 0, ChatInputView.AtUserSpan::class.java)

                    // The first AtUserSpan whose range contains the delete position loses its
                    // whole text, e.g. deleting the last character of a mention spanning 3 to 7
                    // gives start 6, inside the range; the loop breaks, so only one mention goes
                    // per keystroke.
                    for (span in spansInRange) {
                        val spanStart = mBinding.bottomEdit.editableText.getSpanStart(span)
                        val spanEnd = mBinding.bottomEdit.editableText.getSpanEnd(span)
                        if (spanStart <= curPos && curPos <= spanEnd) {
                            mBinding.bottomEdit.editableText.removeSpan(span)
                            mBinding.bottomEdit.editableText.delete(spanStart, spanEnd)
                            // Drops the mention's text from the view model's pending set so a
                            // removed mention is not kept for sending.
                            viewModel.pendingMids?.remove(span.text)
                            break
                        }
                    }
                }

                override fun afterTextChanged(s: Editable?) {
                }
            },
        )

        // 处理文本变化
        mBinding.bottomEdit.addTextChangedListener(
            object : TextWatcher {
                // 记录变化前的状态
                private var k: Editable? = null
                // k is a copy of the text after the previous change (null before the first one); l
                // is the text from the change start to the end of the string.
                private var l: String = ""

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                }

                // Typing "x" at index 3 of "ab@cd" gives "ab@xcd" and l = "xcd": the inserted text
                // plus everything after it.
                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                    // 记录新增的字符
                    l = if (count > 0) s?.subSequence(start, s.length).toString() else ""
                }

                // handleTextChange sees the previous snapshot first, then k is replaced by a fresh
                // copy of the current text.
                override fun afterTextChanged(s: Editable?) {
                    // 处理文本变化
                    handleTextChange(s, k, l)
                    // 更新旧文本
                    k = Editable.Factory.getInstance().newEditable(s)
                }
            },
        )

        // 添加输入过滤器
        mBinding.bottomEdit.filters =
            listOf(
                InputFilter { source, start, end, dest, dstart, dend ->
                    val sourceText: CharSequence = source ?: ""
                    // Filters run in order: bracketed emoji codes become 20dp emoji spans, then
                    // LengthFilter caps the whole text at 2000 characters. Empty source, which
                    // comes from deletions, passes through unchanged.
                    if (sourceText.isEmpty()) return@InputFilter ""
                    // Text lacking either bracket is accepted as typed; only text containing both
                    // goes through replaceEmojis.
                    if (!sourceText.contains("[") || !sourceText.contains("]")) return@InputFilter sourceText

                    EmojiManager.companion.getInstance().replaceEmojis(
                        SpannableStringBuilder(sourceText),
                        dimenOf(R.dimen.dp_20),
                        dimenOf(R.dimen.dp_20),
                        "20dp",
                    )
                },
                InputFilter.LengthFilter(2000),
            ).toTypedArray()

        // 触摸时处理焦点
        mBinding.bottomEdit.setOnTouchListener { view, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                // 抬起时聚焦到此编辑框
                view.requestFocus()
                // On finger up the box takes focus; the lambda then returns the Activity's
                // onTouchEvent result, and when that is false the EditText still handles the touch
                // itself.
                view.isFocusableInTouchMode = true
                mBinding.bottomEdit.setForeverFocus(true)
            }
            // 保持默认行为
            super.onTouchEvent(event)
        }

        // 始终保持焦点
        mBinding.bottomEdit.setForeverFocus(true)

        // 设置发送按钮点击事件
        mBinding.chatSendButton.setOnClickListener(debounced {
            sendMessage()
        })
    }

    /**
     * 发送消息
     */
    private fun sendMessage() {
        // The spinner starts before sending. The text goes as a SpannableStringBuilder, copied if
        // needed, so mention spans travel with it.
        startSendingAnimation()
        val builder = viewModel.sendEditMessage(mBinding.bottomEdit.text as? SpannableStringBuilder ?: SpannableStringBuilder(mBinding.bottomEdit.text), chatId, amid, partModels.toMutableList())
        // Every emission stops the spinner. A Failure shows its message only when it is non-empty
        // and leaves the screen open for retry; any other result hides the IME and finishes.
        builder.observe(this) {
            stopSendingAnimation()
            if (it is Result2.Failure) {
                it.throwable?.message?.takeIf { message -> message.isNotEmpty() }?.let { message ->
                    ToastHelper.showShortToast(message)
                }
                return@observe
            }

            KeyboardUtils.hideSoftInput(mBinding.bottomEdit)
            finish()
        }
    }

    /**
     * 开始发送动画效果
     */
    private fun startSendingAnimation() {
        // 如果已经在运行，就不要重新开始
        if (loadingAnimator?.isRunning == true) return

        // 更改按钮图标为进度动画
        mBinding.chatSendButton.setImageResource(R.drawable.progress_circle_svg)
        // Pivots are set to half the layout height on both axes only when that height is positive,
        // since MATCH_PARENT and WRAP_CONTENT are negative; a 48 px button gets pivot 24, 24.
        if (mBinding.chatSendButton.layoutParams.height > 0) {
            mBinding.chatSendButton.pivotX = (mBinding.chatSendButton.layoutParams.height / 2).toFloat()
            mBinding.chatSendButton.pivotY = (mBinding.chatSendButton.layoutParams.height / 2).toFloat()
        }

        // 创建旋转动画
        loadingAnimator =
            ObjectAnimator.ofFloat(mBinding.chatSendButton, "rotation", 0f, 360f).apply {
                // One turn per 1200 ms at constant speed, repeating until stopSendingAnimation
                // ends it.
                duration = 1200 // 动画持续时间
                interpolator = LinearInterpolator()
                repeatCount = ObjectAnimator.INFINITE // 无限重复
                start()
            }
    }

    /**
     * 停止发送动画效果
     */
    private fun stopSendingAnimation() {
        // 恢复原始图标
        mBinding.chatSendButton.setImageResource(R.drawable.complete_edit_message_icon_svg)

        // 停止动画
        loadingAnimator?.end()
        loadingAnimator?.cancel()
        // Cleared so the isRunning guard lets the next send build a new animator.
        loadingAnimator = null
    }

    /**
     * 插入@用户span
     *
     * @param atUserVo @用户信息
     * @param isShowKeyboard 是否显示键盘
     */
    private fun insertAtSpan(
        atUserVo: AtUser,
        isShowKeyboard: Boolean,
    ) {
        // Works only when the box holds a SpannableStringBuilder; otherwise the pick does nothing.
        if (mBinding.bottomEdit.text is SpannableStringBuilder) {
            val editable = mBinding.bottomEdit.text as SpannableStringBuilder
            mBinding.bottomEdit.setForeverFocus(true)

            var index = -1
            // Scanning starts one before the cursor, clamped to 0. The end of the first AtUser
            // span found before it becomes the lower bound, so the search does not walk back into
            // an earlier mention.
            var startIndex = if (mBinding.bottomEdit.selectionStart - 1 < 0) 0 else mBinding.bottomEdit.selectionStart - 1
            val spans = editable.getSpans(0, startIndex, AtUser::class.java)
            val spanIndex = if (spans.isEmpty()) 0 else editable.getSpanEnd(spans.first())
            if (startIndex != editable.length && spanIndex <= startIndex) {
                // 从光标位置往前找
                while (startIndex >= spanIndex) {
                    // Example: "hi @bo" with the cursor at 6 scans 5, 4, then finds '@' at 3, so 3
                    // to 6 is replaced by the mention. Reaching the bound without '@' sets -1, and
                    // the decrement then ends the loop.
                    if (editable[startIndex] == '@') {
                        index = startIndex
                        break
                    } else if (startIndex == spanIndex) {
                        startIndex = -1
                    }
                    startIndex--
                }
            }

            // 替换范围的结束位置（光标位置）
            var endIndex = mBinding.bottomEdit.selectionStart

            // 未找到@时插入一个占位符
            if (index == -1) {
                // 判断是否为空文本
                val atStartIndex = if (mBinding.bottomEdit.text?.length == 0) 0 else mBinding.bottomEdit.selectionStart
                mBinding.bottomEdit.text?.insert(atStartIndex, "&")
                index = atStartIndex
                endIndex = atStartIndex + 1
            }

            // 获取当前已存在的SpanWrapper数量
            val originSpan = editable.getSpans(0, editable.length, SpanWrapper::class.java)
            val spanWrapper = SpanWrapper(atUserVo, originSpan.size)
            val formatCharSequence = SpannableFactory.INSTANCE.applySpan(atUserVo.name, spanWrapper)

            editable.replace(index, endIndex, formatCharSequence)

            // The formatted name itself is set as the span over its inserted range. Exclusive on
            // both ends, so text typed at either edge does not join the mention.
            editable.setSpan(formatCharSequence, index, index + formatCharSequence.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            // isShowKeyboard leads to hideSoftInput, which shows the IME if it is hidden.
            if (isShowKeyboard) {
                hideKeyboardForWindow(window)
            }

            mBinding.bottomEdit.requestFocus()
            editable.getSpanEnd(formatCharSequence)
        }
    }

    /**
     * 为当前窗口弹出软键盘
     */
    fun hideKeyboardForWindow(window: Window?) {
        // A null window skips the keyboard call entirely.
        if (window == null) return
        hideSoftInput(mBinding.bottomEdit, window)
    }

    /**
     * 处理@用户搜索
     *
     * @param atQuery @用户搜索关键字
     */
    private fun searchAtUsers(atQuery: String) {
        // Mentions apply only in group chats. A query over 20 characters hides the list, an empty
        // one (just "@") reloads the full list, anything else is searched.
        if (!ChatTarget.parse(chatId).isGroup()) return // 仅在群聊中@用户
        if (atQuery.length > 20) {
            getAtListView()?.hide()
            return
        }
        if (atQuery.isEmpty()) {
            getAtListView()?.initData()
            return
        }
        getAtListView()?.search(atQuery)
    }

    /**
     * 获取@用户列表视图，首次调用时加载
     */
    private fun getAtListView(): ChatAtListView? {
        // First call inflates the stub, tells the keyboard helper to refresh its content views,
        // and hooks picks to insertAtSpan; the trailing callback resets the helper's state.
        if (atListView != null) return atListView
        // 初始化@用户列表视图
        atListView = (mBinding.atViewStub.inflate() as ChatAtListView)
        keyboardHelper?.refreshContentViews()
        atListView?.setActivityContext(this)
        atListView?.init(chatId, 0, { atUserVo, isShowKeyboard -> insertAtSpan(atUserVo, isShowKeyboard) }) {
            keyboardHelper?.resetState()
        }

        return atListView
    }

    /**
     * 处理文本变化
     *
     * @param newText 新文本
     * @param oldText 旧文本
     */
    private fun handleTextChange(
        newText: Editable?,
        oldText: Editable?,
        addText: String,
    ) {
        // Changes made while another view has focus are ignored, so text set programmatically in
        // that state does not open the mention list.
        if (currentFocus != mBinding.bottomEdit) return
        // 计算新文本和旧文本中@的数量
        val newAtCount = countAtSigns(newText)
        val oldAtCount = countAtSigns(oldText)

        // 未输入@时处理
        if (newAtCount == 0) {
            hideAtList()
            return
        }

        // 提取@查询关键字
        val atQuery = extractAtQuery(newText)
        if (newAtCount > 0) {
            // 搜索@用户
            searchAtUsers(atQuery)
        }
    }

    /**
     * 隐藏@用户列表
     */
    private fun hideAtList() {
        if (!ChatTarget.parse(chatId).isGroup()) return // 仅在群聊中@用户
        getAtListView()?.hide()
    }

    /**
     * 计算文本中@符号的数量
     *
     * @param text 要计算的文本
     * @return @符号的数量
     */
    private fun countAtSigns(text: Editable?): Int {
        var count = 0
        if (text == null) return count
        // Counts '@' from the cursor back to the end of the first earlier mention, on a copy of
        // the text. "a@b@c" with the cursor at 5 checks 4 through 1, counts two, and stops at 0. A
        // cursor at 0 gives index -1, below the bound, so the count is 0.
        var index = mBinding.bottomEdit.selectionStart - 1
        val editable = Editable.Factory.getInstance().newEditable(text)
        val spans = editable.getSpans(0, index, AtUser::class.java)
        val spanIndex = if (spans.isEmpty()) 0 else editable.getSpanEnd(spans.first())
        if (spanIndex <= index) {
            // 从光标位置往前找
            while (index < editable.length) {
                if (editable[index] == '@') {
                    count++
                }
                if (index == spanIndex) {
                    break
                }
                index--
            }
        }
        return count
    }

    /**
     * 提取@搜索关键字
     *
     * @param text 包含@的文本
     * @return @搜索关键字
     */
    private fun extractAtQuery(text: Editable?): String {
        var atQuery = ""
        if (text == null) return atQuery
        var index = -1
        var startIndex = mBinding.bottomEdit.selectionStart - 1
        // closeIndex keeps the last character before the cursor as the inclusive end of the query.
        val closeIndex = startIndex
        val editable = Editable.Factory.getInstance().newEditable(text)
        val spans = editable.getSpans(0, startIndex, AtUser::class.java)
        val spanIndex = if (spans.isEmpty()) 0 else editable.getSpanEnd(spans.first())
        if (spanIndex <= startIndex) {
            // 从光标位置往前找
            while (startIndex >= spanIndex) {
                // The '@' test comes before the bound test, so an '@' sitting exactly at the bound
                // is still found.
                if (editable[startIndex] == '@') {
                    index = startIndex
                    break
                } else if (startIndex == spanIndex) {
                    index = -1
                    break
                }
                startIndex--
            }
        }
        if (index == -1) return atQuery

        // The range starts at the nearest '@', so only that leading '@' is removed: "hi @bo" with
        // the cursor at 6 gives "@bo", then "bo".
        var str = editable.subSequence(IntRange(index, closeIndex)).filter { x -> x != '@' }

        return str.toString()
    }

    // endregion

    private fun findEmojiViewBox(): View? {
        return findViewById(R.id.emojiViewBox)
    }

    /**
     * 设置表情面板
     */
    private fun setupEmojiPanel() {
        // The panel view is built in code, given a fixed id and added to emotionPanel, rather than
        // inflated from the layout.
        ExpressionView(this).apply {
            id = R.id.expression_view_emoji
            mBinding.emotionPanel.addView(this)
            // 设置表情点击监听
            setOnClickListener(
                object : ExpressionView.ExpressionClickListener {
                    override fun onExpressionClick(data: Emoji) {
                        // The pick is dropped if the current text plus the emoji code would exceed
                        // 500 characters, e.g. 498 characters plus a 4-character code.
                        val len = StringBuilder().append(mBinding.bottomEdit.text?.toString() ?: "").append(data.code).toString().length
                        if (len > 500) return
                        insertEmoji(data)
                    }
                },
            )

            // 设置退格键监听
            setOnBackSpaceOnClickListener(
                object : ExpressionView.BackSpaceListener {
                    override fun onBackSpace() {
                        // 模拟退格键事件
                        val event = KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, 6)
                        mBinding.bottomEdit.dispatchKeyEvent(event)
                    }
                },
            )
        }
        // 默认隐藏表情区域
        findEmojiViewBox()?.gone()
    }

    /**
     * 在光标位置插入表情
     */
    fun insertEmoji(emoji: Emoji) {
        // A negative selection start means no cursor, so the code goes at position 0. The insert
        // passes through the input filters, which turn a bracketed code into an emoji span.
        val selectionStart = mBinding.bottomEdit.selectionStart
        if (selectionStart < 0) {
            mBinding.bottomEdit.editableText.insert(0, emoji.code)
        } else {
            mBinding.bottomEdit.editableText.insert(selectionStart, emoji.code)
        }
    }

    /**
     * 设置键盘面板
     */
    private fun setupKeyboardPanel() {
        // Creates the helper only once. The state, focus and click listeners are empty; the panel
        // listener switches the emoji box and the navigation placeholder between keyboard, emoji
        // panel and none.
        if (keyboardHelper != null) return
        val window = window
        // 初始化键盘切换工具类
        keyboardHelper =
            KeyboardHelper.Builder(window, mBinding.root)
                .addKeyboardStateListener { onKeyboardChange { _, _ -> } }
                // 设置编辑框焦点变化回调
                .addEditTextFocusChangeListener { onFocusChange { _, _ -> } }
                .addViewClickListener { onClickBefore { } }
                .setPanelListener(object : InputPanelListener {
                    override fun onPanelShown(panel: PanelToggleHost?) {
                        // 显示表情面板
                        setNavBarVisibility(1)
                        findEmojiViewBox()?.visible()
                    }

                    override fun onPanelSizeChanged(
                        panel: PanelToggleHost?,
                        isPortrait: Boolean,
                        oldWidth: Int,
                        oldHeight: Int,
                        width: Int,
                        height: Int,
                    ) {
                        setNavBarVisibility(height)
                    }

                    // With nothing open, the emoji button is deselected, the navigation
                    // placeholder is shown and the emoji box is hidden.
                    override fun onNoneSelected() {
                        mBinding.emojiButton.isSelected = false
                        setNavBarVisibility(0)
                        // 隐藏表情面板
                        findEmojiViewBox()?.gone()
                    }

                    override fun onKeyboardSelected() {
                        setNavBarVisibility(1)
                        // 隐藏表情面板
                        findEmojiViewBox()?.gone()
                    }
                })
                .setIndexedSource(object : IndexedSource {
                    override fun size(): Int = getAtListView()?.id ?: 0

                    override fun resolveIndex(dataIndex: Int): Int = 0
                })
                .setAutoFocus(true)
                .setRestoreFocus(true)
                .build()
    }

    /**
     * Only a value of exactly 0 shows the placeholder; callers pass 1 or a panel height to hide
     * it.
     */
    private fun setNavBarVisibility(panelHeightMeasureSpec: Int) {
        // 面板高度为0时显示导航栏占位，否则隐藏
        if (panelHeightMeasureSpec == 0) {
            mBinding.navBar.visible()
        } else {
            mBinding.navBar.gone()
        }
    }

    private fun initContent() {
        // Runs on the IO dispatcher: fetches group member info for user-type parts with a
        // non-empty value, then builds the text in part order.
        this.lifecycleScope.let {
            it.launch(Dispatchers.IO) {
                // 获取所有用户@信息
                val atUserList = partModels.filter { model -> model.type == AtTargetType.AT_TYPE_USER && !TextUtils.isEmpty(model.value) }
                val atUserIds = atUserList.map { model -> model.value ?: "" }.toSet()
                val groupMemberInfos = GroupMemberManager.getInstance().getGroupMemberInfosByIds(chatId, atUserIds) ?: ArrayList()
                // 创建映射: value -> AtUser
                val atUserMap =
                    groupMemberInfos.associateBy({ a -> a.uid ?: "" }) { a ->
                        AtUser(value = a.uid, name = a.userName ?: a.uid?.let { uid -> uid.substring(startIndex = uid.length / 2, endIndex = uid.length) })
                    }

                var i = 0
                val msg: Spannable =
                    SpannableStringBuilder("").also { e ->
                        // 依次拼接文本和@用户
                        partModels.forEach { model ->
                            when (model.type) {
                                AtTargetType.AT_TYPE_TEXT -> e.append(model.value ?: "")
                                AtTargetType.AT_TYPE_USER -> {
                                    // @用户
                                    var atUser = atUserMap[model.value ?: ""]
                                    // Users not found among the members take the second half of
                                    // their value, or of extraValue when that is empty.
                                    if (atUser == null) {
                                        var name = model.value?.let { value -> value.substring(startIndex = value.length / 2, endIndex = value.length) } ?: ""
                                        if (TextUtils.isEmpty(name)) {
                                            name = model.extraValue?.let { extra -> extra.substring(startIndex = extra.length / 2, endIndex = extra.length) } ?: ""
                                        }
                                        atUser = AtUser(value = model.value ?: "", name = name, extraValue = model.extraValue ?: "")
                                    }
                                    atUser.extraValue = model.extraValue
                                    // Both the key and the wrapper use i, which counts every part,
                                    // text included. Parts [text, user, text, user] give wrappers
                                    // 1 and 3, and unknown part types still advance i.
                                    atUser.key = "${System.currentTimeMillis()}$i"
                                    val spanWrapper = SpanWrapper(atUser, i)
                                    e.append(SpannableFactory.INSTANCE.applySpan(atUser.name, spanWrapper))
                                }

                                else -> {
                                }
                            }
                            i++
                        }
                    }

                // 切换到UI线程更新UI
                withContext(Dispatchers.Main) {
                    // setText runs the input filters, so the box gets 20dp emoji and the
                    // 2000-character cap. The quote line gets its own copy with 16dp emoji.
                    mBinding.bottomEdit.setText(msg)
                    val text = SpannableStringBuilder(msg)
                    val spanned = EmojiManager.getInstance().replaceEmojis(text, dpToPx(16.0f), dpToPx(16.0f), "16dp")
                    // After 250 ms the cursor moves to the end of the loaded text and the quote
                    // line is filled.
                    mBinding.bottomEdit.postDelayed({
                        // 设置光标位置
                        mBinding.bottomEdit.setSelection(mBinding.bottomEdit.text?.length ?: 0)
                        quoteTextView?.text = spanned
                    }, 250)
                }
            }
        }
    }

    /**
     * 设置引用消息视图
     */
    private fun setupQuoteViews() {
        // Turns the quote header into an edit banner with the edit icon and text. Its clear button
        // hides the IME and closes the screen without sending; each view is looked up as nullable,
        // so a missing one is skipped.
        quoteTextView = findViewById(R.id.tvQuoteMessageBox)
        val tvQuoteMessageAlert = findViewById<TextView?>(R.id.tvQuoteMessageAlert)

        val btnClearQuoteMessage = findViewById<View?>(R.id.btnClearQuoteMessage)
        val quoteIconView = findViewById<AppCompatImageView?>(R.id.quoteIconView)
        quoteIconView?.setImageResource(R.drawable.edit_blue_svg)
        tvQuoteMessageAlert?.setText(R.string.edit_message)
        btnClearQuoteMessage?.setOnClickListener(debounced {
            // 取消消息编辑
            KeyboardUtils.hideSoftInput(mBinding.bottomEdit)
            finish()
        })
    }
}
