/*
 * Writes a chosen (id, name) tag into one system notice item's detail and redraws that item's row
 * in the activity's adapter.
 */
package com.im.bbchat.activity

import app.conversation.item.SystemNoticeItem
import app.conversation.item.UserRemarkTagVo

class DateFieldUpdater(
    private val item: SystemNoticeItem,
    private val activity: EditUserRemarkActivity,
    private val position: Int,
) : (String, String) -> Unit {
    override fun invoke(key: String, value: String) {
        updateField(key, value)
    }

    fun updateField(id: String, name: String) {
        item.detail = UserRemarkTagVo(id, name)
        item.summary = item.summary
        // Only this row is refreshed, so position must still be the item's index in the adapter.
        activity.adapter.notifyItemChanged(position)
    }
}
