// Stand-in for Google's Places web API (maps.googleapis.com) as the app's place search calls it
// (app.places.PlaceSearchService, pointed here by the setting bbchat.mapsApi): GET
// /maps/api/place/textsearch/json (query, location "lat,lng") and /maps/api/place/nearbysearch/json
// (location, radius in metres) over the places held in ServerState.places. A text search answers the
// places whose name or address holds every word of the query, nearest the location first; a nearby search
// those within the radius, nearest first. Results carry the fields the app reads: name, formatted_address
// (text search) or vicinity (nearby search), geometry.location.lat/lng; status is OK or ZERO_RESULTS
// (INVALID_REQUEST without the required parameters). The key and language are not checked.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public final class MapsApiServer {
    private final ServerState state;
    private MockWebServer server;

    public MapsApiServer(ServerState state) {
        this.state = state;
    }

    public int start() throws IOException {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return serve(request.getRequestUrl());
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        return server.getPort();
    }

    public void stop() {
        if (server != null) {
            try {
                server.shutdown();
            } catch (IOException ignored) {
            }
        }
    }

    /** Metres between two points on a sphere of the Earth's mean radius (haversine). */
    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371008.8 * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    private MockResponse serve(HttpUrl url) {
        String path = url.encodedPath();
        boolean text = path.equals("/maps/api/place/textsearch/json");
        if (!text && !path.equals("/maps/api/place/nearbysearch/json")) {
            return new MockResponse().setResponseCode(404);
        }
        JsonObject answer = new JsonObject();
        answer.add("html_attributions", new JsonArray());
        String query = url.queryParameter("query");
        String location = url.queryParameter("location");
        String radius = url.queryParameter("radius");
        double[] at = null;
        try {
            if (location != null) {
                String[] ll = location.split(",");
                at = new double[]{Double.parseDouble(ll[0].trim()), Double.parseDouble(ll[1].trim())};
            }
            if (text ? query == null || query.trim().isEmpty() : at == null || radius == null || Double.parseDouble(radius) <= 0) {
                throw new IllegalArgumentException();
            }
        } catch (RuntimeException e) {
            answer.add("results", new JsonArray());
            answer.addProperty("status", "INVALID_REQUEST");
            return json(answer);
        }
        String[] words = text ? query.trim().toLowerCase(Locale.ROOT).split("\\s+") : new String[0];
        List<ServerState.Place> found = new ArrayList<>();
        for (ServerState.Place place : state.places) {
            String hay = (place.name + " " + place.address).toLowerCase(Locale.ROOT);
            boolean match = true;
            for (String word : words) {
                match &= hay.contains(word);
            }
            if (match && (text || metres(at[0], at[1], place.lat, place.lng) <= Double.parseDouble(radius))) {
                found.add(place);
            }
        }
        if (at != null) {
            double[] from = at;
            found.sort(Comparator.comparingDouble(p -> metres(from[0], from[1], p.lat, p.lng)));
        }
        JsonArray results = new JsonArray();
        for (ServerState.Place place : found) {
            JsonObject point = new JsonObject();
            point.addProperty("lat", place.lat);
            point.addProperty("lng", place.lng);
            JsonObject geometry = new JsonObject();
            geometry.add("location", point);
            JsonObject result = new JsonObject();
            result.addProperty("name", place.name);
            result.addProperty(text ? "formatted_address" : "vicinity", place.address);
            result.add("geometry", geometry);
            results.add(result);
        }
        answer.add("results", results);
        answer.addProperty("status", found.isEmpty() ? "ZERO_RESULTS" : "OK");
        return json(answer);
    }

    private static MockResponse json(JsonObject answer) {
        return new MockResponse().setResponseCode(200).setHeader("Content-Type", "application/json; charset=UTF-8")
                .setBody(answer.toString());
    }
}
