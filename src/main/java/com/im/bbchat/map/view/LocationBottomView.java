/*
 * A ConstraintLayout that inflates the LocationPoiBinding layout into itself when constructed and
 * keeps the binding in mBinding.
 */
package com.im.bbchat.map.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.jvm.internal.DefaultConstructorMarker;

import ui.binding.LocationPoiBinding;

public final class LocationBottomView extends ConstraintLayout {

    private LocationPoiBinding mBinding;

    public LocationBottomView(Context context) {
        this(context, (AttributeSet)null, 2, (DefaultConstructorMarker)null);
    }

    public LocationBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing true attaches the inflated views as children of this view, so no separate
        // addView call is needed.
        LocationPoiBinding binding = LocationPoiBinding.inflate(LayoutInflater.from(context), this, true);
        this.mBinding = binding;
    }

    public LocationBottomView(Context context, AttributeSet attrs, int mask, DefaultConstructorMarker marker) {
        // When bit 2 of mask is set, attrs is replaced by null; the one-argument constructor
        // passes mask 2.
        this(context, (mask & 2) != 0 ? null : attrs);
    }

}
