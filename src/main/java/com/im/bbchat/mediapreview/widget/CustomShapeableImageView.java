/*
 * An image view whose visibility can be locked to invisible. While the target flag is false, every
 * setVisibility call becomes INVISIBLE. setHaveTargetView sets the flag, raises the transition
 * flag on BaseTransitionFragment and hides the view when the flag is false. mandatoryVisible lifts
 * the lock and shows the view.
 */
package com.im.bbchat.mediapreview.widget;

import android.content.Context;
import android.util.AttributeSet;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.google.android.material.imageview.ShapeableImageView;
import com.im.bbchat.mediapreview.fragment.BaseTransitionFragment;

import app.common.ViewUtils;

public final class CustomShapeableImageView extends ShapeableImageView {
    private boolean isHaveTargetView;

    public CustomShapeableImageView(Context context) {
        // Mask 6 marks both attributeSet and the style argument as defaulted, so they become null
        // and 0.
        this(context, null, 0, 6, null);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public CustomShapeableImageView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public CustomShapeableImageView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Intrinsics.checkNotNullParameter(context, "context");
        // The lock starts off, so the view acts like a plain ShapeableImageView until
        // setHaveTargetView(false) is called.
        this.isHaveTargetView = true;
    }

    public /* synthetic */ CustomShapeableImageView(Context context, AttributeSet attributeSet, int i, int i2, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, (i2 & 2) != 0 ? null : attributeSet, (i2 & 4) != 0 ? 0 : i);
    }

    public final void mandatoryVisible() {
        this.isHaveTargetView = true;
        super.setVisibility(0);
    }

    public final void setHaveTargetView(boolean z) {
        this.isHaveTargetView = z;
        BaseTransitionFragment.applyTransitionFlag(true);
        if (!this.isHaveTargetView) {
            ViewUtils.hide(this);
        }
    }

    @Override
    public void setVisibility(int i) {
        if (!this.isHaveTargetView) {
            // INVISIBLE keeps the view's space in the layout, so locking it does not move sibling
            // views.
            super.setVisibility(4);
        } else {
            super.setVisibility(i);
        }
    }
}
