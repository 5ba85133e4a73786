/*
 * Picks email entries out of a mixed remark list, keeps non-blank summaries, and uploads them for
 * userId unless the kept list hashes to emailsHash.
 */
package com.im.bbchat.activity

import app.result.Result2
import app.conversation.item.PinnedItem
import app.conversation.item.SortableItem

/**
 * 提交邮箱备注：只提交内容不为空白的邮箱，与上次的哈希相同时直接返回成功
 */
@Suppress("UNCHECKED_CAST")
suspend fun EditUserRemarkActivity.submitRemarkEmails(emails: List<SortableItem>): Result2<Any> {
    // 邮箱类型（index 4）且 title 为空的条目
    val emailItems = emails.filter {
        it.index == 4 && it.title.isNullOrEmpty()
    }.toMutableList() as MutableList<PinnedItem>

    // 去掉内容为空白的条目
    val filtered = emailItems.filter {
        !it.summary.isBlank()
    }.toMutableList()

    if (this.emailsHash == filtered.hashCode()) {
        return Result2.Success(Any())
    }

    // On a hash mismatch the view model's upload result is returned as is, so an upload failure
    // reaches the caller.
    val result: Result2<Any> = this.viewModel.uploadEmails(filtered, this.userId)
    return result
}
