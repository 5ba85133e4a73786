/*
 * Supplies CreationExtras to the GroupViewModel lazy in MyProfileEditActivity. It prefers a given
 * producer and otherwise falls back to the activity's default extras.
 */
package com.im.bbchat.activity;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NameExtrasProvider extends Lambda<CreationExtras> implements Function0<CreationExtras> {
    final Function0 extrasProducer;
    final ComponentActivity activity;

    public NameExtrasProvider(Function0 extrasProducer, ComponentActivity activity) {
        super(0);
        this.extrasProducer = extrasProducer;
        this.activity = activity;
    }

    @Override
    public final CreationExtras invoke(){
        CreationExtras extras;
        Function0 producer = this.extrasProducer;
        // The fallback applies when there is no producer or when the producer returns null.
        // MyProfileEditActivity passes null, so it always gets the activity defaults.
        if (producer != null) {
            extras = (CreationExtras) producer.invoke();
            if (extras != null) {
                return extras;
            }
        }

        extras = this.activity.getDefaultViewModelCreationExtras();
        return extras;
    }
}
