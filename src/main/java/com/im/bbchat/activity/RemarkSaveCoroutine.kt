/*
 * Saves every part of a user remark at once and reports one combined result. Each part runs in its
 * own async child of the caller's scope, and the result is Success only if every part succeeds.
 */
package com.im.bbchat.activity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import app.network.ApiException
import app.conversation.item.SortableItem
import app.result.Result2

suspend fun CoroutineScope.remarkSaveCoroutine(
    activity: EditUserRemarkActivity,
    list: List<SortableItem>
): Result2<Any> {
    // All nine jobs start here before any is awaited, so they run concurrently. The companies and
    // address jobs each get their own mutable copy of list.
    val deferredList = listOf<Deferred<*>>(
        async { RemarkAliasCoroutine(activity).run() },
        async { activity.submitRemarkText() },
        async { activity.submitRemarkPhones(list) },
        async { activity.submitRemarkRelations(list) },
        async { activity.submitRemarkEmails(list) },
        async { activity.submitRemarkDates(list) },
        async { RemarkCompaniesCoroutine(list.toMutableList(), activity).run() },
        async { activity.submitRemarkSchools(list) },
        async { RemarkAddressCoroutine(list.toMutableList(), activity).run() }
    )
    // Results are awaited in start order; the first one that is not a success fails the whole save
    deferredList.forEach { if (it.await() !is Result2.Success<*>) return Result2.Failure(ApiException.defaultError()) }
    // The returned value is a placeholder; callers can only check for Success.
    return Result2.Success(Any())
}
