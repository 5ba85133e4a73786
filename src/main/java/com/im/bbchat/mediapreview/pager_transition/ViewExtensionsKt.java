/*
 * Gathers view helpers for the pager transition: a view's on-screen bounds, layout inflation with
 * a default attach flag, copying a RectF into a Rect, and setting a view's layout size. It also
 * holds three values that are each created on first use and then shared: a float density, an
 * integer density and a looping animator.
 */
package com.im.bbchat.mediapreview.pager_transition;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class ViewExtensionsKt {
    /**
     * Each holder runs its factory once, on the first getValue, and keeps the result for the life
     * of the process.
     */
    private static final Lazy density = LazyKt.lazy(DensityLazy.INSTANCE);
    private static final Lazy pixelDensity = LazyKt.lazy(PixelDensityLazy.INSTANCE);
    private static final Lazy loopAnimator = LazyKt.lazy(LoopAnimatorLazy.INSTANCE);

    /**
     * The type parameter is ignored; the result is the cached truncated density, for example 2 on
     * a screen of density 2.75.
     */
    public static final <T> int getPixelDensity(T t) {
        return ((Number) pixelDensity.getValue()).intValue();
    }

    public static final Rect getScreenRect(View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        Activity activity = null;
        Context context = view.getContext();
        if (context instanceof Activity) {
            activity = (Activity) view.getContext();
        }
        if (activity != null) {
            Rect rect = new Rect();
            activity.getWindow().getDecorView().getGlobalVisibleRect(rect);
        }
        // The returned bounds are the view's own screen rectangle with no offset, the same as
        // calling getScreenRectOffset(view, 0, 0).
        return getScreenRectOffset(view, 0, 0);
    }

    /**
     * The bounds start at the view's top-left corner on screen, shifted by (i, i2), and span its
     * measured size. A view at (100, 200) measuring 50x30 with offset (5, 0) gives Rect(105, 200,
     * 155, 230). Before the view is measured its size is 0, so the rect is empty.
     */
    public static final Rect getScreenRectOffset(View view, int i, int i2) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        Rect rect = new Rect();
        int[] iArr = new int[2];
        view.getLocationOnScreen(iArr);
        int i3 = iArr[0] + i;
        int i4 = iArr[1] + i2;
        rect.set(i3, i4, view.getMeasuredWidth() + i3, view.getMeasuredHeight() + i4);
        return rect;
    }

    public static final View inflateView(ViewGroup viewGroup, int i, boolean z) {
        Intrinsics.checkNotNullParameter(viewGroup, "<this>");
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(i, viewGroup, z);
        Intrinsics.checkNotNullExpressionValue(inflate, "from(context).inflate(id, this, attachToRoot)");
        return inflate;
    }

    /**
     * Bit 2 of the mask marks attachToRoot as omitted, and it then becomes true. LayoutInflater
     * then adds the layout to viewGroup and returns viewGroup itself rather than the new child.
     */
    public static /* synthetic */ View inflateView$default(ViewGroup viewGroup, int i, boolean z, int i2, Object obj) {
        if ((i2 & 2) != 0) {
            z = true;
        }
        return inflateView(viewGroup, i, z);
    }

    public static final void setFromRectF(Rect rect, RectF rectF) {
        Intrinsics.checkNotNullParameter(rect, "<this>");
        Intrinsics.checkNotNullParameter(rectF, "rectF");
        // Each edge is cast to int, truncating toward zero, so 10.9 becomes 10 and -0.5 becomes 0.
        rect.set((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom);
    }

    public static final void setSize(View view, int i, int i2) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        // The view must already have layout params, for example because it has been added to a
        // parent. setLayoutParams applies them again and asks for a new layout.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = i;
        layoutParams.height = i2;
        view.setLayoutParams(layoutParams);
    }
}
