package com.im.bbchat.activity

/**
 * 空实现的 (List<String>, Int) -> Unit 回调
 */
object EmptyListCallback : (List<String>, Int) -> Unit {
    /**
     * Shared no-op used where a listener is required but results are ignored.
     */
    override fun invoke(list: List<String>, value: Int) {
        // 空实现
    }
}
