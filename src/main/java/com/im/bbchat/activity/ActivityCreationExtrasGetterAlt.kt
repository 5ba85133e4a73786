/*
 * Lazily supplies `CreationExtras` for a view model. It uses the supplied provider's result,
 * falling back to the activity's default extras if that result or the provider is null.
 */
package com.im.bbchat.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityCreationExtrasGetterAlt(
    private val extrasProvider: (() -> CreationExtras?)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProvider?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
