/*
 * Turns an "add" action id into new rows handed to the activity's addItems. Most actions add two
 * items: an empty one tagged with a default label, then one created from name. Company and school
 * add only one labelled empty item.
 */
package com.im.bbchat.activity

import com.im.bbc.R
import app.conversation.item.GroupChatItem
import app.conversation.item.PinnedItem
import app.conversation.item.Remark
import app.conversation.item.SingleChatItem
import app.conversation.item.SortableItem
import app.conversation.item.SystemNoticeItem
import app.conversation.item.UserRemarkTagVo

class FieldAddHandler(
    private val activity: EditUserRemarkActivity,
) : (String, String) -> Unit {
    override fun invoke(action: String, value: String) {
        addField(action, value)
    }

    fun addField(id: String, name: String) {
        // An id not listed here adds nothing.
        when (id) {
            "add_date" -> {
                // Created from name, unlabelled; it goes after the labelled item date2 built on
                // the next lines.
                val date1 = SystemNoticeItem.companion.create(name)
                val date2 = SystemNoticeItem.companion.create("")
                date2.detail = UserRemarkTagVo("birthday", activity.getString(R.string.birthday))
                // The list order is the order passed to addItems, so the label row comes first.
                activity.addItems(mutableListOf<SortableItem>(date2, date1))
            }
            "add_company" -> {
                // The name argument is not used for this action.
                val company1 = SingleChatItem.companion.create("")
                company1.detail = UserRemarkTagVo("label_company", activity.getString(R.string.label_company))
                activity.addItems(mutableListOf<SortableItem>(company1))
            }
            "add_address" -> {
                val address1 = GroupChatItem.companion.create(name)
                val address2 = GroupChatItem.companion.create("")
                address2.detail = UserRemarkTagVo("label_home_address", activity.getString(R.string.label_home_address))
                activity.addItems(mutableListOf<SortableItem>(address2, address1))
            }
            "add_email" -> {
                val email1 = PinnedItem.companion.create(name)
                val email2 = PinnedItem.companion.create("")
                email2.detail = UserRemarkTagVo("label_person", activity.getString(R.string.label_person))
                activity.addItems(mutableListOf<SortableItem>(email2, email1))
            }
            "add_school" -> {
                // The school label goes into remark, not detail as in the other branches.
                val school = Remark.DEFAULT.create("")
                school.remark = UserRemarkTagVo("school", activity.getString(R.string.school))
                activity.addItems(mutableListOf<SortableItem>(school))
            }
        }
    }
}
