package com.im.bbchat.activity

import com.blankj.utilcode.util.ToastUtils
import com.im.bbc.R
import kotlin.jvm.functions.Function2

/**
 * Ignores both arguments and always shows the partial-forward notice.
 */
object ForwardPartialRemindCallback : Function2<List<String>, Int, Unit> {
    override fun invoke(p1: List<String>, p2: Int) {
        ToastUtils.showShort(R.string.forward_partially_remind_bb)
    }
}
