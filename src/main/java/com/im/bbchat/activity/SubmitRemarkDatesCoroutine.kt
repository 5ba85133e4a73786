/*
 * Picks date entries out of a mixed remark list, keeps those with a non-blank summary, and uploads
 * them for userId unless their list hash equals datesHash.
 */
package com.im.bbchat.activity

import app.result.Result2
import app.conversation.item.SortableItem
import app.conversation.item.SystemNoticeItem

/**
 * 提交日期备注：只提交内容不为空白的日期，与上次的哈希相同时直接返回成功
 */
@Suppress("UNCHECKED_CAST")
suspend fun EditUserRemarkActivity.submitRemarkDates(dates: List<SortableItem>): Result2<Any?> {
    // 日期类型（index 5）且 title 为空的条目
    val dateItems = dates.filter {
        it.index == 5 && it.title.isNullOrEmpty()
    }.toMutableList() as MutableList<SystemNoticeItem>

    // 去掉内容为空白的条目
    val filtered = dateItems.filter {
        !it.summary.isBlank()
    }.toMutableList()

    // A list hash combines element hashes in order, so an edited or reordered entry usually forces
    // an upload.
    if (this.datesHash == filtered.hashCode()) {
        return Result2.Success(Any())
    }

    val result: Result2<Any?> = this.viewModel.uploadBirthdays(filtered, this.userId)
    return result
}
