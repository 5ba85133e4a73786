/*
 * One-argument Kotlin function that MapLocationActivity.requestLocation passes to
 * StLocationProvider.startRequestLocation. It fills the provider's ListenerHolder with a success
 * handler that carries the activity and the moveCamera flag, and with an error handler that does
 * nothing.
 */
package com.im.bbchat.map.impl;

import com.im.bbchat.map.core.location.StLocationProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class LocationRequestConfigurer extends Lambda implements Function1 {
    final MapLocationActivity activity;
    final boolean moveCamera;

    LocationRequestConfigurer(MapLocationActivity activity, boolean moveCamera) {
        super(1);
        this.activity = activity;
        this.moveCamera = moveCamera;
    }

    public void configure(StLocationProvider.ListenerHolder holder) {
        // A new LocationResultHandler is built for each configuration, so the moveCamera flag of
        // this request reaches placeMarker.
        holder.setOnSuccess(new LocationResultHandler(this.activity, this.moveCamera));
        holder.setOnError(NoOpErrorHandler.INSTANCE);
    }

    @Override
    public Object invoke(Object holder) {
        configure((StLocationProvider.ListenerHolder) holder);
        return Unit.INSTANCE;
    }
}
