/*
 * Computes the straight-line distance between two points in double precision, then narrows it to
 * float; for example (0, 0) to (3, 4) gives 5.
 */
package com.im.sdk.view.animation.util;

public final class GeometryUtils {

    public static float distance(float x1,float y1, float x2,float y2){
        double dX = x1 - x2;
        double dY = y1 - y2;
        double distance = Math.sqrt( dX * dX + dY * dY);
        return (float)distance;
    }
}
