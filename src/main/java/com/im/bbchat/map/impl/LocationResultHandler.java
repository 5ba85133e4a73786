/*
 * Two-argument Kotlin function run for each location result. It ignores failed results; for a
 * successful one it converts the coordinates, stores them as the activity's current position and
 * redraws the current-position marker.
 */
package com.im.bbchat.map.impl;

import app.location.LocationResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import util.CoordinateConverter;

final class LocationResultHandler extends Lambda implements Function2 {
    final MapLocationActivity activity;
    final boolean moveCamera;

    LocationResultHandler(MapLocationActivity activity, boolean moveCamera) {
        super(2);
        this.activity = activity;
        this.moveCamera = moveCamera;
    }

    public void onLocation(LocationResult location, boolean from) {
        if (!location.isSuccess()) {
            return;
        }
        // 坐标转换后再显示在地图上
        double[] coordinates = CoordinateConverter.transform(location.getLatitude(), location.getLongitude());
        // The converted array is read as latitude at index 0 and longitude at index 1. Both
        // setters must run before placeMarkerFrom, because placeMarker builds its LatLng from
        // these two fields.
        MapLocationActivity.setCurrentLatitude(this.activity, coordinates[0]);
        MapLocationActivity.setCurrentLongitude(this.activity, coordinates[1]);
        MapLocationActivity.placeMarkerFrom(this.activity, this.moveCamera);
    }

    @Override
    public Object invoke(Object location, Object from) {
        onLocation((LocationResult) location, (Boolean) from);
        return Unit.INSTANCE;
    }
}
