/*
 * Returns the activity's ViewModelStore when invoked, for APIs that take a store-producing
 * function.
 */
package com.im.bbchat.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * 聊天视图模型存储获取
 */
class ChatViewModelStoreGetter(private  val activity : ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore =
        activity.viewModelStore

}
