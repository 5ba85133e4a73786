/*
 * Uploads company rows when they differ from the state the activity recorded. It selects items
 * whose index is 6 and whose title is null or empty, then drops those with a blank summary.
 */
package com.im.bbchat.activity

import app.result.Result2
import app.conversation.item.SortableItem
import app.conversation.item.SingleChatItem

internal class RemarkCompaniesCoroutine(
    private val items: MutableList<SortableItem>,
    private val activity: EditUserRemarkActivity
) {
    suspend fun run(): Result2<Any?> {
        val values = items.filter { item ->
            item.index == 6
                    && item.title.isNullOrEmpty()
        }.toMutableList()
        val codes = (values as MutableList<SingleChatItem>).filter {
            it.summary.isNotBlank()
        }.toMutableList()
        // The hash depends on the kept rows and their order. If it matches the activity's
        // companyHash, success is returned and uploadCompanies is not called.
        val hash = codes.hashCode()
        return if (activity.companyHash != hash) {
            val viewModel = activity.viewModel
            val userId = activity.userId
            viewModel.uploadCompanies(codes, userId)
        } else {
            Result2.Success(Any())
        }
    }
}
