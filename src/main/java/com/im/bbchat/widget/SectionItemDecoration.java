/*
 * Adds spacing and painted separators between RecyclerView items, optionally grouped into labelled
 * sections. Chained setters install small provider objects for heights, drawables, colors, section
 * names, skips and side insets, and build() then copies text and mode settings into the paints.
 * getItemOffsets reserves space for each item: below it when there are no sections, or above it
 * otherwise, using header height at a section change and divider height within a section. onDraw
 * paints into that space, once per grid row, with either a flat color or a drawable, depending on
 * the modes build() chose.
 */
package com.im.bbchat.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Create an instance with create(context), chain the setters, then call build() before attaching
 * it. build() is what picks drawable or color mode and applies the header text size, color and
 * padding.
 */
public final class SectionItemDecoration extends RecyclerView.ItemDecoration {
    private final Context context;
    /**
     * Together with drawLastItem, this decides whether last-row items get offsets. It stays false
     * unless assigned.
     */
    private boolean drawTrailing;
    /**
     * When false, items in the last row (sized by getLastRowSize) get neither space nor a drawn
     * separator.
     */
    private boolean drawLastItem;
    /**
     * Horizontal gap between the header's left edge and its text; build() copies it from
     * headerPaddingValue.
     */
    private float headerPadding;
    @Nullable
    private Float headerPaddingValue;
    @Nullable
    private Float headerTextSize;
    @Nullable
    private Integer headerTextColor;
    @Nullable
    private SectionItemDecoration.ColorProvider backgroundColorProvider;
    @Nullable
    private SectionItemDecoration.HeaderColorProvider headerColorProvider;
    @Nullable
    private SectionItemDecoration.DividerHeightProvider dividerHeightProvider;
    @Nullable
    private SectionItemDecoration.HeaderHeightProvider headerHeightProvider;
    @NotNull
    private SectionItemDecoration.OffsetProvider offsetProvider;
    @NotNull
    private SectionItemDecoration.SkipProvider skipProvider;
    @Nullable
    private SectionItemDecoration.DividerDrawableProvider dividerDrawableProvider;
    @Nullable
    private SectionItemDecoration.HeaderDrawableProvider headerDrawableProvider;
    @Nullable
    private SectionItemDecoration.SectionProvider sectionProvider;
    /**
     * Used for both divider and header rectangles; its color is set again before each fill.
     */
    private Paint dividerPaint;
    private Paint textPaint;
    private Rect textBounds;
    /**
     * 3 means fill with a provider color and 1 means draw a provider drawable. build() picks 3 if
     * a color provider exists, otherwise 1 if a drawable provider exists, and otherwise keeps the
     * current value.
     */
    private int backgroundMode;
    /**
     * Same choice as backgroundMode, but for section headers.
     */
    private int headerMode;
    public static final SectionItemDecoration.Companion Companion = new SectionItemDecoration.Companion(null);

    /** Static forwarder of Companion.create, for Kotlin callers (which cannot reach the nested class named like the field). */
    public static SectionItemDecoration create(Context context) {
        return Companion.create(context);
    }
    private final String tag;

    /**
     * Defaults are color mode for dividers and headers, the last item drawn, zero side insets and
     * no skipped items. The height and section providers start null, which means zero space and no
     * sections.
     */
    private SectionItemDecoration(Context context) {
        this.context=context;
        dividerPaint = new Paint();
        textPaint = new Paint();
        textBounds = new Rect();
        backgroundMode=3;
        headerMode=3;
        tag = "TestItemDecoration";
        drawLastItem=true;
        offsetProvider= (OffsetProvider) (new ZeroOffsetProvider());
        skipProvider= (SkipProvider) (new NoSkipProvider());
    }

    /**
     * True only for grid items outside the first column. For example, with 3 spans of size 1,
     * position 4 has span index 1. onDraw skips these items, so each row gets one full-width
     * separator, drawn from its first cell.
     */
    private boolean isSpanned(int position,@NotNull RecyclerView parent){
        boolean spanned=false;
        if(parent.getLayoutManager() instanceof GridLayoutManager){
            GridLayoutManager gl = (GridLayoutManager)parent.getLayoutManager();
            GridLayoutManager.SpanSizeLookup spanSizeLookup=gl.getSpanSizeLookup();
            spanned=spanSizeLookup.getSpanIndex(position, gl.getSpanCount())>0;
        }
        return spanned;
    }

    /**
     * In color mode, a missing color provider gives color 0, which is fully transparent. In
     * drawable mode, a missing provider or a null drawable draws nothing. Coordinates are
     * truncated to int for the Drawable bounds.
     */
    private final void drawDivider(Canvas canvas, int position, RecyclerView parent, float left, float top, float right, float bottom) {
        if (backgroundMode == 3) {
            dividerPaint.setColor(backgroundColorProvider!=null?backgroundColorProvider.getColor(position, parent):0);
            canvas.drawRect(left, top, right, bottom, dividerPaint);
        } else {
            Drawable drawable = dividerDrawableProvider!=null?dividerDrawableProvider.getDrawable(position, parent):null;
            if (drawable != null) {
                drawable.setBounds((int)left, (int)top, (int)right, (int)bottom);
            }
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }
    }

    /**
     * Returns the column index in a grid layout and the adapter position unchanged otherwise, so
     * SkipProvider sees column numbers in grids. For example, 3 spans of size 1 map positions 0,
     * 1, 2, 3 to 0, 1, 2, 0.
     */
    private int getSpanIndex(int position,@NotNull RecyclerView parent){
        if(parent.getLayoutManager() instanceof GridLayoutManager){
            GridLayoutManager gl = (GridLayoutManager)parent.getLayoutManager();
            GridLayoutManager.SpanSizeLookup spanSizeLookup=gl.getSpanSizeLookup();
            position=spanSizeLookup.getSpanIndex(position, gl.getSpanCount());
        }
        return position;
    }

    /**
     * Walks back from the last item to the nearest item that starts a row (span index 0) and
     * counts the items from there to the end. With 3 spans of size 1, 10 items give 1 (position 9
     * starts the row) and 11 items give 2. Non-grid layouts, and grids where no row start is
     * found, give 1.
     */
    private int getLastRowSize(@NotNull RecyclerView parent){
        if(parent.getLayoutManager() instanceof GridLayoutManager){
            GridLayoutManager gl = (GridLayoutManager)parent.getLayoutManager();
            GridLayoutManager.SpanSizeLookup spanSizeLookup=gl.getSpanSizeLookup();
            int spans=gl.getSpanCount();
            RecyclerView.Adapter adapter=parent.getAdapter();
            int total=adapter.getItemCount();
            // Scan backwards from the last item.
            for(int lastRowStart =total-1;-1<lastRowStart;lastRowStart--){
                if(spanSizeLookup.getSpanIndex(lastRowStart,spans)==0) return total- lastRowStart;
            }
        }
        return 1;
    }
    /**
     * Same two modes as drawDivider, but driven by headerMode and the header color or drawable
     * providers.
     */
    private final void drawHeader(Canvas canvas, int position, RecyclerView parent, float left, float top, float right, float bottom) {
        if (headerMode == 3) {
            dividerPaint.setColor(headerColorProvider!=null?headerColorProvider.getColor(position, parent):0);
            canvas.drawRect(left, top, right, bottom, dividerPaint);
        } else {
            Drawable drawable = headerDrawableProvider!=null?headerDrawableProvider.getDrawable(position, parent):null;
            if (drawable != null) {
                drawable.setBounds((int)left, (int)top, (int)right, (int)bottom);
            }
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }
    }

    /**
     * Only stores the value; build() turns it into headerPadding.
     */
    @NotNull
    public final SectionItemDecoration setHeaderPaddingValue(float value) {
        this.headerPaddingValue = value;
        return this;
    }

    /**
     * build() applies this to the text paint, replacing its 20 px default.
     */
    @NotNull
    public final SectionItemDecoration setHeaderTextSize(float value) {
        this.headerTextSize = value;
        return this;
    }

    @NotNull
    public final SectionItemDecoration setDrawLastItem(boolean value) {
        drawLastItem = value;
        return this;
    }

    /**
     * Uses one fixed height for every position, replacing any earlier divider height provider.
     */
    @NotNull
    public final SectionItemDecoration setDividerHeight(int height) {
        return this.setDividerHeightProvider((SectionItemDecoration.DividerHeightProvider)(new ConstantDividerHeightProvider(height)));
    }

    @NotNull
    public final SectionItemDecoration setDividerHeightProvider(@NotNull SectionItemDecoration.DividerHeightProvider provider) {
        this.dividerHeightProvider = provider;
        return this;
    }

    /**
     * The provider receives the grid column index in grids and the adapter position otherwise.
     */
    @NotNull
    public final SectionItemDecoration setSkipProvider(@NotNull SectionItemDecoration.SkipProvider provider) {
        this.skipProvider = provider;
        return this;
    }

    @Override
    public void getItemOffsets(@NotNull Rect outRect,@NotNull View view,@NotNull RecyclerView parent,@NotNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        int total = adapter!=null?adapter.getItemCount():0;
        int rowSize = getLastRowSize(parent);
        // With both flags false, last-row items keep the zero offsets set by super.
        if (!drawTrailing && !drawLastItem && position >= total - rowSize) {
        } else {
            int spi = getSpanIndex(position, parent);
            // Skipped items get no space.
            if (skipProvider.shouldSkip(spi, parent)) {
            } else {
                if (sectionProvider == null) {
                    outRect.bottom = dividerHeightProvider!=null?dividerHeightProvider.getHeight(position, parent):0;
                } else {
                    String sectionText = sectionProvider!=null?sectionProvider.getSection(position, parent):null;
                    if (sectionText == null) {
                        sectionText = "";
                    }

                    Object previousSection = "";
                    if (sectionProvider != null) {
                        // This asks for position - 1, which is -1 for the first item, so the
                        // provider must accept -1. If it returns null there, the first item is
                        // compared against "" and gets a header when its own section is non-empty.
                        String temp = sectionProvider.getSection(position - 1, parent);
                        if (temp == null) {
                            temp = "";
                        }

                        previousSection = temp;
                    }

                    // A new section gets header space, otherwise divider space.
                    if (!Intrinsics.areEqual(sectionText, previousSection)) {
                        // For example, with sections A, A, B (and null at -1), positions 0 and 2
                        // get header height and position 1 gets divider height.
                        outRect.top = headerHeightProvider!=null?headerHeightProvider.getHeight(position, parent):0;
                    } else {
                        outRect.top = dividerHeightProvider!=null?dividerHeightProvider.getHeight(position, parent):0;
                    }
                }

            }
        }
    }

    @Override
    public void onDraw(@NotNull Canvas canvas,@NotNull RecyclerView parent,@NotNull RecyclerView.State state) {
        super.onDraw(canvas, parent, state);
        RecyclerView.Adapter adapter = parent.getAdapter();
        if(adapter == null) return;
        int total = adapter.getItemCount();
        int rsize=getLastRowSize(parent);
        int count = parent.getChildCount();
        // A child whose adapter position is lower than one already handled is ignored, so
        // positions are only visited in non-decreasing order.
        int lastPosition = -1;
        for(int i = 0;i<count; ++i) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if(position>=lastPosition) {
                lastPosition = position;
                // Same last-row rule as getItemOffsets: with drawLastItem false, the items counted
                // by getLastRowSize are not painted.
                if(drawLastItem|| position<total-rsize) {

                    if(isSpanned(position,parent)) continue;
                    int spi = getSpanIndex(position, parent);
                    if (skipProvider.shouldSkip(spi,parent)) continue;

                    String sectionText = sectionProvider!=null?sectionProvider.getSection(position, parent):null;
                    if (sectionText == null) {
                        sectionText = "";
                    }
                    String previousSection = "";
                    if(sectionProvider != null) {
                        String temp = sectionProvider.getSection(position-1,parent);
                        if(temp == null) temp = "";
                        previousSection = temp;
                    }
                    // The side edges come from the parent's padding, narrowed by the
                    // OffsetProvider insets.
                    float left = (float)parent.getPaddingLeft() + offsetProvider.getLeft(position,parent);
                    float right = (float)(parent.getWidth() - parent.getPaddingRight()) -offsetProvider.getRight(position,parent);
                    float bottom;
                    int headerHeight;
                    // Headers need both a section provider and a header height provider. Otherwise
                    // the divider goes below each child, matching the bottom offset used when no
                    // section provider is set.
                    if (sectionProvider != null && headerHeightProvider != null) {
                        if (!Intrinsics.areEqual(previousSection, sectionText)) {
                            textPaint.getTextBounds(sectionText, 0, sectionText.length(), textBounds);
                            headerHeight = headerHeightProvider!=null?headerHeightProvider.getHeight(position,parent):0;
                            // The header fills the space just above the child. For example, a
                            // child top of 200 with header height 40 gives a header from 160 to
                            // 200.
                            bottom = (float)child.getTop() - (float)headerHeight;
                            drawHeader(canvas,position, parent, left, bottom, right, (float)child.getTop());
                            left += headerPadding;
                            // Vertically center the text baseline inside the header.
                            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
                            float textBottom = fontMetrics.bottom;
                            // For example, a font top of -20 and bottom of 5 give 25 / 2 - 5 =
                            // 7.5. With the header starting at 160 and height 40, y = 160 + 20 +
                            // 7.5 = 187.5. headerHeight / 2 is integer division, so a height of 41
                            // also adds 20.
                            float baselineOffset = (textBottom - fontMetrics.top) / 2 - textBottom;
                            float y = bottom + (headerHeight / 2) + baselineOffset;
                            canvas.drawText(sectionText, left, y, textPaint);
                        } else {
                            // Within the same section, a divider of divider height is drawn above
                            // the child.
                            headerHeight = dividerHeightProvider!=null?dividerHeightProvider.getHeight(position,parent):0;
                            bottom = (float)child.getTop() - (float)headerHeight;
                            drawDivider(canvas, position, parent, left, bottom, right, (float)child.getTop());
                        }
                    } else {
                        headerHeight = dividerHeightProvider!=null?dividerHeightProvider.getHeight(position,parent):0;
                        bottom = child.getBottom() + (float)headerHeight;
                        drawDivider(canvas, position, parent, left, (float)child.getBottom(), right, bottom);
                    }

                }
            }
        }

    }

    @NotNull
    public final SectionItemDecoration build() {
        dividerPaint.setAntiAlias(true);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(20.0F);
        textPaint.setDither(true);
        if (backgroundColorProvider != null) {
            backgroundMode =3;
        } else if (dividerDrawableProvider != null) {
            backgroundMode =1;
        }
        if (headerColorProvider != null) {
            headerMode =3;
        } else if (headerDrawableProvider != null) {
            headerMode =1;
        }

        if (headerPaddingValue != null) {
            headerPadding = headerPaddingValue!=null?headerPaddingValue.floatValue():0.0F;
        }

        if (headerTextSize != null) {
            textPaint.setTextSize(headerTextSize!=null?headerTextSize.floatValue():0.0F);
        }

        if (headerTextColor != null) {
            textPaint.setColor(headerTextColor!=null?headerTextColor.intValue():0);
        }

        return this;
    }

    @NotNull
    public final SectionItemDecoration setDividerDrawableRes(int resId) {
        // Resolves the resource once with the construction context and shares that drawable for
        // every divider.
        return this.setDividerDrawable(ContextCompat.getDrawable(this.context, resId));
    }

    @NotNull
    public final SectionItemDecoration setDividerDrawable(Drawable drawable) {
        return this.setDividerDrawableProvider((SectionItemDecoration.DividerDrawableProvider)(new ConstantDividerDrawableProvider(drawable)));
    }

    @NotNull
    public final SectionItemDecoration setDividerDrawableProvider(@NotNull SectionItemDecoration.DividerDrawableProvider provider) {
        this.dividerDrawableProvider = provider;
        return this;
    }

    @NotNull
    public final SectionItemDecoration setHeaderDrawableRes(int resId) {
        // Resolves the resource once with the construction context and shares that drawable for
        // every header.
        return this.setHeaderDrawable(ContextCompat.getDrawable(this.context, resId));
    }

    @NotNull
    public final SectionItemDecoration setHeaderDrawable(Drawable drawable) {
        return this.setHeaderDrawableProvider((SectionItemDecoration.HeaderDrawableProvider)(new ConstantHeaderDrawableProvider(drawable)));
    }

    @NotNull
    public final SectionItemDecoration setHeaderDrawableProvider(@NotNull SectionItemDecoration.HeaderDrawableProvider provider) {
        this.headerDrawableProvider = provider;
        return this;
    }

    /**
     * A header appears wherever getSection(position) differs from getSection(position - 1), with
     * null treated as the empty string.
     */
    @NotNull
    public final SectionItemDecoration setSectionProvider(@NotNull SectionItemDecoration.SectionProvider provider) {
        this.sectionProvider = provider;
        return this;
    }

    @NotNull
    public final SectionItemDecoration setHeaderHeight(int height) {
        return setHeaderHeightProvider((SectionItemDecoration.HeaderHeightProvider)(new ConstantHeaderHeightProvider(height)));
    }

    @NotNull
    public final SectionItemDecoration setHeaderHeightProvider(@NotNull SectionItemDecoration.HeaderHeightProvider provider) {
        this.headerHeightProvider = provider;
        return this;
    }

    @NotNull
    public final SectionItemDecoration setHeaderTextColor(int color) {
        this.headerTextColor = color;
        return this;
    }

    /**
     * Left and right insets, in pixels, taken off the parent's padded width for both dividers and
     * headers.
     */
    public static interface OffsetProvider {
        public int getLeft(int position,@NotNull RecyclerView parent);

        public int getRight(int position,@NotNull RecyclerView parent);
    }

    /**
     * Holds create; because the constructor is private, instances come from here or from the
     * static create.
     */
    public static final class Companion {
        private Companion() {
        }

        @NotNull
        public SectionItemDecoration create(@NotNull Context context) {
            return new SectionItemDecoration(context);
        }

        // Marker-only constructor used for the static instance.
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Fill color for headers in color mode (headerMode 3).
     */
    public static interface HeaderColorProvider {
        public int getColor(int position,@NotNull RecyclerView parent);
    }

    /**
     * Fill color for dividers in color mode (backgroundMode 3).
     */
    public static interface ColorProvider {
        public int getColor(int position,@NotNull RecyclerView parent);
    }

    public static interface SkipProvider {
        public boolean shouldSkip(int position,@NotNull RecyclerView parent);
    }

    /**
     * A null result means no divider is drawn for that position.
     */
    public static interface DividerDrawableProvider {
        @Nullable
        public Drawable getDrawable(int position,@NotNull RecyclerView parent);
    }

    /**
     * A null result means no header background is drawn for that position.
     */
    public static interface HeaderDrawableProvider {
        @Nullable
        public Drawable getDrawable(int position,@NotNull RecyclerView parent);
    }

    public static interface SectionProvider {
        @Nullable
        public String getSection(int position,@NotNull RecyclerView parent);
    }

    /**
     * Pixel height used both for the reserved top space and for the painted header rectangle.
     */
    public static interface HeaderHeightProvider {
        public int getHeight(int position,@NotNull RecyclerView parent);
    }

    /**
     * Pixel height used both for the reserved space and for the painted divider rectangle.
     */
    public static interface DividerHeightProvider {
        public int getHeight(int position,@NotNull RecyclerView parent);
    }
}
