/*
 * Fetches an auth code once and passes it to the SDK; a failed fetch leaves the SDK untouched.
 */
package com.im.bbchat.manager

import app.api.GetAuthFetcher
import com.im.bbchat.api.GetAuthResponse
import app.result.Result2
import app.chat.res.IMSdk

/**
 * 获取 AuthCode，成功后设置到 SDK；没有返回值时设置为空字符串。
 */
suspend fun authCodeFetchTask(imSdk: IMSdk?) {
    when (val authCode = GetAuthFetcher.fetch()) {
        is Result2.Success -> {
            val authResponse: GetAuthResponse? = authCode.value
            // With a null imSdk, the fetched code is dropped without any error.
            imSdk?.setAuthCode(authResponse?.authcode ?: "")
        }
        else -> { /* no-op */ }
    }
}
