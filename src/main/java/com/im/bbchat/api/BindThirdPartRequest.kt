package com.im.bbchat.api

import androidx.annotation.Keep

/**
 * Token defaults to null; type defaults to 1, the first login kind listed.
 */
@Keep
data class BindThirdPartRequest(
        /*
        一 微信、谷歌表示app获取用户三方授权码的code
        二 apple表示用户授权码，identityToken
         */
        var token: String? = null,

        /*
        1.微信登录
        2.apple登录
         3：谷歌登录
         */
        var type: Int = 1
)
