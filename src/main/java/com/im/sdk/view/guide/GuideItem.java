/*
 * Describes one highlighted area for a guide layer: a target view or rectangle, its shape, padding
 * and corner radius, the layout shown beside it, and callbacks for positioning, custom drawing,
 * taps and the inflated view. Items are built through Companion.create or newInstance and then
 * configured with setters that each return this, so calls chain. Shape, highlightRect and
 * targetView are final and fixed at construction; the other fields can change afterwards and are
 * read back through the getters.
 */
package com.im.sdk.view.guide;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class GuideItem {
    public static final Companion Companion = new Companion(null);
    private Drawable drawable;
    private int padding;
    private int cornerRadius;
    private Function3<? super Point, ? super RectF, ? super View, Unit> positionCallback;
    private Function3<? super Canvas, ? super RectF, ? super Paint, Unit> drawListener;
    private Function1<? super EasyGuideLayer.Controller, Unit> clickListener;
    private Function2<? super View, ? super EasyGuideLayer.Controller, Unit> viewListener;
    private final int shape;
    private final RectF highlightRect;
    private int priority;
    private final View targetView;
    private int layoutRes;
    private int gravity;

    /**
     * priority starts at -1, while padding, cornerRadius, layoutRes and gravity keep Java's
     * default of 0.
     */
    private GuideItem(RectF rect, View view, int shape) {
        this.highlightRect = rect;
        this.targetView = view;
        this.shape = shape;
        this.priority = -1;
    }

    // Default-arguments constructor: set bits in mask select the default values.
    GuideItem(final RectF rect, final View targetView, final int shape, final int mask, final DefaultConstructorMarker marker) {
        // Companion.create passes mask 1: bit 0x1 is set, so rect becomes null while targetView
        // and shape pass through unchanged.
        this((mask & 0x1) != 0x0 ? null : rect, (mask & 0x2) != 0x0 ? null : targetView, (mask & 0x4) != 0x0 ? 0 : shape);
    }

    public final Drawable getDrawable() {
        return this.drawable;
    }

    public final int getPadding() {
        return this.padding;
    }

    public final int getCornerRadius() {
        return this.cornerRadius;
    }

    public final Function3<Point, RectF, View, Unit> getPositionCallback() {
        // The unchecked cast narrows the stored wildcard type to the exact function type; generics
        // are erased, so no check happens at run time.
        return (Function3<Point, RectF, View, Unit>)this.positionCallback;
    }

    public final Function3<Canvas, RectF, Paint, Unit> getDrawListener() {
        return (Function3<Canvas, RectF, Paint, Unit>)this.drawListener;
    }

    public final Function1<EasyGuideLayer.Controller, Unit> getClickListener() {
        return (Function1<EasyGuideLayer.Controller, Unit>)this.clickListener;
    }

    public final Function2<View, EasyGuideLayer.Controller, Unit> getViewListener() {
        return (Function2<View, EasyGuideLayer.Controller, Unit>)this.viewListener;
    }

    public final int getShape() {
        return this.shape;
    }

    public final RectF getHighlightRect() {
        return this.highlightRect;
    }

    public final int getPriority() {
        return this.priority;
    }

    public final View getTargetView() {
        return this.targetView;
    }

    public final GuideItem setCornerRadius(final int cornerRadius) {
        this.cornerRadius = cornerRadius;
        // Also resets drawable to null, so getDrawable returns null after any corner-radius
        // change.
        this.drawable = null;
        return this;
    }

    public final GuideItem setDrawListener(final Function3<? super Canvas, ? super RectF, ? super Paint, Unit> drawListener) {
        this.drawListener = drawListener;
        return this;
    }

    /**
     * Companion.create for Kotlin callers, which cannot reach the Companion field.
     */
    public static GuideItem newInstance(final View view, final int shape) {
        return Companion.create(view, shape);
    }

    /**
     * The layout the guide layer shows beside this item's area (0: none).
     */
    public final GuideItem setLayout(final int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    public final int getLayoutRes() {
        return layoutRes;
    }

    /**
     * The side of the area the layout is shown on: Gravity.LEFT, TOP, RIGHT or BOTTOM.
     */
    public final GuideItem setGravity(final int gravity) {
        this.gravity = gravity;
        return this;
    }

    public final int getGravity() {
        return gravity;
    }

    /**
     * Stored as given with no range check; getPadding returns the same value, negatives included.
     */
    public final GuideItem setPadding(final int padding) {
        this.padding = padding;
        return this;
    }

    public final GuideItem setPositionCallback(final Function3<? super Point, ? super RectF, ? super View, Unit> positionCallback) {
        this.positionCallback = positionCallback;
        return this;
    }

    public final GuideItem setPriority(final int priority) {
        // Replaces the -1 default set by the constructor.
        this.priority = priority;
        return this;
    }

    /**
     * What a tap on this item's area does (the layer hands its controller).
     */
    public final GuideItem setClickListener(final Function1<? super EasyGuideLayer.Controller, Unit> clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    /**
     * Like the other listener setters, this only stores the function; nothing runs until the guide
     * layer calls it with a View and its controller.
     */
    public final GuideItem setViewListener(final Function2<? super View, ? super EasyGuideLayer.Controller, Unit> viewListener) {
        this.viewListener = viewListener;
        return this;
    }

    /**
     * Holds the factory; the public constructor taking a DefaultConstructorMarker lets the outer
     * class build its Companion field by passing null.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(final DefaultConstructorMarker marker) {
            this();
        }

        public final GuideItem create(final View view, final int shape) {
            // Always builds a view-based item: mask 1 drops the rect, so highlightRect is null and
            // targetView is the given view.
            return new GuideItem(null, view, shape, 1, null);
        }
    }
}
