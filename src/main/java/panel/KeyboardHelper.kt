package panel

import android.view.View
import android.view.Window
import com.blankj.utilcode.util.KeyboardUtils
import keyboard.KeyboardHeightStore
import panelscroll.ScrollMeasurer

/**
 * Switches the chat screen's bottom area between nothing, the soft keyboard and a panel (emoji,
 * more): tells the listeners of each change, and closes what is open on back.
 */
class KeyboardHelper private constructor(private val builder: Builder) {

    private enum class State { NONE, KEYBOARD, PANEL }

    private var state = State.NONE
    private var contentScrollEnabled = true
    private var keyboardEnabled = true

    /** The height panels open at: the last keyboard height. */
    var panelHeight: Int = KeyboardHeightStore.get(builder.window.context)
        private set

    init {
        KeyboardUtils.registerSoftInputChangedListener(builder.window) { height ->
            val visible = height > 0
            if (visible) {
                panelHeight = height
                KeyboardHeightStore.save(builder.window.context, height)
                state = State.KEYBOARD
                builder.panelChange?.keyboard?.invoke()
            } else if (state == State.KEYBOARD) {
                state = State.NONE
                builder.panelChange?.none?.invoke()
            }
            builder.keyboardState?.keyboardChange?.invoke(visible, height)
            onContentChanged()
        }
    }

    fun isContentScrollEnabled(): Boolean = contentScrollEnabled

    fun setContentScrollEnabled(enabled: Boolean) {
        contentScrollEnabled = enabled
    }

    fun isKeyboardState(): Boolean = state == State.KEYBOARD

    fun setKeyboardEnabled(enabled: Boolean) {
        keyboardEnabled = enabled
        if (!enabled && state == State.KEYBOARD) {
            KeyboardUtils.hideSoftInput(builder.window)
        }
    }

    /** Opens the given panel view in place of the keyboard, at the panel height. */
    fun showPanel(panel: View) {
        builder.viewClick?.clickBefore?.invoke(panel)
        if (state == State.KEYBOARD) {
            KeyboardUtils.hideSoftInput(builder.window)
        }
        state = State.PANEL
        builder.panelChange?.panel?.invoke(panel)
        builder.panelChange?.panelSizeChange?.invoke(panel, true, 0, 0, builder.root.width, panelHeight)
    }

    /** Closes the keyboard or panel that is open: true when something was open. */
    fun handleBack(): Boolean {
        if (state == State.NONE) {
            return false
        }
        resetState()
        return true
    }

    /** Back to neither keyboard nor panel. */
    fun resetState() {
        if (state == State.KEYBOARD) {
            KeyboardUtils.hideSoftInput(builder.window)
        }
        state = State.NONE
        builder.panelChange?.none?.invoke()
    }

    /** Lays the content out again, moving the measured views by their scroll distance. */
    fun onContentChanged() {
        val distance = if (contentScrollEnabled && state != State.NONE) panelHeight else 0
        for (measurer in builder.scrollMeasurers) {
            val id = measurer.getScrollViewId()
            if (id == 0) continue
            builder.root.findViewById<View>(id)?.translationY = -measurer.getScrollDistance(distance).toFloat()
        }
        builder.root.requestLayout()
    }

    class KeyboardStateListener {
        internal var keyboardChange: ((Boolean, Int) -> Unit)? = null

        fun onKeyboardChange(block: (visible: Boolean, height: Int) -> Unit) {
            keyboardChange = block
        }
    }

    class ViewClickListener {
        internal var clickBefore: ((View?) -> Unit)? = null

        fun onClickBefore(block: (View?) -> Unit) {
            clickBefore = block
        }
    }

    class PanelChangeListener {
        internal var keyboard: (() -> Unit)? = null
        internal var none: (() -> Unit)? = null
        internal var panel: ((View?) -> Unit)? = null
        internal var panelSizeChange: ((View?, Boolean, Int, Int, Int, Int) -> Unit)? = null

        fun onKeyboard(block: () -> Unit) {
            keyboard = block
        }

        fun onNone(block: () -> Unit) {
            none = block
        }

        fun onPanel(block: (View?) -> Unit) {
            panel = block
        }

        /** (panel, portrait, old width, old height, width, height). */
        fun onPanelSizeChange(block: (View?, Boolean, Int, Int, Int, Int) -> Unit) {
            panelSizeChange = block
        }
    }

    class Builder(internal val window: Window, internal val root: View) {
        internal var keyboardState: KeyboardStateListener? = null
        internal var viewClick: ViewClickListener? = null
        internal var panelChange: PanelChangeListener? = null
        internal val scrollMeasurers = ArrayList<ScrollMeasurer>()
        internal var logTrack = false

        fun addKeyboardStateListener(block: KeyboardStateListener.() -> Unit): Builder {
            keyboardState = KeyboardStateListener().apply(block)
            return this
        }

        fun addViewClickListener(block: ViewClickListener.() -> Unit): Builder {
            viewClick = ViewClickListener().apply(block)
            return this
        }

        fun addPanelChangeListener(block: PanelChangeListener.() -> Unit): Builder {
            panelChange = PanelChangeListener().apply(block)
            return this
        }

        fun addContentScrollMeasurer(measurer: ScrollMeasurer): Builder {
            scrollMeasurers.add(measurer)
            return this
        }

        fun logTrack(enabled: Boolean): Builder {
            logTrack = enabled
            return this
        }

        fun build(): KeyboardHelper = KeyboardHelper(this)
    }
}
