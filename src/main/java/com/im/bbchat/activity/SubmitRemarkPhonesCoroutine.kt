/*
 * Follows the same flow for phone entries at index 2: filter by type and empty title, drop blank
 * summaries, and skip the upload when the hash equals phonesHash.
 */
package com.im.bbchat.activity

import app.result.Result2
import app.conversation.item.SortableItem
import app.conversation.item.TitleItem

/**
 * 提交电话备注：只提交内容不为空白的电话，与上次的哈希相同时直接返回成功
 */
@Suppress("UNCHECKED_CAST")
suspend fun EditUserRemarkActivity.submitRemarkPhones(phones: List<SortableItem>): Result2<Any> {
    // 电话类型（index 2）且 title 为空的条目
    val phoneItems = phones.filter {
        it.index == 2 && it.title.isNullOrEmpty()
    }.toMutableList() as MutableList<TitleItem>

    // 去掉内容为空白的条目
    val filtered = phoneItems.filter {
        !it.summary.isBlank()
    }.toMutableList()

    // Example: two phone entries, one with a blank summary, leave a one-item list, and only that
    // list's hash is compared.
    if (this.phonesHash == filtered.hashCode()) {
        return Result2.Success(Any())
    }

    val result: Result2<Any> = this.viewModel.uploadPhones(filtered, this.userId)
    return result
}
