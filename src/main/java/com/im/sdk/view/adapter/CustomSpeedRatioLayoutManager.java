/*
 * A vertical linear layout manager whose smooth scrolls run at a fixed per-pixel pace that ignores
 * screen density.
 */
package com.im.sdk.view.adapter;

import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
自定义滑动速率比例
 */
public class CustomSpeedRatioLayoutManager extends LinearLayoutManager {
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A new scroller is built on each call, and it takes its direction from the layout
        // manager's own scroll vector for the target.
        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                return CustomSpeedRatioLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }

            //This returns the milliseconds it takes to
            //scroll one pixel.
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // The pace is fixed at 2 ms per pixel at any density, so a 500 px scroll takes
                // about 1000 ms.
                return 2.0F;
            }
        };

        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    protected CustomSpeedRatioLayoutManager() {
        // A null context still selects LinearLayoutManager's default vertical, non-reversed
        // layout.
        super(null);
    }
}
