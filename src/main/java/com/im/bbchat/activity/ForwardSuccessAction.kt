/*
 * Shows the success toast only when invoked for the last target index, so one toast appears across
 * a loop over targets.
 */
package com.im.bbchat.activity

import com.blankj.utilcode.util.ToastUtils
import com.im.bbc.R
import kotlin.Unit

class ForwardSuccessAction(private val index: Int, private val targetUids: List<String>) :
    () -> Unit {
    override fun invoke() {
        if (index == targetUids.lastIndex) {
            ToastUtils.showShort(R.string.forward_succ)
        }
    }

}
