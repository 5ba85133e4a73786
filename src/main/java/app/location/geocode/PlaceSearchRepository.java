/*
 * Forwards place keyword search, nearby search and reverse geocoding to one PlaceSearchService
 * chosen when the repository is constructed, adding no logic of its own.
 */
package app.location.geocode;

import android.content.Context;

import common.BucketIdHolder;

import geo.GeoPlace;

import java.util.List;

import kotlin.Pair;

import kotlin.coroutines.Continuation;

public final class PlaceSearchRepository {
    private final PlaceSearchService service;

    public PlaceSearchRepository() {
        PlaceSearchService resolved;
        // Both branches currently use the same implementation.
        if (BucketIdHolder.isEnabled()) {
            // Fully qualified class from app.places, assigned to this package's PlaceSearchService
            // interface type.
            resolved = new app.places.PlaceSearchService();
        } else {
            resolved = new app.places.PlaceSearchService();
        }
        service = resolved;
    }

    /**
     * Arguments go to the service in the same positions; the returned Object and the continuation
     * carry the count-and-places pair back.
     */
    public final Object searchPlaces(Context context, String location, String type, int searchType, double mLat, double mLng, Continuation<? super Pair<Integer, ? extends List<GeoPlace>>> $completion) {
        return service.searchPlaces(context, location, type, searchType, mLat, mLng, $completion);
    }

    public final Pair<Integer, List<GeoPlace>> searchNearby(Double latitude, Double longitude, int radius, int page) {
        return service.searchNearby(latitude, longitude, radius, page);
    }

    public final GeoPlace reverseGeocode(double latitude, double longitude) {
        return service.reverseGeocode(latitude, longitude);
    }
}
