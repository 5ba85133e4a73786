/*
 * Uploads the remark input's text for userId only when it differs from initialText; otherwise it
 * reports success without a call.
 */
package com.im.bbchat.activity

import app.result.Result2

/**
 * 提交备注文字，未修改时直接返回成功
 */
suspend fun EditUserRemarkActivity.submitRemarkText(): Result2<Any> {
    val text: String = mBinding.extInput.text.toString()
    if (this.initialText == text) {
        return Result2.Success(Any())
    }

    val result: Result2<Any> = viewModel.updateUserField(this.userId, text)
    return result
}
