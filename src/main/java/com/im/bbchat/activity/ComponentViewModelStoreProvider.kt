package com.im.bbchat.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import app.chat.res.UnitCallback

/**
 * Returns the activity's store, so view models live as long as it does.
 */
class ComponentViewModelStoreProvider(
    private val activity: ComponentActivity
) : UnitCallback<ViewModelStore> {
    override fun d() = activity.viewModelStore
}
