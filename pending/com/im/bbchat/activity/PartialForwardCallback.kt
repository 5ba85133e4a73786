package com.im.bbchat.activity

import com.blankj.utilcode.util.ToastUtils
import com.im.bbc.R

/**
 * Ignores both arguments and always shows the partial-forward toast.
 */
object PartialForwardCallback : (List<String>, Int) -> Unit {
    override fun invoke(amids: List<String>, p2: Int) {
        ToastUtils.showShort(R.string.forward_partially_remind_bb)
    }
}
