/*
 * Partial-forward callback that ignores the failed ids and the code and always shows the reminder
 * toast.
 */
package com.im.bbchat.activity

import com.blankj.utilcode.util.ToastUtils
import com.im.bbc.R
import kotlin.Unit

object PartialForwardRemindAction : Function2<List<String>, Int, Unit>{

    override fun invoke(amids: List<String>, code: Int) {
        ToastUtils.showShort(R.string.forward_partially_remind_bb)
    }

}
