/*
 * Supplies target image sizes. One is a fixed 240x240 thumbnail size. The other is a cap of 1280
 * that scales an image down only when both sides exceed it, keeping the aspect ratio by integer
 * division.
 */
package app.util;

import kotlin.Pair;

/**
 * 图片大小限制工具
 */
public final class ImageSizeLimits {

    public static final ImageSizeLimits instance = new ImageSizeLimits();

    private ImageSizeLimits() {}

    private static int lowWidth = 240;
    private static int lowHeight = 240;
    private static int midWidth = 540;
    private static int midHeight = 540;
    private static int highWidth = 1280;
    private static int highHeight = 1280;
    private static int hdWidth = 720;
    private static int hdHeight = 720;

    /**
     * Mask bit 1 zeroes width and bit 2 zeroes height; defaults is ignored, and the result is the
     * fixed size either way.
     */
    public static Pair fixedLowSizeWithDefaults(ImageSizeLimits limits, Integer width, Integer height,
                                                int mask, Object defaults) {
        Integer zero = 0;
        return limits.fixedLowSize(
            (mask & 1) != 0 ? zero : width,
            (mask & 2) != 0 ? zero : height
        );
    }

    /**
     * 返回固定的小图尺寸 240x240，不使用传入的宽高
     */
    public final Pair<Integer, Integer> fixedLowSize(Integer width, Integer height) {
        // Both components are taken from lowHeight.
        return new Pair<>(lowHeight, lowHeight);
    }

    /**
     * 宽高均超过上限时按比例缩放，使较短边等于上限
     */
    public final Pair<Integer, Integer> fitWithinWidthLimit(Integer width, Integer height) {
        // A null or zero side falls back to 1280, so a null width with height 2000 gives (1280,
        // 2000) unchanged, because only one side exceeds the cap.
        int w = width != null ? width : highWidth;
        int h = height != null ? height : highWidth;
        w = (w == 0) ? highWidth : w;
        h = (h == 0) ? highWidth : h;

        // Example: for 2560x1920 both sides exceed 1280 and the height is smaller, so width
        // becomes 2560 * 1280 / 1920 = 1706, giving (1706, 1280).
        if (w > highWidth && h > highWidth) {
            if (h >= w) {
                int newHeight = h * highWidth / w;
                return new Pair<>(highWidth, newHeight);
            } else if (h < w) {
                int newWidth = w * highWidth / h;
                return new Pair<>(newWidth, highWidth);
            }
        }
        return new Pair<>(w, h);
    }

    /**
     * 宽高均超过上限时按比例缩放，使较短边等于上限
     */
    public final Pair<Integer, Integer> fitWithinHeightLimit(Integer width, Integer height) {
        // Same steps as fitWithinWidthLimit but driven by highHeight, which is also 1280, so both
        // methods give equal results.
        int w = width != null ? width : highHeight;
        int h = height != null ? height : highHeight;
        w = (w == 0) ? highHeight : w;
        h = (h == 0) ? highHeight : h;

        if (w > highHeight && h > highHeight) {
            if (h >= w) {
                int newHeight = h * highHeight / w;
                return new Pair<>(highHeight, newHeight);
            } else if (h < w) {
                int newWidth = w * highHeight / h;
                return new Pair<>(newWidth, highHeight);
            }
        }
        return new Pair<>(w, h);
    }
}
