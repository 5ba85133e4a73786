/*
 * Carries image-request settings: a header map that starts empty and a color string that defaults
 * to "#00C6DB". Each setter throws on null, stores its argument as given and returns this for
 * chaining.
 */
package app.chat.model;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

import kotlin.collections.MapsKt;

public final class ImageConfig {
    private Map<String, String> headers;
    private String color;

    public ImageConfig() {
        // Kotlin's emptyMap is read-only, so headers must be replaced through setHeaders rather
        // than edited in place.
        headers = MapsKt.emptyMap();
        color = "#00C6DB";
    }

    public final String getColor() {
        return color;
    }

    public final Map<String, String> getHeaders() {
        return headers;
    }

    public final ImageConfig setColor(String color) {
        Intrinsics.checkNotNullParameter(color, "color");
        this.color = color;
        return this;
    }

    public final ImageConfig setHeaders(Map<String, String> map) {
        Intrinsics.checkNotNullParameter(map, "map");
        this.headers = map;
        return this;
    }
}
