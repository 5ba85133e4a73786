/*
 * Supplies a pull-up footer for a SmartRefreshLayout whose only visible behavior is a loading
 * spinner while more content loads. The constructors inflate a LoadingBinding into this
 * LinearLayout and keep it in binding. onStartAnimator and onFinish are the only callbacks that
 * touch it: the first shows and starts the spinner, the second hides and stops it, so each load
 * needs them in that order. The other callbacks only check their arguments or return fixed
 * answers, so drag distance, colors and state changes do not alter the view.
 */
package com.im.sdk.view.smartrefresh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import app.chat.binding.LoadingBinding;

import app.common.ViewUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.im.sdk.view.base.IMLoadingView;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

public final class IMChrysanthemumFooter extends LinearLayout implements RefreshFooter {
    /**
     * Holds the inflated layout for the life of the view; it is assigned once in the
     * three-argument constructor, which the other constructors reach by delegation.
     */
    private LoadingBinding binding;

    /**
     * Fills in defaulted arguments from defaultsMask: bit 2 replaces attrs with null and bit 4
     * replaces defStyleAttr with 0. Mask 6 defaults both, mask 4 keeps the given attrs, and the
     * marker is ignored.
     */
    public IMChrysanthemumFooter(Context context, AttributeSet attrs, int defStyleAttr, int defaultsMask, DefaultConstructorMarker marker) {
        this(context, (defaultsMask & 2) != 0 ? (AttributeSet) null : attrs, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
    }

    public IMChrysanthemumFooter(Context context) {
        this(context, null, 0, 6, null);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public IMChrysanthemumFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public IMChrysanthemumFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        // Passing true attaches the inflated layout directly to this view, so getView can return
        // this without adding any child later.
        LoadingBinding it = LoadingBinding.inflate(LayoutInflater.from(context), this, true);
        Intrinsics.checkNotNullExpressionValue(it, "inflate(inflater, this, true)");
        binding = it;
    }


    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate has the layout move the footer along with the content rather than stretching
        // it or keeping it fixed.
        SpinnerStyle value = SpinnerStyle.Translate;
        Intrinsics.checkNotNullExpressionValue(value, "Translate");
        return value;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void setPrimaryColors(int... colors) {
        Intrinsics.checkNotNullParameter(colors, "colors");
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {
        Intrinsics.checkNotNullParameter(kernel, "kernel");
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        // Returning false declines sideways dragging, which leaves onHorizontalDrag with nothing
        // to do.
        return false;
    }

    /** The served kernel (2.1.0) asks components to open themselves; like its SimpleComponent, this one does not. */
    @Override
    public boolean autoOpen(int duration, float dragRate, boolean animationOnly) {
        return false;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        Intrinsics.checkNotNullParameter(refreshLayout, "refreshLayout");
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        Intrinsics.checkNotNullParameter(refreshLayout, "refreshLayout");
        IMLoadingView loadingView = binding.loadingView;
        Intrinsics.checkNotNullExpressionValue(loadingView, "binding.loadingView");
        ViewUtils.show(loadingView);
        binding.loadingView.start();
    }

    @SuppressLint("RestrictedApi")
    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        Intrinsics.checkNotNullParameter(refreshLayout, "refreshLayout");
        IMLoadingView loadingView = binding.loadingView;
        Intrinsics.checkNotNullExpressionValue(loadingView, "binding.loadingView");
        ViewUtils.hide(loadingView);
        binding.loadingView.stop();
        // The library treats this value as a delay in milliseconds before it closes the footer, so
        // the empty footer area stays for 100 ms after the spinner is hidden.
        return 100;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Echoes the flag back, reporting the no-more-data state as handled without changing any
        // view.
        return noMoreData;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        Intrinsics.checkNotNullParameter(refreshLayout, "refreshLayout");
        Intrinsics.checkNotNullParameter(oldState, "oldState");
        Intrinsics.checkNotNullParameter(newState, "newState");
    }
}
