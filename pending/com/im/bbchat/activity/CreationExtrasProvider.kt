package com.im.bbchat.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import app.chat.res.UnitCallback

class CreationExtrasProvider(
    private val extrasProducer: UnitCallback<CreationExtras>?,
    private val activity: ComponentActivity
) : UnitCallback<CreationExtras> {
    /**
     * A given producer takes precedence; without one, or when it returns null, the activity's
     * default extras apply.
     */
    override fun d(): CreationExtras =
        extrasProducer?.d() ?: activity.defaultViewModelCreationExtras
}
