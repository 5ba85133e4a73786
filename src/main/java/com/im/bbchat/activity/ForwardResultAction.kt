/*
 * Shows the forward result toast. Success needs both lists to be the same size and that size to
 * equal count; for example, sizes 3 and 3 with count 3 succeed, but count 5 shows the partial
 * reminder.
 */
package com.im.bbchat.activity

import com.blankj.utilcode.util.ToastUtils
import com.im.bbc.R
import kotlin.Unit

class ForwardResultAction(private val sentList: List<String>, private val targetList: List<String>, private val count: Int):
    () -> Unit {
    override fun invoke() {
        if (sentList.size == targetList.size) {
            if (targetList.size == count) {
                ToastUtils.showShort(R.string.forward_succ)
            } else {
                ToastUtils.showShort(R.string.forward_partially_remind_bb)
            }
        } else {
            ToastUtils.showShort(R.string.forward_partially_remind_bb)
        }
    }
}
