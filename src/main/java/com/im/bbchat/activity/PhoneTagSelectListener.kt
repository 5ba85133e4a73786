/*
 * Handles a phone tag pick. It casts the held item to TitleItem, stores the chosen id and name as
 * its detail, logs the summary, and then redraws only that row of the activity's adapter.
 */
package com.im.bbchat.activity

import android.util.Log
import app.conversation.item.TitleItem
import app.conversation.item.UserRemarkTagVo

internal class PhoneTagSelectListener(val item: Any, val position: Int, val activity: EditUserRemarkActivity)
    : Function2<String, String, Unit> {
    override fun invoke(id: String, name: String) {
        (item as TitleItem).detail = UserRemarkTagVo(id, name)
        Log.w("EditUserRemarkActivity", "selectPhoneTag2: position ===== $position value === ${item.summary}")
        activity.adapter.notifyItemChanged(position)
    }
}
