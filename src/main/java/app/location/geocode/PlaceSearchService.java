/*
 * Declares place lookups: reverse geocoding one coordinate, keyword search that reports through a
 * continuation, and paged nearby search returning an integer paired with places.
 */
package app.location.geocode;

import android.content.Context;

import java.util.List;

import geo.GeoPlace;

import kotlin.Pair;

import kotlin.coroutines.Continuation;

public interface PlaceSearchService {
    GeoPlace reverseGeocode(double lat, double lng);

    Object searchPlaces(Context ctx, String keyword, String userPhoneNum, int uid, double lng, double lat, Continuation<? super Pair<Integer, ? extends List<GeoPlace>>> continuation);

    Pair<Integer, List<GeoPlace>> searchNearby(Double lat, Double lng, int radius, int pageIndex);
}
