/*
 * Plane geometry helpers: linear interpolation of numbers and points, Euclidean distance, and a
 * pair of points placed symmetrically around a centre along a line of a given slope.
 */
package com.im.bbchat.ui.dot;

import android.graphics.PointF;

/** @noinspection ALL*/
public class GeometryUtils {

    /**
     * Returns centre plus offset and centre minus offset, where the offset has length radius. With
     * slope 1 and radius 10, atan gives 45 degrees, so dx and dy are both about 7.07.
     */
    public static PointF[] offsetPointsByAngle(PointF clickedPoint, float radius, Double angle) {

        // angle is a slope; without one the points are offset along x only
        float dx = radius;
        float dy = 0;

        if (angle != null) {
            double radianAngle = (float)Math.atan(angle);
            dx = (float)(radius * Math.cos(radianAngle));
            dy = (float)(radius * Math.sin(radianAngle));
        }

        PointF pointPositive =
                new PointF(clickedPoint.x + dx,
                        clickedPoint.y + dy);

        PointF pointNegative =
                new PointF(clickedPoint.x - dx,
                        clickedPoint.y - dy);

        return new PointF[]{ pointPositive,  pointNegative};
    }

    public static float interpolate(float fraction,
                                    Number start,
                                    Number end) {
        // A fraction of 0 gives start, 1 gives end, and values outside 0..1 extrapolate;
        // interpolating from 10 to 20 at 0.25 gives 12.5.
        return start.floatValue() + (end.floatValue() - start.floatValue()) * fraction;
    }

    public static float distance(PointF pointA, PointF pointB) {
        // For example, points (0,0) and (3,4) are 5 apart.
        return (float) Math.sqrt(Math.pow(pointA.y - pointB.y, 2) + Math.pow(pointA.x - pointB.x, 2));
    }

    public static PointF interpolatePoint(PointF startPoint, PointF endPoint, float fraction) {
        return new PointF(
                interpolate(fraction, startPoint.x, endPoint.x),
                interpolate(fraction, startPoint.y, endPoint.y)
        );
    }
}
