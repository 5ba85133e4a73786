package com.im.bbchat.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.im.bbc.R
import razerdp.basepopup.BasePopupWindow

/**
 * The common confirm popup: an optional title, a content line and cancel/confirm buttons. The
 * setters return the dialog so callers chain them; setContent fills the texts and shows it.
 */
class DialogCommon(context: Context) : BasePopupWindow(context) {

    init {
        setContentView(createPopupById(R.layout.dialog_common))
    }

    /** Runs block on the cancel button, then closes the popup when dismiss is true. */
    @JvmOverloads
    fun setCancelAction(dismiss: Boolean = true, block: () -> Unit): DialogCommon {
        contentView.findViewById<View>(R.id.cancelBtn)?.setOnClickListener {
            block()
            if (dismiss) this@DialogCommon.dismiss()
        }
        return this
    }

    /** Runs block on the confirm button, then closes the popup when dismiss is true. */
    @JvmOverloads
    fun setConfirmAction(dismiss: Boolean = true, block: () -> Unit): DialogCommon {
        contentView.findViewById<View>(R.id.confirmBtn)?.setOnClickListener {
            block()
            if (dismiss) this@DialogCommon.dismiss()
        }
        return this
    }

    /** resId is a color resource. */
    fun setConfirmColor(resId: Int): DialogCommon {
        contentView.findViewById<TextView>(R.id.confirmBtn)?.setTextColor(ContextCompat.getColor(context, resId))
        return this
    }

    /** resId is a color resource. */
    fun setTitleColor(resId: Int): DialogCommon {
        contentView.findViewById<TextView>(R.id.titleView)?.setTextColor(ContextCompat.getColor(context, resId))
        return this
    }

    /** false keeps the popup open on back and on a touch outside it. */
    fun setCancelable(cancelable: Boolean): DialogCommon {
        setOutSideDismiss(cancelable)
        setBackPressEnable(cancelable)
        return this
    }

    /**
     * Shows the popup with these texts. A null confirm or cancel text falls back to the ok or
     * cancel string; the title line shows only when a title is given.
     */
    @JvmOverloads
    fun setContent(
        content: String,
        confirmText: String? = null,
        cancelText: String? = null,
        title: String? = null
    ): DialogCommon {
        showPopupWindow()
        contentView.findViewById<TextView>(R.id.contentTitleView)?.text = content
        contentView.findViewById<TextView>(R.id.confirmBtn)?.text =
            confirmText ?: context.getString(R.string.ok)
        contentView.findViewById<TextView>(R.id.cancelBtn)?.text =
            cancelText ?: context.getString(R.string.cancel)
        contentView.findViewById<TextView>(R.id.titleView)?.let {
            it.text = title
            it.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        return this
    }

    companion object {
        @JvmStatic
        fun create(context: Context): DialogCommon = DialogCommon(context)
    }
}
