/*
 * Supplies the CreationExtras that ViewModelLazy needs when it builds a view model for an
 * activity. The lazy calls invoke only when it creates the model. Whether the producer is null or
 * returns null, the activity's default extras are used.
 */
package com.im.bbchat.activity.login;

import androidx.activity.ComponentActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import extras.CreationExtras;

import kotlin.jvm.functions.Function0;

public final class CreationExtrasProvider extends Lambda<CreationExtras> implements Function0<CreationExtras> {

    /**
     * This may be null. VerifyPhoneActivity passes null, so for that screen the activity defaults
     * are the ones used.
     */
    final Function0 extrasProducer;
    final ComponentActivity activity;

    public CreationExtrasProvider(Function0 extrasProducer, ComponentActivity activity) {
        super(0);
        this.extrasProducer = extrasProducer;
        this.activity = activity;
    }

    // Prefers the extras from the producer and falls back to the activity's defaults.
    @Override
    public final CreationExtras invoke() {
        CreationExtras extras;
        label16: {
            Function0 producer = extrasProducer;
            if (producer != null) {
                CreationExtras produced = (CreationExtras)producer.invoke();
                if (produced != null) {
                    extras = produced;
                    break label16;
                }
            }

            extras = activity.getDefaultViewModelCreationExtras();
            // This fails at once on a null value, so invoke never returns null.
            Intrinsics.checkNotNullExpressionValue(extras, "this.defaultViewModelCreationExtras");
        }

        return extras;
    }
}
