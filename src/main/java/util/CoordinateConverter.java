/*
 * Converts a latitude/longitude pair in degrees by adding offsets computed from two fixed
 * trigonometric polynomials. The polynomials are evaluated relative to 105° E, 35° N. Their
 * results are converted to degrees through the ellipsoid radii of curvature at the input latitude.
 * The result is a two-element array with latitude first.
 */
package util;

// Applies the regional coordinate offset to points inside China's bounding box; others are returned unchanged.
public class CoordinateConverter {
    /**
     * Ellipsoid semi-major axis and squared eccentricity, used only in the radius-of-curvature
     * terms in transform.
     */
    public static double AXIS_A = 6378245.0;
    public static double ECCENTRICITY_SQ = 0.006693421622965943;
    public static double PI = 3.141592653589793;

    public static double[] transform(double lat, double lng) {
        if (outOfChina(lat, lng)) {
            return new double[]{lat, lng};
        }
        // Both helpers take the longitude offset as x and the latitude offset as y, in that
        // argument order.
        double transformLat = transformLat(lng - 105.0d, lat - 35.0d);
        double transformLng = transformLng(lng - 105.0d, lat - 35.0d);
        double radLat = lat / 180.0d * PI;
        double sin = Math.sin(radLat);
        // magic is 1 − e²·sin²φ. The latitude divisor is the meridian radius a(1 − e²)/magic^1.5,
        // and the longitude divisor is the prime-vertical radius a/√magic scaled by cos φ.
        double magic = 1.0d - ((ECCENTRICITY_SQ * sin) * sin);
        double sqrt = Math.sqrt(magic);
        return new double[]{((transformLat * 180.0d) / (((AXIS_A * (1.0d - ECCENTRICITY_SQ)) / (magic * sqrt)) * PI)) + lat, ((transformLng * 180.0d) / ((AXIS_A / sqrt) * Math.cos(radLat) * PI)) + lng};
    }

    public static boolean outOfChina(double lat, double lng) {
        // Comparisons are strict, so points lying exactly on a bound count as inside and are
        // converted.
        return lng < 72.004d || lng > 137.8347d || lat < 0.8293d || lat > 55.8271d;
    }

    /**
     * At the origin (x = 0, y = 0) every sine and square-root term is 0, so the result is -100.
     */
    public static double transformLat(double x, double y) {
        double doubleX = x * 2.0d;
        return -100.0d + doubleX + y * 3.0d + y * 0.2d * y + 0.1d * x * y + Math.sqrt(Math.abs(x)) * 0.2d
                + (Math.sin(x * 6.0d * PI) * 20.0d + Math.sin(doubleX * PI) * 20.0d) * 2.0d / 3.0d
                + (Math.sin(PI * y) * 20.0d + Math.sin(y / 3.0d * PI) * 40.0d) * 2.0d / 3.0d
                + (Math.sin(y / 12.0d * PI) * 160.0d + Math.sin(y * PI / 30.0d) * 320.0d) * 2.0d / 3.0d;
    }

    /**
     * At the origin (x = 0, y = 0) every sine and square-root term is 0, so the result is 300.
     */
    public static double transformLng(double x, double y) {
        double tenthX = x * 0.1d;
        return x + 300.0d + y * 2.0d + tenthX * x + tenthX * y + Math.sqrt(Math.abs(x)) * 0.1d
                + (Math.sin(6.0d * x * PI) * 20.0d + Math.sin(x * 2.0d * PI) * 20.0d) * 2.0d / 3.0d
                + (Math.sin(PI * x) * 20.0d + Math.sin(x / 3.0d * PI) * 40.0d) * 2.0d / 3.0d
                + (Math.sin(x / 12.0d * PI) * 150.0d + Math.sin(x / 30.0d * PI) * 300.0d) * 2.0d / 3.0d;
    }
}
