package panel

import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import com.blankj.utilcode.util.KeyboardUtils
import com.im.bbchat.widget.keyborad1.view.panel.PanelToggleHost
import filter.IndexedSource
import keyboard.KeyboardHeightStore
import panelscroll.ScrollMeasurer
import ui.keyboard.InputPanelListener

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
        builder.editFocusChange?.let { listener ->
            builder.root.viewTreeObserver.addOnGlobalFocusChangeListener { oldFocus, newFocus ->
                if (oldFocus is EditText) listener.focusChange?.invoke(oldFocus, false)
                if (newFocus is EditText) listener.focusChange?.invoke(newFocus, true)
            }
        }
    }

    /** The view that had focus when a panel last opened. */
    private var focusBeforePanel: View? = null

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
        focusBeforePanel = builder.root.findFocus()
        if (state == State.KEYBOARD) {
            KeyboardUtils.hideSoftInput(builder.window)
        }
        state = State.PANEL
        builder.panelChange?.panel?.invoke(panel)
        builder.panelChange?.panelSizeChange?.invoke(panel, true, 0, 0, builder.root.width, panelHeight)
        if (builder.autoFocus) focusBeforePanel?.requestFocus()
    }

    /** Opens the panel (a PanelToggleHost in the root) that the view with this id triggers. */
    fun toPanelState(triggerViewId: Int) {
        findPanel(builder.root, triggerViewId)?.let { showPanel(it) }
    }

    private fun findPanel(view: View, triggerViewId: Int): View? {
        if (view is PanelToggleHost && view.getBindingTriggerViewId() == triggerViewId) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                findPanel(view.getChildAt(i), triggerViewId)?.let { return it }
            }
        }
        return null
    }

    /** Lays the content out again after views were added to it. */
    fun refreshContentViews() {
        onContentChanged()
    }

    /** Stops listening to the soft keyboard. */
    fun releaseResources() {
        KeyboardUtils.unregisterSoftInputChangedListener(builder.window)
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
        val hadPanel = state == State.PANEL
        state = State.NONE
        builder.panelChange?.none?.invoke()
        if (hadPanel && builder.restoreFocus) focusBeforePanel?.requestFocus()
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

    class EditFocusChangeListener {
        internal var focusChange: ((View?, Boolean) -> Unit)? = null

        fun onFocusChange(block: (view: View?, hasFocus: Boolean) -> Unit) {
            focusChange = block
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
        internal var editFocusChange: EditFocusChangeListener? = null
        internal var autoFocus = false
        internal var restoreFocus = false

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

        fun addEditTextFocusChangeListener(block: EditFocusChangeListener.() -> Unit): Builder {
            editFocusChange = EditFocusChangeListener().apply(block)
            return this
        }

        /** The listener form of [addPanelChangeListener]. */
        fun setPanelListener(listener: InputPanelListener): Builder = addPanelChangeListener {
            onKeyboard { listener.onKeyboardSelected() }
            onNone { listener.onNoneSelected() }
            onPanel { listener.onPanelShown(it as? PanelToggleHost) }
            onPanelSizeChange { panel, portrait, oldWidth, oldHeight, width, height ->
                listener.onPanelSizeChanged(panel as? PanelToggleHost, portrait, oldWidth, oldHeight, width, height)
            }
        }

        /** A scroll measurer given as the view id (size) and the distance for a default distance (resolveIndex). */
        fun setIndexedSource(source: IndexedSource): Builder = addContentScrollMeasurer(object : ScrollMeasurer {
            override fun getScrollDistance(defaultDistance: Int): Int = source.resolveIndex(defaultDistance)

            override fun getScrollViewId(): Int = source.size()
        })

        /** A panel that opens leaves the focus where it was (the edit text keeps its cursor). */
        fun setAutoFocus(enabled: Boolean): Builder {
            autoFocus = enabled
            return this
        }

        /** Closing a panel gives the focus back to the view that had it when the panel opened. */
        fun setRestoreFocus(enabled: Boolean): Builder {
            restoreFocus = enabled
            return this
        }

        fun logTrack(enabled: Boolean): Builder {
            logTrack = enabled
            return this
        }

        fun build(): KeyboardHelper = KeyboardHelper(this)
    }
}
