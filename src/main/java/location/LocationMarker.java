package location;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A marker on the map: its position, title, icon resource and address.
 */
public final class LocationMarker {
    private final double latitude;
    private final double longitude;
    private final String title;
    private final int iconRes;
    private final String address;

    public LocationMarker(double latitude, double longitude, String title, int iconRes, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.title = title;
        this.iconRes = iconRes;
        this.address = address;
    }

    /** Bit 16 of defaultMask means address was left out, and it is then "". */
    public LocationMarker(double latitude, double longitude, String title, int iconRes, String address,
                          int defaultMask, DefaultConstructorMarker marker) {
        this(latitude, longitude, title, iconRes, (defaultMask & 16) != 0 ? "" : address);
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getIconRes() {
        return iconRes;
    }
}
