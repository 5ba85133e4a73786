/*
 * LinearLayoutCompat base giving a custom view one lazily created page-loading popup. showLoading
 * builds the popup on first use, applies dismiss options and an optional dismiss callback, then
 * shows it unless it is already visible. The popup is anchored to a view when one is given.
 * hideLoading dismisses it.
 */
package com.im.bbchat.base

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import com.im.bbchat.dialog.PageLoadingDialog
import razerdp.basepopup.BasePopupWindow

open class BaseLinearLayout : LinearLayoutCompat {
    /**
     * Kept across calls so show and hide act on the same popup; it stays null until the first
     * showLoading.
     */
    private var loadingDialog: PageLoadingDialog? = null

    /**
     * The three constructors mirror the framework view constructors, so the layout can be built
     * from code or inflated from XML.
     */
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun hideLoading() {
        loadingDialog?.dismiss()
    }

    fun showLoading(cancelable: Boolean = true, view: View? = null, touchOutside: Boolean = false, callback: (() -> Unit)? = null) {
        if (loadingDialog == null) {
            loadingDialog = PageLoadingDialog(context)
        }

        // The outside-touch flags are only ever set to true here; a later call with cancelable
        // false leaves an earlier true in place.
        if (cancelable) {
            loadingDialog?.setOutSideTouchable(true)
            loadingDialog?.setOutSideDismiss(true)
        }

        loadingDialog?.setBackPressEnable(touchOutside)

        // A null callback keeps any listener set by an earlier call.
        if (callback != null) {
            loadingDialog?.setOnDismissListener(DismissCallback(callback))
        }

        // The options are still updated on an already showing popup; only the second show is
        // skipped.
        if (loadingDialog?.isShowing() == true) {
            return
        }

        if (view == null) {
            loadingDialog?.showPopupWindow()
        } else {
            loadingDialog?.showPopupWindow(view)
        }
    }

    private class DismissCallback(private val callback: () -> Unit) : BasePopupWindow.OnDismissListener() {
        override fun onDismiss() {
            callback.invoke()
        }
    }
}
