package com.im.bbchat.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import app.chat.res.UnitCallback

/**
 * Supplies the activity's own ViewModelStore, so view models share its lifetime.
 */
class ActivityViewModelStoreProvider(
    private val activity: ComponentActivity
) : UnitCallback<ViewModelStore> {
    override fun d() = activity.viewModelStore
}
