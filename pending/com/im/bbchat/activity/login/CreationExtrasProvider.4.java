/*
 * Supplies the CreationExtras that ViewModelLazy uses when it builds a ViewModel for the activity.
 * invoke prefers extras from the optional producer and otherwise falls back to the activity's
 * default extras, so it never returns null.
 */
package com.im.bbchat.activity.login;

import androidx.activity.ComponentActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import extras.CreationExtras;

import kotlin.jvm.functions.Function0;

public final class CreationExtrasProvider extends Lambda<CreationExtras> implements Function0<CreationExtras> {
    final Function0 extrasProducer;
    final ComponentActivity activity;

    public CreationExtrasProvider(Function0 unitCallback, ComponentActivity componentActivity) {
        super(0);
        this.extrasProducer = unitCallback;
        this.activity = componentActivity;
    }

    @Override
    public final CreationExtras invoke() {
        CreationExtras invoke;
        Function0 unitCallback = this.extrasProducer;
        // Falls back when the producer is null or returns null. SmsCodePageActivity passes a null
        // producer, so it always gets the activity defaults.
        if (unitCallback != null && (invoke = (CreationExtras) unitCallback.invoke()) != null) {
            return invoke;
        }
        CreationExtras extras = this.activity.getDefaultViewModelCreationExtras();
        Intrinsics.checkNotNullExpressionValue(extras, "this.defaultViewModelCreationExtras");
        return extras;
    }
}
