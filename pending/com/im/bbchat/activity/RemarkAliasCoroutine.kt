package com.im.bbchat.activity

import app.result.Result2

internal class RemarkAliasCoroutine(private val activity: EditUserRemarkActivity) {
    suspend fun run(): Result2<Any> {
        // Newlines are removed after trimming, so a value differing only by line breaks counts as
        // unchanged.
        val newAlias = getBinding(activity).aliasInput.text.toString().trim().replace("\n", "")
        val originalAlias = getOriginalAlias(activity)
        // An unchanged alias yields success without a call, letting the commit go on.
        return if (originalAlias != newAlias) {
            val viewModel = getViewModel(activity)
            val userId = getUserId(activity)
            viewModel.updateRemark(newAlias, userId)
        } else {
            Result2.Success(Any())
        }
    }
}
