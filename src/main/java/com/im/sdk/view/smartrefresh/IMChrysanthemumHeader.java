/*
 * Supplies a pull-down header for a SmartRefreshLayout whose only visible behavior is a loading
 * spinner during a refresh. The constructors inflate a LoadingBinding into this LinearLayout and
 * keep it in binding. onStartAnimator shows and starts the spinner when the refresh begins, and
 * onFinish hides and stops it, so each refresh needs the two in that order. The remaining
 * callbacks validate their arguments or return fixed answers, so drag progress, theme colors and
 * state transitions leave the header unchanged.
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

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

public final class IMChrysanthemumHeader extends LinearLayout implements RefreshHeader {
    /**
     * Inflated layout kept for the life of the header; it is set once in the three-argument
     * constructor, which every other constructor reaches.
     */
    private LoadingBinding binding;

    /**
     * Resolves defaulted arguments from defaultsMask: bit 2 turns attrs into null and bit 4 turns
     * defStyleAttr into 0. For example, mask 6 defaults both, while mask 4 defaults only
     * defStyleAttr.
     */
    public IMChrysanthemumHeader(Context context, AttributeSet attrs, int defStyleAttr, int defaultsMask, DefaultConstructorMarker marker) {
        this(context, (defaultsMask & 2) != 0 ? (AttributeSet) null : attrs, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
    }

    public IMChrysanthemumHeader(Context context) {
        this(context, null, 0, 6, null);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public IMChrysanthemumHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public IMChrysanthemumHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        // With attachToParent true the layout becomes this view's child at once, which is why
        // getView can simply return this.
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
        // Translate makes the layout slide the header together with the content instead of scaling
        // or pinning it.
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
        // False tells the layout the header does not follow sideways drags, so onHorizontalDrag
        // stays empty.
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
        // Read by the library as milliseconds to wait before retracting the header, keeping its
        // space open for 100 ms after the spinner disappears.
        return 100;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        Intrinsics.checkNotNullParameter(refreshLayout, "refreshLayout");
        Intrinsics.checkNotNullParameter(oldState, "oldState");
        Intrinsics.checkNotNullParameter(newState, "newState");
    }
}
