package com.im.bbchat.base

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import com.im.bbchat.dialog.PageLoadingDialog
import razerdp.basepopup.BasePopupWindow

open class BaseLinearLayout : LinearLayoutCompat {
    /**
     * Reused across calls, so options such as cancelable stay set once applied.
     */
    private var loadingDialog: PageLoadingDialog? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun hideLoading() {
        loadingDialog?.f()
    }

    fun showLoading(cancelable: Boolean = true, view: View? = null, touchOutside: Boolean = false, callback: (() -> Unit)? = null) {
        if (loadingDialog == null) {
            loadingDialog = PageLoadingDialog(context)
        }

        if (cancelable) {
            loadingDialog?.m0(true)
            loadingDialog?.l0(true)
        }

        loadingDialog?.U(touchOutside)

        if (callback != null) {
            // Only set when a callback is given; a previous listener otherwise remains in place.
            loadingDialog?.j0(DismissCallback(callback))
        }

        // Options and listener are updated first; an already visible dialog is not shown again.
        if (loadingDialog?.r() == true) {
            return
        }

        // Without an anchor view the dialog shows on its own; with one it is positioned relative
        // to that view.
        if (view == null) {
            loadingDialog?.v0()
        } else {
            loadingDialog?.w0(view)
        }
    }

    private class DismissCallback(private val callback: () -> Unit) : BasePopupWindow.OnDismissListener() {
        override fun onDismiss() {
            callback.invoke()
        }
    }
}
