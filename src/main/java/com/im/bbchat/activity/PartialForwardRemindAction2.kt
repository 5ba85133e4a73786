/*
 * Ignores the given ids and code and always shows the partial-forward reminder toast when invoked.
 */
package com.im.bbchat.activity

import com.blankj.utilcode.util.ToastUtils
import com.im.bbc.R
import kotlin.Unit

object PartialForwardRemindAction2 : Function2<List<String>, Int, Unit> {
    override fun invoke(amids: List<String>, code: Int) {
        ToastUtils.showShort(R.string.forward_partially_remind_bb)
    }

}
