/*
 * Saves address rows only when they have changed. It picks items whose index is 8 and whose title
 * is null or empty, keeps those with a non-blank summary, and uploads them for the activity's
 * user.
 */
package com.im.bbchat.activity

import app.result.Result2
import app.conversation.item.SortableItem
import app.conversation.item.GroupChatItem

internal class RemarkAddressCoroutine(private val items: MutableList<SortableItem>,
                                      private val activity: EditUserRemarkActivity) {
    suspend fun run(): Result2<Any?> {
        val emails = items
            .filter { item ->
                item.index == 8
                        && item.title.isNullOrEmpty()
            }.toMutableList()
        val values = (emails as MutableList<GroupChatItem>).filter {
            it.summary.isNotBlank()
        }.toMutableList()
        // The list hash combines the element hashes in order. A value equal to the activity's
        // stored addressHash counts as unchanged, and the upload is skipped.
        val hash = values.hashCode()
        return if (activity.addressHash != hash) {
            val viewModel = activity.viewModel
            val userId = activity.userId
            viewModel.uploadAddresses(values, userId)
        } else {
            Result2.Success(Any())
        }
    }
}
