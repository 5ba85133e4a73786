package com.im.bbchat.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import app.chat.res.UnitCallback

/**
 * Supplies the activity's default factory for creating view models on demand.
 */
class ViewModelFactoryProvider(
    private val activity: ComponentActivity
) : UnitCallback<ViewModelProvider.Factory> {
    override fun d() = activity.defaultViewModelProviderFactory
}
