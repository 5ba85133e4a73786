/*
 * Adds list decorations to RecyclerViews and shows loading or empty views. The two decoration
 * helpers copy each supplied option onto a bv.c_2.a_2 or bv.b_2.a_2 instance and add what its u()
 * returns. The two state helpers set a BaseQuickAdapter's empty view and fill it. Margins follow a
 * precedence: marginProvider first (divider variant only), then a non-zero uniform margin, then
 * separate start and end values. Each public helper has a $default companion that turns set mask
 * bits into null, 0 or false for the matching parameter.
 */
package app.common;

import com.chad.library.adapter.base.BaseQuickAdapter;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.im.bbc.R;

import kotlin.Unit;

/**
 * Divider helpers built on the bv builders, plus loading and empty state for BaseQuickAdapter adapters.
 */
public final class RecyclerViewKt {
    public static final void addItemDecoration(RecyclerView recyclerView, Integer color, Integer colorRes, Drawable drawable, int margin, int marginStart, int marginEnd, Integer size, boolean showLastDivider, bv.a_2.j_2 visibilityProvider, bv.a_2.e_2 colorProvider, bv.a_2.i_2 sizeProvider, bv.a_2.g_2 drawableProvider) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(recyclerView, "<this>");
        bv.c_2.a_2 builder = new bv.c_2.a_2(recyclerView.getContext());
        // Color, colorRes and drawable are each applied when non-null, one after another.
        // Supplying several sends all of them to the builder, in this order.
        if (color != null) {
            builder.j(color);
        }
        if (colorRes != null) {
            builder.l(colorRes);
        }
        if (drawable != null) {
            builder.m(drawable);
        }
        if (size != null) {
            builder.q(size);
        }
        if (visibilityProvider != null) {
            builder.s(visibilityProvider);
        }
        if (colorProvider != null) {
            builder.k(colorProvider);
        }
        if (sizeProvider != null) {
            builder.r(sizeProvider);
        }
        if (drawableProvider != null) {
            builder.n(drawableProvider);
        }
        // A non-zero margin is used alone, and marginStart and marginEnd are ignored. With margin
        // 0 both sides go through w. Example: margin 0, start 16, end 0 calls w(16, 0).
        if (margin != 0) {
            builder.v(margin);
        } else {
            builder.w(marginStart, marginEnd);
        }
        if (showLastDivider) {
            builder.p();
        }
        // Each call adds a new decoration, so calling twice on the same RecyclerView stacks two of
        // them.
        recyclerView.addItemDecoration(builder.u());
    }

    /**
     * Bits 1 through 32 clear color, colorRes, drawable, margin, marginStart and marginEnd. Bits
     * 128 through 2048 clear showLastDivider and the four providers. size is passed through
     * exactly as given.
     */
    public static void addItemDecoration$default(RecyclerView recyclerView, Integer color, Integer colorRes, Drawable drawable, int margin, int marginStart, int marginEnd, Integer size, boolean showLastDivider, bv.a_2.j_2 visibilityProvider, bv.a_2.e_2 colorProvider, bv.a_2.i_2 sizeProvider, bv.a_2.g_2 drawableProvider, int mask, Object obj) {
        RecyclerView view = recyclerView;
        Integer colorValue = (mask & 1) != 0 ? null : color;
        Integer colorResValue = (mask & 2) != 0 ? null : colorRes;
        Drawable drawableValue = (mask & 4) != 0 ? null : drawable;
        int marginValue = (mask & 8) != 0 ? 0 : margin;
        int marginStartValue = (mask & 16) != 0 ? 0 : marginStart;
        int marginEndValue = (mask & 32) != 0 ? 0 : marginEnd;
        boolean showLast = (mask & 128) != 0 ? false : showLastDivider;
        bv.a_2.j_2 visibility = (mask & 256) != 0 ? null : visibilityProvider;
        bv.a_2.e_2 colors = (mask & 512) != 0 ? null : colorProvider;
        bv.a_2.i_2 sizes = (mask & 1024) != 0 ? null : sizeProvider;
        addItemDecoration(view, colorValue, colorResValue, drawableValue, marginValue, marginStartValue, marginEndValue, size, showLast, visibility, colors, sizes, (mask & 2048) != 0 ? null : drawableProvider);
    }

    public static final void addDividerDecoration(RecyclerView recyclerView, Integer color, Integer colorRes, Drawable drawable, int margin, int marginStart, int marginEnd, Integer size, boolean showLastDivider, bv.a_2.j_2 visibilityProvider, bv.a_2.e_2 colorProvider, bv.a_2.i_2 sizeProvider, bv.a_2.g_2 drawableProvider, bv.b_2.b_3 marginProvider) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(recyclerView, "<this>");
        // This variant starts from bv.b_2.a_2 with o(false) applied before any option. The options
        // then follow the same order as in addItemDecoration.
        bv.b_2.a_2 builder = new bv.b_2.a_2(recyclerView.getContext()).o(false);
        if (color != null) {
            builder.j(color);
        }
        if (colorRes != null) {
            builder.l(colorRes);
        }
        if (drawable != null) {
            builder.m(drawable);
        }
        if (size != null) {
            builder.q(size);
        }
        if (visibilityProvider != null) {
            builder.s(visibilityProvider);
        }
        if (colorProvider != null) {
            builder.k(colorProvider);
        }
        if (sizeProvider != null) {
            builder.r(sizeProvider);
        }
        if (drawableProvider != null) {
            builder.n(drawableProvider);
        }
        // A marginProvider replaces both the uniform margin and the start and end margins.
        if (marginProvider != null) {
            builder.x(marginProvider);
        } else if (margin != 0) {
            builder.v(margin);
        } else {
            builder.w(marginStart, marginEnd);
        }
        if (showLastDivider) {
            builder.p();
        }
        recyclerView.addItemDecoration(builder.u());
    }

    /**
     * The bits match addItemDecoration$default. Bit 64 also clears size and bit 4096 clears
     * marginProvider.
     */
    public static void addDividerDecoration$default(RecyclerView recyclerView, Integer color, Integer colorRes, Drawable drawable, int margin, int marginStart, int marginEnd, Integer size, boolean showLastDivider, bv.a_2.j_2 visibilityProvider, bv.a_2.e_2 colorProvider, bv.a_2.i_2 sizeProvider, bv.a_2.g_2 drawableProvider, bv.b_2.b_3 marginProvider, int mask, Object obj) {
        RecyclerView view = recyclerView;
        Integer colorValue = (mask & 1) != 0 ? null : color;
        Integer colorResValue = (mask & 2) != 0 ? null : colorRes;
        Drawable drawableValue = (mask & 4) != 0 ? null : drawable;
        int marginValue = (mask & 8) != 0 ? 0 : margin;
        int marginStartValue = (mask & 16) != 0 ? 0 : marginStart;
        int marginEndValue = (mask & 32) != 0 ? 0 : marginEnd;
        boolean showLast = false;
        Integer sizeValue = (mask & 64) != 0 ? null : size;
        if ((mask & 128) == 0) {
            showLast = showLastDivider;
        }
        bv.a_2.j_2 visibility = (mask & 256) != 0 ? null : visibilityProvider;
        bv.a_2.e_2 colors = (mask & 512) != 0 ? null : colorProvider;
        bv.a_2.i_2 sizes = (mask & 1024) != 0 ? null : sizeProvider;
        bv.a_2.g_2 drawables = (mask & 2048) != 0 ? null : drawableProvider;
        addDividerDecoration(view, colorValue, colorResValue, drawableValue, marginValue, marginStartValue, marginEndValue, sizeValue, showLast, visibility, colors, sizes, drawables, (mask & 4096) != 0 ? null : marginProvider);
    }

    /**
     * Does nothing unless the adapter is a BaseQuickAdapter. A null layoutRes passes 0.
     */
    public static final void showLoading(RecyclerView recyclerView, Integer layoutRes) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(recyclerView, "<this>");
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof BaseQuickAdapter) {
            BaseQuickAdapter baseAdapter = (BaseQuickAdapter) adapter;
            // Unlike showEmptyState, the adapter's data is not cleared here. setEmptyView receives
            // 0 when layoutRes is null.
            baseAdapter.setEmptyView(layoutRes != null ? layoutRes.intValue() : 0);
            baseAdapter.getEmptyLayout();
        }
    }

    /**
     * Omitting layoutRes (bit 1) uses R.layout.layout_list_loading. Passing null explicitly
     * reaches showLoading as null and becomes 0.
     */
    public static void showLoading$default(RecyclerView recyclerView, Integer layoutRes, int mask, Object obj) {
        if ((mask & 1) != 0) {
            layoutRes = Integer.valueOf(R.layout.layout_list_loading);
        }
        showLoading(recyclerView, layoutRes);
    }

    /**
     * Both click helpers route through a null check, so a click with no callback does nothing.
     */
    private static final void showEmptyState$invokeEmptyClick(kotlin.jvm.functions.Function0 callback, View view) {
        if (callback != null) {
            callback.invoke();
        }
    }

    private static final void showEmptyState$invokeRetryClick(kotlin.jvm.functions.Function0 callback, View view) {
        if (callback != null) {
            callback.invoke();
        }
    }

    /**
     * Does nothing unless the adapter is a BaseQuickAdapter. It clears the adapter's data before swapping
     * in the empty layout, so the list shows only that layout.
     */
    public static final void showEmptyState(RecyclerView recyclerView, String text, Integer imageRes, Integer layoutRes, kotlin.jvm.functions.Function0<Unit> onEmptyClick, String actionText, kotlin.jvm.functions.Function0<Unit> onActionClick) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(recyclerView, "<this>");
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof BaseQuickAdapter) {
            BaseQuickAdapter baseAdapter = (BaseQuickAdapter) adapter;
            // The list is emptied before the empty view is set, so any previous items are dropped.
            baseAdapter.setList(null);
            // A null layoutRes falls back to R.layout.layout_list_empty_new. Each child looked up
            // below is updated only if that id exists in the chosen layout.
            baseAdapter.setEmptyView(layoutRes != null ? layoutRes.intValue() : R.layout.layout_list_empty_new);
            View emptyView = baseAdapter.getEmptyLayout();
            if (emptyView != null) {
                emptyView.setOnClickListener(view -> showEmptyState$invokeEmptyClick(onEmptyClick, view));
                // The image is updated when imageRes is given or when ViewUtils reports the empty
                // view as not visible. In both cases the view is shown first, and without imageRes
                // the fixed drawable 2131231711 is used.
                if (imageRes != null || !ViewUtils.isVisible(emptyView)) {
                    ViewUtils.show(emptyView);
                    ImageView imageView = (ImageView) emptyView.findViewById(R.id.ivEmptyThumb);
                    if (imageView != null) {
                        imageView.setImageResource(imageRes != null ? imageRes.intValue() : 2131231711);
                    }
                }
                TextView textView = (TextView) emptyView.findViewById(R.id.tvListEmptyText);
                if (textView != null) {
                    // A null text becomes R.string.no_data, so passing null and omitting text give
                    // the same result.
                    if (text == null) {
                        text = recyclerView.getContext().getString(R.string.no_data);
                    }
                    textView.setText(text);
                }
                TextView actionView = (TextView) emptyView.findViewById(R.id.btnEmptyAction);
                if (actionView != null) {
                    // A null actionText becomes R.string.refresh.
                    if (actionText == null) {
                        actionText = recyclerView.getContext().getString(R.string.refresh);
                    }
                    actionView.setText(actionText);
                }
                if (actionView != null) {
                    // The listener is attached whenever the action view exists, even when
                    // onActionClick is null, in which case the click is a no-op.
                    actionView.setOnClickListener(view -> showEmptyState$invokeRetryClick(onActionClick, view));
                }
            }
        }
    }

    /**
     * Bits 1 through 32 clear text, imageRes, layoutRes, onEmptyClick, actionText and
     * onActionClick, in that order. Each cleared value then takes its fallback inside
     * showEmptyState.
     */
    public static void showEmptyState$default(RecyclerView recyclerView, String text, Integer imageRes, Integer layoutRes, kotlin.jvm.functions.Function0 onEmptyClick, String actionText, kotlin.jvm.functions.Function0 onActionClick, int mask, Object obj) {
        Integer image;
        kotlin.jvm.functions.Function0 actionClick = null;
        if ((mask & 1) != 0) {
            text = null;
        }
        if ((mask & 2) != 0) {
            image = null;
        } else {
            image = imageRes;
        }
        Integer layout = (mask & 4) != 0 ? null : layoutRes;
        kotlin.jvm.functions.Function0 emptyClick = (mask & 8) != 0 ? null : onEmptyClick;
        if ((mask & 16) != 0) {
            actionText = null;
        }
        if ((mask & 32) == 0) {
            actionClick = onActionClick;
        }
        showEmptyState(recyclerView, text, image, layout, emptyClick, actionText, actionClick);
    }
}
