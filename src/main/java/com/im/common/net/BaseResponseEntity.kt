/*
 * Wraps a server reply; only status code 200 counts as success.
 */
package com.im.common.net

import androidx.annotation.Keep

@Keep
data class BaseResponseEntity<T>(
    val code: Int,
    val msg: String,
    var data: T? = null
) {
    fun isSuccess(): Boolean {
        return code == 200
    }
}
