package com.im.sdk.view

/**
 * Placeholder for actions that need no handling.
 */
object ChatViewNoOp {

    /** 无效果操作  无需处理*/
    fun doNothing() {
        //do nothing
    }
}
