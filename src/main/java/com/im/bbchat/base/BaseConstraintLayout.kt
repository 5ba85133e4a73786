/*
 * ConstraintLayout base that lets a custom view show and hide one page-loading popup. showLoading
 * creates the popup once, reapplies its dismiss options on each call and shows it either by
 * default or against a given view. hideLoading dismisses that same instance.
 */
package com.im.bbchat.base

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.im.bbchat.dialog.PageLoadingDialog
import razerdp.basepopup.BasePopupWindow

open class BaseConstraintLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * Created lazily by showLoading and reused afterwards, so hideLoading before any showLoading
     * does nothing.
     */
    private var loadingDialog: PageLoadingDialog? = null

    fun hideLoading() {
        loadingDialog?.dismiss()
    }

    fun showLoading(cancelable: Boolean = true, view: View? = null, touchOutside: Boolean = false, callback: (() -> Unit)? = null) {
        if (loadingDialog == null) {
            loadingDialog = PageLoadingDialog(context)
        }

        loadingDialog?.setOutSideTouchable(cancelable)
        loadingDialog?.setOutSideDismiss(cancelable)

        // Back-press dismissal follows touchOutside, not cancelable.
        loadingDialog?.setBackPressEnable(touchOutside)

        // A null callback leaves any listener from an earlier call in place.
        if (callback != null) {
            loadingDialog?.setOnDismissListener(DismissCallback(callback))
        }

        // The options above are still updated while the popup is showing; only the second show is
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
