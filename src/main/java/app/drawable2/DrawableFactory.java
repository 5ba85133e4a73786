/*
 * Builds rounded-rectangle background drawables in code from fill and stroke colors, reading
 * corner radii and stroke widths from Dimens ids, mostly through
 * Utils.getApp().getResources().getDimension. The shared instance keeps no state, so each call
 * returns a new drawable that the caller may change freely. getDimension returns pixels as a
 * float; stroke widths and insets are cut to int. The layered builders put an outer stroked
 * rectangle under an inner one inset by one stroke width, so the inner layer sits just inside the
 * border.
 */
package app.drawable2;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;

import app.res2.DimensionExtensionsKt;
import app.chat.res.Dimens;

import com.blankj.utilcode.util.Utils;

public final class DrawableFactory {

    /**
     * The only instance, since the constructor is private; the builders share no fields.
     */
    public static final DrawableFactory instance = new DrawableFactory();

    private DrawableFactory() {

    }

    /**
     * The radius comes from the caller in pixels, not from Dimens, and applies to all four
     * corners.
     */
    public final GradientDrawable buildSolidWithRadius(int fillColor, float cornerRadius) {
        final GradientDrawable gd = new GradientDrawable();
        gd.setColor(fillColor);
        gd.setCornerRadius(cornerRadius);
        return gd;
    }

    public final GradientDrawable buildSolidRounded(int fillColor) {
        final GradientDrawable gd = new GradientDrawable();
        gd.setColor(fillColor);
        gd.setCornerRadius(DimensionExtensionsKt.getDimension(Dimens.cornerRadius));
        return gd;
    }

    /**
     * Gives the same drawable as buildSolidRounded; color and radius are set independently, so
     * their order does not matter.
     */
    public final GradientDrawable buildSolidRadiusColor(int fillColor) {
        final GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius(DimensionExtensionsKt.getDimension(Dimens.cornerRadius));
        gd.setColor(fillColor);
        return gd;
    }

    /**
     * Same as buildSolidRounded but with Dimens.largeCornerRadius for every corner.
     */
    public final GradientDrawable buildSolidRadiusLarge(int fillColor) {
        final GradientDrawable gd = new GradientDrawable();
        gd.setColor(fillColor);
        gd.setCornerRadius(DimensionExtensionsKt.getDimension(Dimens.largeCornerRadius));
        return gd;
    }

    /**
     * strokeWidth is a dimension resource id, not a pixel count, and null falls back to
     * Dimens.strokeWidth. No color is set, so only the outline is drawn and the inside stays
     * transparent.
     */
    public final GradientDrawable buildStrokedRectWithColor(int strokeColor, Integer strokeWidth) {
        final GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setCornerRadius(Utils.getApp().getResources().getDimension(Dimens.cornerRadius));
        // The cast drops the fraction, so a width of 1.5px becomes a 1px stroke.
        gd.setStroke((int) Utils.getApp().getResources().getDimension(strokeWidth!=null?strokeWidth:Dimens.strokeWidth), strokeColor);
        return gd;
    }

    /**
     * Stacks two stroked rectangles: the outer one in strokeColor and the inner one, inset by one
     * stroke width, in fillColor. The result is two nested outlines with no fill between them.
     */
    public final LayerDrawable buildDoubleBorder(int fillColor, int strokeColor) {
        // The array fixes the layer count at two; setDrawableByLayerId below replaces both
        // entries, so neither initial drawable is drawn.
        final LayerDrawable ld = new LayerDrawable(new Drawable[]{new ColorDrawable(), new GradientDrawable()});
        // Layers carry no id by default, so setDrawableByLayerId needs these
        ld.setId(0, 0);
        ld.setId(1, 1);
        GradientDrawable gdOuter = new GradientDrawable();
        gdOuter.setShape(GradientDrawable.RECTANGLE);
        gdOuter.setCornerRadius(com.blankj.utilcode.util.Utils.getApp().getResources().getDimension(Dimens.cornerRadius));
        gdOuter.setStroke((int) com.blankj.utilcode.util.Utils.getApp().getResources().getDimension(Dimens.strokeWidth), strokeColor);
        ld.setDrawableByLayerId(0, gdOuter);
        GradientDrawable gdInner = new GradientDrawable();
        gdInner.setShape(GradientDrawable.RECTANGLE);
        gdInner.setCornerRadius(com.blankj.utilcode.util.Utils.getApp().getResources().getDimension(Dimens.cornerRadius));
        gdInner.setStroke((int) com.blankj.utilcode.util.Utils.getApp().getResources().getDimension(Dimens.strokeWidth), fillColor);
        int borderWidth = (int) com.blankj.utilcode.util.Utils.getApp().getResources().getDimension(Dimens.strokeWidth);
        ld.setDrawableByLayerId(1, gdInner);
        // The inset uses the same truncated width as the stroke, so with a 2px stroke the inner
        // outline starts 2px in from each edge, just inside the outer one.
        ld.setLayerInset(1, borderWidth, borderWidth, borderWidth, borderWidth);
        return ld;
    }

    /**
     * Gives the same drawable as buildStrokedRectWithColor with a null width: an outline with
     * cornerRadius and no fill.
     */
    public final GradientDrawable buildStrokeOnly(int strokeColor) {
        final GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setCornerRadius(com.blankj.utilcode.util.Utils.getApp().getResources().getDimension(Dimens.cornerRadius));
        gd.setStroke((int) com.blankj.utilcode.util.Utils.getApp().getResources().getDimension(Dimens.strokeWidth), strokeColor);
        return gd;
    }

    /**
     * A filled rectangle with an outline whose left and right corners can have different radii.
     */
    public final GradientDrawable buildStrokedCorners(int fillColor, int strokeColor) {
        final GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        // Radii come as x,y pairs per corner in the order top-left, top-right, bottom-right,
        // bottom-left. So startCornerRadius rounds both left corners and endCornerRadius both
        // right corners.
        gd.setCornerRadii(new float[]{
                com.blankj.utilcode.util.Utils.getApp().getResources().getDimension(Dimens.startCornerRadius),
                com.blankj.utilcode.util.Utils.getApp().getResources().getDimension(Dimens.startCornerRadius),
                com.blankj.utilcode.util.Utils.getApp().getResources().getDimension(Dimens.endCornerRadius),
                com.blankj.utilcode.util.Utils.getApp().getResources().getDimension(Dimens.endCornerRadius),
                com.blankj.utilcode.util.Utils.getApp().getResources().getDimension(Dimens.endCornerRadius),
                com.blankj.utilcode.util.Utils.getApp().getResources().getDimension(Dimens.endCornerRadius),
                com.blankj.utilcode.util.Utils.getApp().getResources().getDimension(Dimens.startCornerRadius),
                com.blankj.utilcode.util.Utils.getApp().getResources().getDimension(Dimens.startCornerRadius)
        });
        gd.setStroke((int) com.blankj.utilcode.util.Utils.getApp().getResources().getDimension(Dimens.strokeWidth), strokeColor);
        gd.setColor(fillColor);
        return gd;
    }

    /**
     * Like buildStrokedRectWithColor plus a fill color; borderWidth is also a resource id, and
     * null means Dimens.strokeWidth.
     */
    public final GradientDrawable buildStrokedRect(int fillColor, int strokeColor, Integer borderWidth) {
        final GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setCornerRadius(com.blankj.utilcode.util.Utils.getApp().getResources().getDimension(Dimens.cornerRadius));
        gd.setStroke((int) com.blankj.utilcode.util.Utils.getApp().getResources().getDimension(borderWidth != null ? borderWidth : Dimens.strokeWidth), strokeColor);
        gd.setColor(fillColor);
        return gd;
    }


    /**
     * Two filled layers: gdFirst spans the full bounds with mixed corners, and gdSecond lies on
     * top with equal corners in subColor.
     */
    public final LayerDrawable buildLayeredCorners(int fillColor, int subColor) {
        GradientDrawable gdFirst = new GradientDrawable();
        gdFirst.setShape(GradientDrawable.RECTANGLE);
        gdFirst.setColor(fillColor);
        // In the pair order top-left, top-right, bottom-right, bottom-left, primaryCornerRadius
        // rounds top-left and bottom-right, and secondaryCornerRadius the other two corners.
        gdFirst.setCornerRadii(new float[]{
                com.blankj.utilcode.util.Utils.getApp().getResources().getDimension(Dimens.primaryCornerRadius),
                com.blankj.utilcode.util.Utils.getApp().getResources().getDimension(Dimens.primaryCornerRadius),
                com.blankj.utilcode.util.Utils.getApp().getResources().getDimension(Dimens.secondaryCornerRadius),
                com.blankj.utilcode.util.Utils.getApp().getResources().getDimension(Dimens.secondaryCornerRadius),
                com.blankj.utilcode.util.Utils.getApp().getResources().getDimension(Dimens.primaryCornerRadius),
                com.blankj.utilcode.util.Utils.getApp().getResources().getDimension(Dimens.primaryCornerRadius),
                com.blankj.utilcode.util.Utils.getApp().getResources().getDimension(Dimens.secondaryCornerRadius),
                com.blankj.utilcode.util.Utils.getApp().getResources().getDimension(Dimens.secondaryCornerRadius)
        });
        GradientDrawable gdSecond = new GradientDrawable();
        gdSecond.setShape(GradientDrawable.RECTANGLE);
        gdSecond.setColor(subColor);
        gdSecond.setCornerRadii(new float[]{
                com.blankj.utilcode.util.Utils.getApp().getResources().getDimension(Dimens.primaryCornerRadius),
                com.blankj.utilcode.util.Utils.getApp().getResources().getDimension(Dimens.primaryCornerRadius),
                com.blankj.utilcode.util.Utils.getApp().getResources().getDimension(Dimens.primaryCornerRadius),
                com.blankj.utilcode.util.Utils.getApp().getResources().getDimension(Dimens.primaryCornerRadius),
                com.blankj.utilcode.util.Utils.getApp().getResources().getDimension(Dimens.primaryCornerRadius),
                com.blankj.utilcode.util.Utils.getApp().getResources().getDimension(Dimens.primaryCornerRadius),
                com.blankj.utilcode.util.Utils.getApp().getResources().getDimension(Dimens.primaryCornerRadius),
                com.blankj.utilcode.util.Utils.getApp().getResources().getDimension(Dimens.primaryCornerRadius)
        });
        LayerDrawable ld = new LayerDrawable(new Drawable[]{gdFirst, gdSecond});
        // Layer 1 gets the fixed width Dimens.layerWidth instead of stretching across the full
        // bounds; gdFirst still covers the full bounds below it.
        ld.setLayerWidth(1, (int) com.blankj.utilcode.util.Utils.getApp().getResources().getDimension(Dimens.layerWidth));
        return ld;
    }

    /**
     * A filled rounded rectangle framed by a stroked one. Unlike buildDoubleBorder, the inner
     * layer is filled rather than outlined.
     */
    public final LayerDrawable buildLayeredBorder(int fillColor, int strokeColor) {
        // Starts with no layers; addLayer appends, so the outline becomes index 0 and the fill
        // index 1.
        final LayerDrawable ld = new LayerDrawable(new Drawable[0]);

        GradientDrawable gdOuter = new GradientDrawable();
        gdOuter.setShape(GradientDrawable.RECTANGLE);
        gdOuter.setCornerRadius(com.blankj.utilcode.util.Utils.getApp().getResources().getDimension(Dimens.cornerRadius));
        gdOuter.setStroke((int) com.blankj.utilcode.util.Utils.getApp().getResources().getDimension(Dimens.strokeWidth), strokeColor);

        ld.addLayer(gdOuter);

        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setCornerRadius(com.blankj.utilcode.util.Utils.getApp().getResources().getDimension(Dimens.cornerRadius));
        gd.setColor(fillColor);
        int borderWidth = (int) com.blankj.utilcode.util.Utils.getApp().getResources().getDimension(Dimens.strokeWidth);
        ld.addLayer(gd);
        // Index 1 is valid only because two layers were added above. With a 2px stroke the fill
        // stops 2px from each edge, so it does not cover the outline.
        ld.setLayerInset(1, borderWidth, borderWidth, borderWidth, borderWidth);
        return ld;
    }

    /**
     * ShapeDrawable paints with its own Paint, so the color is set there rather than through
     * setColor.
     */
    public final ShapeDrawable buildRoundRectShape(int color) {
        final ShapeDrawable ds = new ShapeDrawable();
        float r = com.blankj.utilcode.util.Utils.getApp().getResources().getDimension(Dimens.shapeCornerRadius);
        ds.getPaint().setColor(color);
        // Eight equal radii round all four corners. The null inset and inner radii give a solid
        // shape with no cut-out.
        ds.setShape(new RoundRectShape(new float[]{r, r, r, r, r, r, r, r}, null, null));
        return ds;
    }
}
