package com.im.bbchat.activity

import com.blankj.utilcode.util.ToastUtils
import com.im.bbc.R

class ForwardResultCheck(
    private val selected: List<String>,
    private val pending: List<String>,
    private val total: Int
) : () -> Unit {
    /**
     * Success needs every pending id selected and the pending count equal to total. Selected 3,
     * pending 3, total 5 gives the partial toast.
     */
    private fun run() {
        if (selected.size == pending.size) {
            if (pending.size == total) {
                ToastUtils.showShort(R.string.forward_succ)
            } else {
                ToastUtils.showShort(R.string.forward_partially_remind_bb)
            }
        } else {
            ToastUtils.showShort(R.string.forward_partially_remind_bb)
        }
    }

    override fun invoke() {
        run()
    }
}
