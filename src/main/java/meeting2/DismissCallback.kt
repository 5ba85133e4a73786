/*
 * Wraps a plain lambda as a popup dismiss listener and runs it on every dismiss.
 */
package meeting2

import razerdp.basepopup.BasePopupWindow

internal class DismissCallback(private val onDismissAction: () -> Unit) : BasePopupWindow.OnDismissListener() {
        override fun onDismiss() {
            onDismissAction()
        }
    }
