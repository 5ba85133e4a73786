/*
 * Holds the drawing parameters shared by ShapeDrawable instances and keeps a derived opaque flag
 * in step with them. newDrawable passes this state to a new ShapeDrawable, and the copy
 * constructor duplicates it with separate copies of its arrays and padding Rect. The fill-color,
 * stroke-color, stroke-width and locked-size setters each end by calling updateOpaque.
 * updateOpaque reads the locked size, corners, ring thickness, stroke and fill colors to recompute
 * the flag.
 */
package app.ui.shape;

import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;

/**
 * Shared constant state of a {@link ShapeDrawable}: colors, stroke, corners and geometry.
 */
public class ShapeState extends Drawable.ConstantState {
    public int[] gradientColors;
    public float[] gradientPositions;
    public int shapeType;
    public int solidColor;
    public int strokeColor;
    public int changingConfigurations;
    public float dashWidth;
    public float dashGap;
    /**
     * Defaults to -1. updateOpaque treats only values above zero as a drawn stroke, so -1 and 0
     * leave opacity to the fill colors.
     */
    public int strokeWidth = -1;
    public int thickness;
    public int innerRadius;
    public float thicknessRatio;
    public float innerRadiusRatio;
    public float gradientRadiusRatio = 0.5F;
    public int angle = 270;
    public int startAngle = 270;
    public float cornerRadius;
    public float[] cornerRadii;
    public int width = -1;
    public int height = -1;
    public int gradientWidth = -1;
    public int gradientHeight = -1;
    public float centerX = 0.5F;
    public float centerY = 0.5F;
    public Rect padding;
    public int lockedSize;
    public int tintColor = 0;
    public boolean dither;
    public int ringThickness;
    public int gravity = Gravity.CENTER;
    public int[] colors;
    public int[] strokeColors;
    public float[] colorPositions;
    /**
     * When true, the fill is solidColor and updateOpaque does not look at colors. setColors keeps
     * this flag, solidColor and colors consistent with each other.
     */
    public boolean hasSingleColor;
    public boolean hasSingleStrokeColor;
    public boolean opaque;
    public boolean visible;
    @Override
    public Drawable newDrawable() {
        // Passes this state object itself, not a copy, to the new drawable.
        return new ShapeDrawable(this);
    }

    @Override
    public Drawable newDrawable(Resources res) {
        return new ShapeDrawable(this);
    }

    /**
     * Copies every field of source. Arrays and padding are cloned, so later writes to one state's
     * arrays or Rect do not show in the other. opaque is copied as it is rather than recomputed.
     */
    public ShapeState(ShapeState source) {
        changingConfigurations = source.changingConfigurations;
        lockedSize = source.lockedSize;
        tintColor = source.tintColor;
        angle = source.angle;
        startAngle = source.startAngle;
        // A null array in source stays null in the copy.
        if (source.gradientColors != null) {
            gradientColors = source.gradientColors.clone();
        }
        if (source.gradientPositions != null) {
            gradientPositions = source.gradientPositions.clone();
        }

        if (source.colors != null) {
            colors = source.colors.clone();
        }
        if (source.strokeColors != null) {
            strokeColors = source.strokeColors.clone();
        }
        if (source.colorPositions != null) {
            colorPositions = source.colorPositions.clone();
        }
        hasSingleColor = source.hasSingleColor;
        hasSingleStrokeColor = source.hasSingleStrokeColor;
        solidColor = source.solidColor;
        strokeWidth = source.strokeWidth;
        strokeColor = source.strokeColor;
        innerRadiusRatio = source.innerRadiusRatio;
        thicknessRatio = source.thicknessRatio;
        cornerRadius = source.cornerRadius;
        if (source.cornerRadii != null) {
            cornerRadii = source.cornerRadii.clone();
        }
        if (source.padding != null) {
            padding = new Rect(source.padding);
        }
        width = source.width;
        height = source.height;
        dashWidth = source.dashWidth;
        dashGap = source.dashGap;
        gradientWidth = source.gradientWidth;
        gradientHeight = source.gradientHeight;
        centerX = source.centerX;
        centerY = source.centerY;
        gradientRadiusRatio = source.gradientRadiusRatio;
        dither = source.dither;
        visible = source.visible;
        opaque = source.opaque;
        ringThickness = source.ringThickness;
        innerRadius = source.innerRadius;
        thickness = source.thickness;
        shapeType = source.shapeType;
        gravity = source.gravity;

    }

    /**
     * Leaves every field at its declared default: no colors, strokeWidth -1, angle and startAngle
     * 270, center 0.5/0.5, gravity CENTER, and opaque false.
     */
    public ShapeState(){
    }

    // Recomputes whether the shape fully covers its bounds with opaque pixels.
    private void updateOpaque() {
        // The shape-level reasons for transparency (locked size, rounded corners, ring) each
        // return before any color is checked.
        if (lockedSize != 0) {
            opaque = false;
            return;
        }
        if (cornerRadius > 0 || cornerRadii != null) {
            opaque = false;
            return;
        }
        if (ringThickness > 0) {
            opaque = false;
            return;
        }
        // A drawn stroke with a translucent color rules out opacity. For example, strokeWidth 2
        // with strokeColor 0x80000000 (alpha 0x80) gives false.
        if (strokeWidth > 0 && !isOpaque(strokeColor)) {
            opaque = false;
            return;
        }
        // A single fill color decides the result alone and returns before the stroke-color checks
        // below. Multiple colors must all be opaque. With neither a single color nor a colors
        // array, the fill counts as transparent.
        if (hasSingleColor) {
            opaque = isOpaque(solidColor);
            return;
        } else if (colors != null) {
            for (final int color : colors) {
                if (!isOpaque(color)) {
                    opaque = false;
                    return;
                }
            }
        } else {
            opaque = false;
            return;
        }

        // Reached only with a multi-color fill whose entries all passed, or with an empty colors
        // array. The stroke colors are then checked the same way before the flag is set to true.
        if (hasSingleStrokeColor) {
            opaque = isOpaque(strokeColor);
            return;
        } else if (strokeColors != null) {
            for (final int color : strokeColors) {
                if (!isOpaque(color)) {
                    opaque = false;
                    return;
                }
            }
        }
        opaque = true;
    }

    private static boolean isOpaque(int color) {
        // The arithmetic shift sign-extends, and the mask keeps only the alpha byte. 0xFF112233
        // gives 0xFF (true), while 0x80FFFFFF gives 0x80 (false).
        return ((color >> 24) & 0xFF) == 0xFF;
    }

    /**
     * Stores the caller's array without copying, so later writes to it change these radii. null
     * also resets cornerRadius to 0. Neither corner setter reruns updateOpaque, so opaque reflects
     * a corner change only at the next color, stroke-width or locked-size setter call.
     */
    public void setCornerRadii(float[] radii) {
        cornerRadii = radii;
        if (radii == null) cornerRadius = 0;
    }

    public void setCornerRadius(float radius) {
        // A negative radius is clamped, e.g. -3 becomes 0. Setting a single radius discards any
        // per-corner array.
        if (radius < 0) radius = 0;
        cornerRadius = radius;
        cornerRadii = null;
    }

    public void setColors(int... colors) {
        // null means one transparent fill: solidColor 0 makes updateOpaque report false. The
        // colors array is left as it was.
        if (colors == null) {
            solidColor = 0;
            hasSingleColor = true;
            updateOpaque();
            return;
        }
        // One entry is stored as solidColor. Two or more are kept by reference in colors. An empty
        // array also takes the else branch, leaving hasSingleColor false with no entries to check.
        if (colors.length == 1) {
            hasSingleColor = true;
            solidColor = colors[0];
            this.colors = null;
        } else {
            hasSingleColor = false;
            solidColor = 0;
            this.colors = colors;
        }
        updateOpaque();
    }

    public void setTintColor(int color) {
        tintColor = color;
    }

    /**
     * Mirrors setColors for the stroke. null means one transparent stroke color, one entry goes to
     * strokeColor, and more are kept by reference in strokeColors.
     */
    public void setStrokeColors(int... strokeColors) {
        if (strokeColors == null) {
            strokeColor = 0;
            hasSingleStrokeColor = true;
            updateOpaque();
            return;
        }
        if (strokeColors.length == 1) {
            hasSingleStrokeColor = true;
            strokeColor = strokeColors[0];
            this.strokeColors = null;
        } else {
            hasSingleStrokeColor = false;
            strokeColor = 0;
            this.strokeColors = strokeColors;
        }
        updateOpaque();
    }

    @Override
    public int getChangingConfigurations() {
        return changingConfigurations;
    }

    /**
     * Reruns updateOpaque because a width above zero brings strokeColor into the opacity check.
     */
    public void setStrokeWidth(int width) {
        strokeWidth = width;
        updateOpaque();
    }

    /**
     * Any nonzero size makes updateOpaque report false.
     */
    public void setLockedSize(int size) {
        lockedSize = size;
        updateOpaque();
    }
}
