package com.im.bbchat.activity

import com.blankj.utilcode.util.ToastUtils
import com.im.bbc.R

class ForwardLastCallback(private val index: Int, private val amids: List<String>) : () -> Unit {
    override fun invoke() {
        // Only the callback for the last index shows the success toast, so it appears once per
        // batch.
        if (index == amids.lastIndex) {
            ToastUtils.showShort(R.string.forward_succ)
        }
    }
}
