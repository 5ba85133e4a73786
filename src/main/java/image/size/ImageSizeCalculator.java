/*
 * Maps optional source image dimensions to a display size, returned as a kotlin Pair of width then
 * height, using pixel bounds fixed in the static initialiser: 240 minimum, 540 middle, 1280
 * maximum and 720 base. All state is static, and the single INSTANCE is built in that block behind
 * a private constructor. The fit methods replace a null or zero side with a default before
 * comparing, while defaultSize and baseSize ignore their arguments. Each width bound equals its
 * height bound, so mixing the two in a comparison gives the same numbers, and every scaled side is
 * truncated by integer division.
 */
package image.size;

import kotlin.Pair;

public final  class ImageSizeCalculator {
    public static final ImageSizeCalculator INSTANCE;
    private static int minWidth;
    private static int minHeight;
    private static int midWidth;
    private static int midHeight;
    private static int maxWidth;
    private static int maxHeight;
    private static int baseWidth;
    private static int baseHeight;

    private ImageSizeCalculator() {
    }

    /**
     * Always returns 240 by 240, whatever the arguments.
     */
    public final Pair<Integer, Integer> defaultSize(Integer width, Integer height) {
        Integer size;
        return new Pair(size = 240, size);
    }

    /**
     * Leaves the size as is unless both sides exceed 1280. In that case the shorter side becomes
     * 1280 and the longer keeps the ratio, so 2560 by 1600 gives 2048 by 1280, while 3000 by 800
     * comes back unchanged.
     */
    public final Pair<Integer, Integer> fitToMaxWidth(Integer width, Integer height) {
        // A null or zero side becomes 1280, so width 2000 with a missing height yields 2000 by
        // 1280.
        int w = width != null ? width : maxWidth;
        int h = height != null ? height : maxWidth;
        if (w == 0) {
            w = maxWidth;
        }

        if (h == 0) {
            h = maxWidth;
        }

        if (w > maxWidth && h > maxWidth) {
            Pair res;
            if (h >= w) {
                res = new Pair(maxWidth, h * maxWidth / w);
            } else if (h < w) {
                res = new Pair(w * maxWidth / h, maxWidth);
            } else {
                res = new Pair(0, 0);
            }

            return res;
        } else {
            return new Pair(w, h);
        }
    }

    // Scales the size into the min/mid bounds, keeping the aspect ratio where the bounds allow it
    public final Pair<Integer, Integer> fitToBucket(Integer width, Integer height) {
        // A null or zero side becomes 540, so a fully missing size reaches the in-bounds case
        // below and returns 540 by 540.
        int w = width != null ? width : midHeight;
        int h = height != null ? height : midWidth;
        if (w == 0) {
            w = midHeight;
        }

        if (h == 0) {
            h = midWidth;
        }


        Pair res;
        // Both sides at most 240: the relatively shorter side is raised to 240 and the other is
        // scaled by the same factor and capped at 540. For example, 100 by 150 becomes 240 by 360,
        // and 200 by 50 becomes 540 by 240 after the cap.
        if (w <= minWidth && h <= minHeight) {
            // Ratio tests compare h/w with 9/4 and 4/9 by cross-multiplying rather than dividing.
            if (w * 9 > h * 4) {
                if (h * 9 <= w * 4) {
                    w = w * minHeight / h;
                    if (w > midHeight) {
                        w = midHeight;
                    }

                    res = new Pair(w, minHeight);
                } else if (h * 9 > w * 4 && h >= w) {
                    h = h * minWidth / w;
                    if (h > midWidth) {
                        h = midWidth;
                    }

                    res = new Pair(minWidth, h);
                } else if (h * 9 > w * 4 && h < w) {
                    w = w * minHeight / h;
                    if (w > midHeight) {
                        w = midHeight;
                    }

                    res = new Pair(w, minHeight);
                } else if (h * 9 < w * 4 && h >= w) {
                    h = h * minWidth / w;
                    if (h > midWidth) {
                        h = midWidth;
                    }

                    res = new Pair(minWidth, h);
                } else if (h * 9 < w * 4 && h < w) {
                    w = w * minHeight / h;
                    if (w > midHeight) {
                        w = midHeight;
                    }

                    res = new Pair(w, minHeight);
                } else {
                    res = new Pair(0, 0);
                }
            } else {
                // Height at least 9/4 of width: width becomes 240, so 40 by 200 gives 240 by 540
                // after the cap.
                h = h * minWidth / w;
                if (h > midWidth) {
                    h = midWidth;
                }

                res = new Pair(minWidth, h);
            }
        } else if (minWidth < w && w < midHeight && h <= minHeight) {
            w = w * minHeight / h;
            if (w > midHeight) {
                w = midHeight;
            }

            res = new Pair(w, minHeight);
        } else if (minHeight < h && h < midWidth && w <= minWidth) {
            h = h * minWidth / w;
            if (h > midWidth) {
                h = midWidth;
            }

            res = new Pair(minWidth, h);
        } else if (minWidth <= w && w <= midHeight && minHeight <= h && h <= midWidth) {
            res = new Pair(w, h);
        } else if (w <= minWidth && h >= midWidth) {
            res = new Pair(minWidth, midWidth);
        } else if (h <= minHeight && w >= midHeight) {
            res = new Pair(midHeight, minHeight);
        } else if (w > minWidth && w < midHeight && h > midWidth && w * 9 <= h * 4) {
            h = h * minWidth / w;
            if (h > midWidth) {
                h = midWidth;
            }

            res = new Pair(minWidth, h);
        } else if (h > minHeight && h < midWidth && w > midHeight && h * 9 <= w * 4) {
            w = w * minHeight / h;
            if (w > midHeight) {
                w = midHeight;
            }

            res = new Pair(w, minHeight);
        } else if (minWidth < w && w < midHeight && h > midWidth) {
            w = w * midWidth / h;
            if (w > midHeight) {
                w = midHeight;
            }

            if (w < minWidth) {
                h = midWidth * minWidth / w;
                if (h > midWidth) {
                    h = midWidth;
                }

                res = new Pair(minWidth, h);
            } else {
                res = new Pair(w, midWidth);
            }
        } else if (minHeight < h && h < midWidth && w > midHeight) {
            h = h * midHeight / w;
            if (h > midWidth) {
                h = midWidth;
            }

            if (h < minHeight) {
                w = midHeight * minHeight / h;
                if (w > midHeight) {
                    w = midHeight;
                }

                res = new Pair(w, minHeight);
            } else {
                res = new Pair(midHeight, h);
            }
        } else if (w >= midHeight && h >= midWidth && h >= w) {
            w = w * midWidth / h;
            if (w > midHeight) {
                w = midHeight;
            }

            if (w < minWidth) {
                h = midWidth * minWidth / w;
                if (h > midWidth) {
                    h = midWidth;
                }

                res = new Pair(minWidth, h);
            } else {
                res = new Pair(w, midWidth);
            }
        } else if (w < midHeight) {
            res = new Pair(0, 0);
        } else if (h < midWidth || w < h) {
            res = new Pair(0, 0);
        } else {
            // Wider than tall with both sides at least 540: width becomes 540, so 2000 by 1000
            // gives 540 by 270, and 2000 by 540 gives 540 by 240 once the height floor applies.
            h = h * midHeight / w;
            if (h > midWidth) {
                h = midWidth;
            }

            if (h >= minHeight) {
                res = new Pair(midHeight, h);
            } else {
                w = midHeight * minHeight / h;
                if (w > midHeight) {
                    w = midHeight;
                }

                res = new Pair(w, minHeight);
            }
        }

        return res;
    }
    /**
     * Same rule as fitToMaxWidth, measured against maxHeight (also 1280), including the fallback
     * for null or zero sides.
     */
    public final Pair<Integer, Integer> fitToMaxHeight(Integer width, Integer height) {
        int w = width != null ? width : maxHeight;
        int h = height != null ? height : maxHeight;
        if (w == 0) {
            w = maxHeight;
        }

        if (h == 0) {
            h = maxHeight;
        }

        if (w > maxHeight && h > maxHeight) {
            Pair res;
            if (h >= w) {
                res = new Pair(maxHeight, h * maxHeight / w);
            } else if (h < w) {
                res = new Pair(w * maxHeight / h, maxHeight);
            } else {
                res = new Pair(0, 0);
            }

            return res;
        } else {
            return new Pair(w, h);
        }
    }


    /**
     * Returns 720 by 720, regardless of the arguments.
     */
    public final Pair<Integer, Integer> baseSize(Integer width, Integer height) {
        return new Pair(baseWidth, baseHeight);
    }

    static {
        INSTANCE = new ImageSizeCalculator();
        minWidth = 240;
        minHeight = 240;
        midWidth = 540;
        midHeight = 540;
        maxWidth = 1280;
        maxHeight = 1280;
        baseWidth = 720;
        baseHeight = 720;
    }
}
