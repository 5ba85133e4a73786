/*
 * Runs three kinds of place lookup: a text search and a nearby search against the Places JSON
 * endpoints, and a reverse geocode through Android's Geocoder. Each web search builds a GET URL
 * from the base host, the coordinates and the app language. It executes that URL on a fresh
 * OkHttpClient, parses the JSON with Gson and maps the results to GeoPlace. Both searches return
 * the caller's searchId with the list, so a reply can be matched to its search, and fall back to
 * an empty list on failure; reverse geocoding returns null instead.
 */
package app.places;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.im.bbchat.map.core.dto.GeometryResponse;
import com.im.bbchat.map.core.dto.LocationResponse;
import com.im.bbchat.map.core.dto.NearByDtoResponse;
import com.im.bbchat.map.core.dto.Result;
import com.im.bbchat.map.core.dto.ResultResponse;
import com.im.bbchat.map.core.dto.SearchDto;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import geo.GeoPlace;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import util.AppLanguage;

/**
 * Looks up places through the Google Places web endpoints and the platform Geocoder, returning
 * GeoPlace lists paired with the caller's search id.
 */
public final class PlaceSearchService implements app.location.geocode.PlaceSearchService {

    /** Google's Maps web API, or the host the setting bbchat.mapsApi names (scheme://host:port). */
    private static String mapsApi() {
        return System.getProperty("bbchat.mapsApi", "https://maps.googleapis.com");
    }

    @Override
    public Object searchPlaces(Context context, String query, String unused, int searchId, double lat, double lng, Continuation<? super Pair<Integer, ? extends List<GeoPlace>>> cont) {
        try {
            // A new client with OkHttp's default settings is built on every call, and the call
            // below blocks the calling thread.
            OkHttpClient client = new OkHttpClient()
                    .newBuilder()
                    .build();
            MediaType.get("text/plain");
            // The query goes in unencoded; latitude and longitude are joined by %2C, the escaped
            // comma, so 1.5 and 2.25 give location=1.5%2C2.25.
            String url = mapsApi() + "/maps/api/place/textsearch/json?query=" + query
                    + "&location=" + lat + "%2C" + lng
                    + "&language=" + AppLanguage.INSTANCE.getAppLanguage()
                    + "&key=YOUR_GOOGLE_MAPS_API_KEY";
            Request request = new Request.Builder()
                    .url(url)
                    .get()
                    .build();
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                ResponseBody body = response.body();
                String json = body != null ? body.string() : null;
                // A missing body, results list or geometry ends in an exception here or in the
                // loop, which the catch below turns into an empty list.
                Object anyObj = GsonUtils.fromJson(json, GsonUtils.getType(SearchDto.class));
                SearchDto searchDto = (SearchDto) anyObj;
                List<Result> results = searchDto.getResults();
                List safeResults = results;
                Iterable<Result> safeOuterIterable = (Iterable<Result>) safeResults;
                // Presized to the result count, or to 10 if the iterable is not a Collection.
                Collection<GeoPlace> tempCollection = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(safeOuterIterable, 10));
                for (Object element : (Iterable)safeOuterIterable) {
                    Result result = (Result) element;
                    // Each result becomes GeoPlace(name, formatted address, lat, lng), in the
                    // order returned.
                    tempCollection.add(new GeoPlace(result.getName(), result.getFormattedAddress(), result.getGeometry().getLocation().getLat(), result.getGeometry().getLocation().getLng()));
                }
                List<GeoPlace> items = CollectionsKt.toList(tempCollection);
                return new Pair<>(searchId, items);
            }
            // A non-2xx reply is closed and reported as no results.
            response.close();
            return new Pair<>(searchId, new ArrayList<>());
        } catch (Exception ignored) {
            // Any exception, from the network or from parsing, gives an empty list without
            // logging.
            return new Pair<>(searchId, new ArrayList<>());
        }
    }

    @Override
    public Pair<Integer, List<GeoPlace>> searchNearby(Double lat, Double lng, int radius, int searchId) {
        try {
            OkHttpClient client = new OkHttpClient()
                    .newBuilder()
                    .build();
            MediaType.get("text/plain");
            // lat and lng are boxed, so a null one prints as "null" in the URL; radius is passed
            // through as an integer.
            String url = mapsApi() + "/maps/api/place/nearbysearch/json?location=" + lat + "%2C" + lng
                    + "&radius=" + radius
                    + "&language=" + AppLanguage.INSTANCE.getAppLanguage()
                    + "&key=YOUR_GOOGLE_MAPS_API_KEY";
            Request request = new Request.Builder()
                    .url(url)
                    .get()
                    .build();
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                ResponseBody body = response.body();
                String json = body != null ? body.string() : null;
                NearByDtoResponse nearByDto = null;
                // A null body skips parsing, leaving nearByDto null and the result empty.
                if (json != null) {
                    Gson parser = new Gson();
                    // Parse errors are logged; any other throwable from parsing is ignored
                    try {
                        // A parse failure leaves nearByDto null, so the list comes back empty.
                        try {
                            nearByDto = parser.fromJson(json, NearByDtoResponse.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Throwable ignored) {
                    }
                }
                // Normalize nearby results to GeoPlace
                List<GeoPlace> out = new ArrayList<>();
                if (nearByDto != null) {
                    List<ResultResponse> rs = nearByDto.getResults();
                    if (rs != null) {
                        for (ResultResponse r : rs) {
                            String name = r.getName();
                            // Missing text fields become empty strings; a result without vicinity
                            // still yields a place, with address "".
                            String safeName = name != null ? name : "";
                            String vicinity = r.getVicinity();
                            String safeAddress = vicinity != null ? vicinity : "";
                            // Coordinates default to 0.0 when the geometry, the location or the
                            // value is missing, so a result with no geometry lands at (0.0, 0.0).
                            double lng2 = 0.0;
                            GeometryResponse geometryResponse = r.getGeometry();
                            if (geometryResponse != null) {
                                LocationResponse location = geometryResponse.getLocation();
                                Double lngValue = location != null ? location.getLng() : null;
                                if (lngValue != null) {
                                    lng2 = lngValue;
                                }
                            }
                            double lat2 = 0.0;
                            GeometryResponse geometryResponse2 = r.getGeometry();
                            if (geometryResponse2 != null) {
                                LocationResponse location2 = geometryResponse2.getLocation();
                                Double latValue = location2 != null ? location2.getLat() : null;
                                if (latValue != null) {
                                    lat2 = latValue;
                                }
                            }
                            // Longitude was read first, but the constructor takes latitude before
                            // longitude.
                            out.add(new GeoPlace(safeName, safeAddress, lat2, lng2));
                        }
                    }
                }
                return new Pair<>(searchId, out);
            }
            response.close();
            return new Pair<>(searchId, new ArrayList<>());
        } catch (Exception e) {
            // Unlike in searchPlaces, failures here are logged before the empty list is returned.
            e.printStackTrace();
            return new Pair<>(searchId, new ArrayList<>());
        }
    }

    @Override
    public GeoPlace reverseGeocode(double lat, double lng) {
        // Uses the application context and the device's default locale, and asks for at most one
        // address.
        Geocoder geocoder = new Geocoder(Utils.getApp(), Locale.getDefault());
        try {
            List<Address> addresses = geocoder.getFromLocation(lat, lng, 1);
            String name = null;
            String address = null;
            // An empty address list makes get(0) throw, so it ends in the catch and a null return;
            // an address with no feature name or first line still yields "" for that field.
            if (addresses != null && addresses.get(0) != null) {
                name = addresses.get(0).getFeatureName();
            }
            if (addresses != null && addresses.get(0) != null) {
                address = addresses.get(0).getAddressLine(0);
            }
            // The returned place keeps the queried coordinates, not coordinates taken from the
            // address.
            return new GeoPlace(name != null ? name : "", address != null ? address : "", lat, lng);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
