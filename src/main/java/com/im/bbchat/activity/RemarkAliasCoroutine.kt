/*
 * Sends a remark update only when the alias has changed. The input text is trimmed and stripped of
 * newlines, then compared with the activity's original alias, and an equal value returns success
 * without any call.
 */
package com.im.bbchat.activity

import app.result.Result2

internal class RemarkAliasCoroutine(private val activity: EditUserRemarkActivity) {
    suspend fun run(): Result2<Any?> {
        val newAlias = activity.mBinding.aliasInput.text.toString().trim().replace("\n", "")
        val originalAlias = activity.originalAlias
        return if (originalAlias != newAlias) {
            val viewModel = activity.viewModel
            val userId = activity.userId
            viewModel.updateRemark(userId, newAlias)
        } else {
            Result2.Success(Any())
        }
    }
}
