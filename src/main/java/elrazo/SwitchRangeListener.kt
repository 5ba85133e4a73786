package elrazo

import com.lzf.easyfloat.widget.BaseSwitchView

/**
 * Notified when a switch triggers and when a drag enters or leaves the target range.
 */
interface SwitchRangeListener {
    fun onSwitchTriggered()

    fun onRangeChanged(
        isInsideTarget: Boolean,
        switchView: BaseSwitchView?
    )
}
