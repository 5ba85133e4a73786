package com.im.bbchat.activity

import com.blankj.utilcode.util.ToastUtils
import com.im.bbc.R

class SingleForwardResultCheck(
    private val index: Int,
    private val ids: List<String>
) : () -> Unit {
    /**
     * Only the callback for the last index shows success. For three ids, only index 2 toasts.
     */
    private fun run() {
        if (index == ids.lastIndex) {
            ToastUtils.showShort(R.string.forward_succ)
        }
    }

    override fun invoke() {
        run()
    }
}
