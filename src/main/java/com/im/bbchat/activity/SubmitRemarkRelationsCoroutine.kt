/*
 * Filters relation entries, keeps each one that has a non-blank summary or a service, and uploads
 * them for userId unless their list hash equals relationsHash.
 */
package com.im.bbchat.activity

import app.result.Result2
import app.conversation.item.ServiceItem
import app.conversation.item.SortableItem

/**
 * 提交关系备注：去掉内容为空白且没有关联对象的条目，与上次的哈希相同时直接返回成功
 */
@Suppress("UNCHECKED_CAST")
suspend fun EditUserRemarkActivity.submitRemarkRelations(
    relations: List<SortableItem>
): Result2<Any> {
    // 关系类型（index 3）且 title 为空的条目
    val relationItems = relations.filter {
        it.index == 3 && it.title.isNullOrEmpty()
    }.toMutableList() as MutableList<ServiceItem>

    // 只去掉内容为空白且 service 为空的条目
    val filtered = relationItems.filter {
        // An entry with a blank summary but a non-null service is still kept and uploaded, unlike
        // in the other remark types.
        !(it.summary.isBlank() && it.service == null)
    }.toMutableList()

    if (this.relationsHash == filtered.hashCode()) {
        return Result2.Success(Any())
    }

    val result: Result2<Any> = this.viewModel.uploadRelations(filtered, this.userId)
    return result
}
