/*
 * Produces the activity's default ViewModel factory on every call, for use where a lazy factory
 * supplier is required.
 */
package com.im.bbchat.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

// 获取视图模型工厂
class ChatViewModelFactoryGetter2(private val activity: ComponentActivity) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory =
        activity.defaultViewModelProviderFactory

}
