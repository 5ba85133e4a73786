/*
 * Supplies creation extras to a view-model lazy loader. It returns the producer's result when a
 * producer is set and that result is non-null, and otherwise the activity's default extras.
 */
package com.im.bbchat.activity.login;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CreationExtrasProvider extends Lambda<CreationExtras> implements Function0<CreationExtras> {
    final Function0 extrasProducer;
    final ComponentActivity activity;

    public CreationExtrasProvider(Function0 extrasProducer, ComponentActivity activity) {
        super(0);
        this.extrasProducer = extrasProducer;
        this.activity = activity;
    }

    @Override
    public final CreationExtras invoke() {
        CreationExtras extras;

        if (extrasProducer != null) {
            extras = (CreationExtras) extrasProducer.invoke();

            if (extras != null) {
                return extras;
            }
        }

        // Reached with a null producer or a null result. PasswordPageActivity passes a null
        // producer, so there it always lands here.
        extras = activity.getDefaultViewModelCreationExtras();
        return extras;
    }
}
