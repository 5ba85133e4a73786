/*
 * Filters school entries, keeps those whose content is non-blank, and uploads them for userId
 * unless their list hash equals schoolsHash.
 */
package com.im.bbchat.activity

import app.result.Result2
import app.conversation.item.Remark
import app.conversation.item.SortableItem

/**
 * 提交学校备注：只提交内容不为空白的学校，与上次的哈希相同时直接返回成功
 */
@Suppress("UNCHECKED_CAST")
suspend fun EditUserRemarkActivity.submitRemarkSchools(schools: List<SortableItem>): Result2<Any> {
    // 学校类型（index 7）且 title 为空的条目
    val schoolItems = schools.filter {
        it.index == 7 && it.title.isNullOrEmpty()
    }.toMutableList() as MutableList<Remark>

    // 去掉内容为空白的条目
    val filtered = schoolItems.filter {
        // Schools test the content field here, where the other remark types test summary.
        !it.content.isBlank()
    }.toMutableList()

    if (this.schoolsHash == filtered.hashCode()) {
        return Result2.Success(Any())
    }

    val result: Result2<Any> = this.viewModel.uploadSchools(filtered, this.userId)
    return result
}
