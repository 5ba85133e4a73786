package com.im.sdk.view.animation.util;

public class MathUtils {
    /**
     * The argument order is value, max, min. When min > max the result is min.
     */
    public static int clamp(int value, int max, int min) {
        return Math.max(Math.min(value, max), min);
    }
}
