/*
 * One shared instance can be used wherever a (Boolean) -> Unit is expected.
 */
package com.im.bbchat.manager

/**
 * 忽略结果的空回调。
 */
object BoolResultHandler : (Boolean) -> Unit {

    override fun invoke(result: Boolean) {
    }
}
